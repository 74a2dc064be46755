/*
 * Shows two masked fields for the old and new gateway code. On confirm it passes both trimmed
 * texts to the listener without closing, so the listener must dismiss. The listener is set after
 * construction; with none set, ok does nothing.
 */
package com.velrifen.jiaweishi.view.popupWindow;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.velrifen.jiaweishi.R;

/**
 * Asks for the gateway's old and new security code; the caller checks them and dismisses.
 */
public class ResetGatewayCodePopUpWindow extends BasePopUpWindow {

    public interface ClickResultListener {
        void ClickResult(String oldCode, String newCode);
    }

    private ClickResultListener listener;
    private final EditText etOld;
    private final EditText etNew;

    public ResetGatewayCodePopUpWindow(Activity context) {
        super(context, R.layout.popup_edit);
        setText(R.id.tv_popup_title, R.string.ui_reset_gateway_code);
        etOld = (EditText) find(R.id.et_popup_first);
        etNew = (EditText) find(R.id.et_popup_second);
        etNew.setVisibility(View.VISIBLE);
        etOld.setHint(R.string.old_gateway_code);
        etNew.setHint(R.string.new_gateway_code);
        // Both fields use the text password variation, so their characters are masked.
        int password = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        etOld.setInputType(password);
        etNew.setInputType(password);
    }

    public void setClickResultListener(ClickResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            // Both values are trimmed, so "  1234 " arrives as "1234".
            listener.ClickResult(etOld.getText().toString().trim(), etNew.getText().toString().trim());
        }
    }
}
