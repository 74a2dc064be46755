/*
 * Gives the popups that extend it a shared frame built from one layout. The inflated view fills
 * the screen, taps on it outside the card go to onCancel, and the ok view goes to onConfirm. A
 * subclass passes its layout id to the constructor, fills views with find and setText, and
 * overrides onCancel or onConfirm. The base cancel dismisses and the base confirm does nothing, so
 * a subclass that does not override onConfirm stays open when ok is tapped.
 */
package com.velrifen.jiaweishi.view.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;

/**
 * Full-screen dimmed popup with a centred card. Tapping the dim area or tv_popup_cancel closes it;
 * tv_popup_ok calls {@link #onConfirm()}.
 */
public class BasePopUpWindow extends PopupWindow {
    protected final Context mContext;

    public BasePopUpWindow(Context context, int layoutId) {
        // The last argument makes the window focusable, so edit fields in subclass layouts can
        // take the keyboard.
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mContext = context;
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The content view fills the screen, so a tap anywhere outside the card lands here and
        // cancels.
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        // A clickable card consumes taps on itself, so they do not fall through to the root
        // listener above and close the popup. Each lookup is null-checked, so a layout without one
        // of these ids simply skips it.
        View card = find(R.id.ll_popup_card);
        if (card != null) {
            card.setClickable(true);
        }
        View cancel = find(R.id.tv_popup_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancel();
                }
            });
        }
        View ok = find(R.id.tv_popup_ok);
        if (ok != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirm();
                }
            });
        }
    }

    protected View find(int id) {
        return getContentView().findViewById(id);
    }

    protected void setText(int viewId, CharSequence text) {
        View v = find(viewId);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    protected void setText(int viewId, int textRes) {
        setText(viewId, mContext.getString(textRes));
    }

    protected void onCancel() {
        dismiss();
    }

    protected void onConfirm() {
    }
}
