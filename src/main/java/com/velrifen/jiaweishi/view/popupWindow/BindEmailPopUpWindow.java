/*
 * Shows an email field and, on confirm, only passes 1 to the listener. The listener reads the
 * trimmed address with getNewEmail and decides whether to dismiss, because confirm here never
 * closes the window.
 */
package com.velrifen.jiaweishi.view.popupWindow;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import com.velrifen.jiaweishi.R;

/**
 * Asks for an email address. Confirm reports 1; the caller checks the address and dismisses.
 */
public class BindEmailPopUpWindow extends BasePopUpWindow {

    public interface ClickResultListener {
        void ClickResult(int result);
    }

    private final ClickResultListener listener;
    private final EditText etEmail;

    public BindEmailPopUpWindow(Activity context, ClickResultListener listener) {
        super(context, R.layout.popup_edit);
        this.listener = listener;
        setText(R.id.tv_popup_title, R.string.ui_bind_email);
        etEmail = (EditText) find(R.id.et_popup_first);
        etEmail.setHint(R.string.ui_email_hint);
        etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    /**
     * Trimmed, so input of only spaces comes back as an empty string.
     */
    public String getNewEmail() {
        return etEmail.getText().toString().trim();
    }

    public void setEditText(String text) {
        etEmail.setText(text);
    }

    /** Puts the cursor after the text. */
    public void setEditTextSelection() {
        // Reads the current text length, so call it after setEditText; with empty text the cursor
        // goes to 0.
        etEmail.setSelection(etEmail.getText().length());
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.ClickResult(1);
        }
    }
}
