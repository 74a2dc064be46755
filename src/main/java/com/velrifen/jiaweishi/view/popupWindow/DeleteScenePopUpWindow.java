package com.velrifen.jiaweishi.view.popupWindow;

import android.app.Activity;

import com.velrifen.jiaweishi.R;

/**
 * Confirmation with a title and a message. Confirm calls the listener (the caller dismisses);
 * cancel just closes.
 */
public class DeleteScenePopUpWindow extends BasePopUpWindow {

    public interface ClickResultListener {
        void ClickResult(int result);
    }

    private final ClickResultListener listener;

    public DeleteScenePopUpWindow(Activity context, String title, String text, ClickResultListener listener) {
        super(context, R.layout.popup_confirm);
        this.listener = listener;
        setText(R.id.tv_popup_title, title);
        setText(R.id.tv_popup_msg, text);
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.ClickResult(1);
        }
    }
}
