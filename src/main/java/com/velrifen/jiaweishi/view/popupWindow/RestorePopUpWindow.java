/*
 * Asks a yes/no question whose message is set with setTextViewContent. The listener gets true on
 * ok and false on cancel, and the popup is dismissed first either way. A tap outside the card also
 * goes through onCancel, so it reports false too.
 */
package com.velrifen.jiaweishi.view.popupWindow;

import android.content.Context;

import com.velrifen.jiaweishi.R;

/**
 * Yes/no question; the answer goes to the listener and the popup closes.
 */
public class RestorePopUpWindow extends BasePopUpWindow {

    public interface RestoreConfirmListener {
        void result(boolean sure);
    }

    private final RestoreConfirmListener listener;

    public RestorePopUpWindow(Context context, RestoreConfirmListener listener) {
        super(context, R.layout.popup_confirm);
        this.listener = listener;
        setText(R.id.tv_popup_title, R.string.ui_tip);
    }

    public void setTextViewContent(String content) {
        setText(R.id.tv_popup_msg, content);
    }

    @Override
    protected void onCancel() {
        dismiss();
        if (listener != null) {
            listener.result(false);
        }
    }

    @Override
    protected void onConfirm() {
        dismiss();
        if (listener != null) {
            listener.result(true);
        }
    }
}
