/*
 * Shows a single name field. Confirm only passes 1 to the listener, which reads getModelName and
 * dismisses when it accepts the name.
 */
package com.velrifen.jiaweishi.view.popupWindow;

import android.app.Activity;
import android.widget.EditText;

import com.velrifen.jiaweishi.R;

/**
 * Asks for a scene mode name. Confirm reports 1; the caller checks the name and dismisses.
 */
public class EditModelNamePopUpWindow extends BasePopUpWindow {

    public interface ClickResultListener {
        void ClickResult(int which);
    }

    private final ClickResultListener listener;
    public EditText etModelName;

    public EditModelNamePopUpWindow(Activity context, ClickResultListener listener) {
        super(context, R.layout.popup_edit);
        this.listener = listener;
        setText(R.id.tv_popup_title, R.string.ui_edit_mode_name);
        etModelName = (EditText) find(R.id.et_popup_first);
        etModelName.setHint(R.string.txt_input_mode_name);
    }

    /**
     * Trimmed, so "  Home " comes back as "Home" and all-space input as an empty string.
     */
    public String getModelName() {
        return etModelName.getText().toString().trim();
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.ClickResult(1);
        }
    }
}
