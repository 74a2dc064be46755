/*
 * Confirm popup whose ok tap only passes 1 to the listener without closing, so the listener must
 * dismiss. Cancel, or a tap outside the card, closes it through the base class without notifying
 * the listener.
 */
package com.velrifen.jiaweishi.view.popupWindow;

import android.app.Activity;

import com.velrifen.jiaweishi.R;

/**
 * Asks before logging out. Confirm reports 1 (the caller logs out and dismisses).
 */
public class ExitConfirmPopUpWindow extends BasePopUpWindow {

    public interface ClickResultListener {
        void ClickResult(int result);
    }

    private final ClickResultListener listener;

    public ExitConfirmPopUpWindow(Activity context, ClickResultListener listener) {
        super(context, R.layout.popup_confirm);
        this.listener = listener;
        setText(R.id.tv_popup_title, R.string.ui_exit_account);
        setText(R.id.tv_popup_msg, R.string.ui_exit_account_msg);
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.ClickResult(1);
        }
    }
}
