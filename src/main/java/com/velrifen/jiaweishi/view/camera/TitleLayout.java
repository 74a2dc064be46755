/*
 * Inflates a fixed title bar into this LinearLayout and sets the hosting activity's title on it.
 * Back-icon and right-text clicks are sent to the context when it implements layoutClick.
 * Otherwise they do nothing, so a host that wants the clicks must implement the interface itself.
 */
package com.velrifen.jiaweishi.view.camera;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;

/**
 * Title bar of the camera screens (back icon, title, right text area); starts with the activity's
 * title. Clicks go to the hosting activity when it implements layoutClick.
 */
public class TitleLayout extends LinearLayout {

    /**
     * Implemented by the hosting activity: leftClick handles the back icon and rightClick the
     * right text.
     */
    public interface layoutClick {
        void leftClick();

        void rightClick();
    }

    public TitleLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_layout, this, true);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_layout_title);
        if (context instanceof Activity) {
            // The title is taken once, at construction, from the activity's title; a non-activity
            // context leaves the inflated default.
            tvTitle.setText(((Activity) context).getTitle());
        }
        findViewById(R.id.iv_title_layout_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is checked on each click, and without the interface the click is
                // dropped.
                if (context instanceof layoutClick) {
                    ((layoutClick) context).leftClick();
                }
            }
        });
        findViewById(R.id.tv_title_layout_right).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof layoutClick) {
                    ((layoutClick) context).rightClick();
                }
            }
        });
    }
}
