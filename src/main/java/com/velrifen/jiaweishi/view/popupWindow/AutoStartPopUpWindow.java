package com.velrifen.jiaweishi.view.popupWindow;

import android.content.Context;
import android.view.View;

import com.velrifen.jiaweishi.R;

/**
 * Tells the user to allow auto-start and background running so that push messages arrive.
 */
public class AutoStartPopUpWindow extends BasePopUpWindow {

    public AutoStartPopUpWindow(Context context) {
        super(context, R.layout.popup_confirm);
        setText(R.id.tv_popup_title, R.string.ui_tip);
        setText(R.id.tv_popup_msg, R.string.ui_auto_start_msg);
        find(R.id.tv_popup_cancel).setVisibility(View.GONE);
    }

    @Override
    protected void onConfirm() {
        dismiss();
    }
}
