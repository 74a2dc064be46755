/*
 * Shows two masked fields for the old and new password. Confirm only passes 0 to the listener,
 * which reads getOldPassword and getNewPassword and dismisses. The listener is fixed at
 * construction and may be null, in which case ok does nothing.
 */
package com.velrifen.jiaweishi.view.popupWindow;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.velrifen.jiaweishi.R;

/**
 * Asks for the old and the new password. Confirm reports 0; the caller checks both and dismisses.
 */
public class ResetPasswordPopUpWindow extends BasePopUpWindow {

    public interface ClickResultListener {
        void ClickResult(int result);
    }

    private final ClickResultListener listener;
    private final EditText etOld;
    private final EditText etNew;

    public ResetPasswordPopUpWindow(Activity context, ClickResultListener listener) {
        super(context, R.layout.popup_edit);
        this.listener = listener;
        setText(R.id.tv_popup_title, R.string.ui_reset_password);
        etOld = (EditText) find(R.id.et_popup_first);
        etNew = (EditText) find(R.id.et_popup_second);
        etNew.setVisibility(View.VISIBLE);
        etOld.setHint(R.string.input_old_password);
        etNew.setHint(R.string.input_new_password);
        int password = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        etOld.setInputType(password);
        etNew.setInputType(password);
    }

    public String getOldPassword() {
        // These getters return the text untrimmed, unlike the other popups' getters, so spaces
        // stay part of the password.
        return etOld.getText().toString();
    }

    public String getNewPassword() {
        return etNew.getText().toString();
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            // 0 is the only value this popup reports.
            listener.ClickResult(0);
        }
    }
}
