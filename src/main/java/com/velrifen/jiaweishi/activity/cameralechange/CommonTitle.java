/*
 * Compound title bar that inflates its own layout into itself and forwards clicks on its two icons
 * to one listener as ID_LEFT or ID_RIGHT. initView sets both icons and the title, and an icon
 * resource of 0 hides that icon.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;

/**
 * Title bar of the player screens: left icon, title, right icon.
 */
public class CommonTitle extends RelativeLayout {

    /**
     * Values handed to OnTitleClickListener to tell which icon was tapped.
     */
    public static final int ID_LEFT = 0;
    public static final int ID_RIGHT = 1;

    public interface OnTitleClickListener {
        void onCommonTitleClick(int id);
    }

    private final ImageView ivLeft;
    private final ImageView ivRight;
    private final TextView tvTitle;
    private OnTitleClickListener listener;

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated children directly inside this RelativeLayout, so the
        // findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.view_common_title, this, true);
        ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivRight = (ImageView) findViewById(R.id.iv_title_right);
        tvTitle = (TextView) findViewById(R.id.tv_title_center);
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set after construction or never; a click while none is set
                // is ignored.
                if (listener != null) {
                    listener.onCommonTitleClick(ID_LEFT);
                }
            }
        });
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommonTitleClick(ID_RIGHT);
                }
            }
        });
    }

    /** Icon resources, 0 = no icon. */
    public void initView(int leftIconRes, int rightIconRes, String title) {
        setIcon(ivLeft, leftIconRes);
        setIcon(ivRight, rightIconRes);
        tvTitle.setText(title);
    }

    private static void setIcon(ImageView view, int res) {
        // GONE rather than INVISIBLE, so a hidden icon takes no room in the layout.
        if (res == 0) {
            view.setVisibility(GONE);
        } else {
            view.setImageResource(res);
            view.setVisibility(VISIBLE);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }
}
