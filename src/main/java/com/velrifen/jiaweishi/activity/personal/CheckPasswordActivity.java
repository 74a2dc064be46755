package com.velrifen.jiaweishi.activity.personal;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * First step of binding another mobile number, from the mine tab (no extras): shows the bound
 * number.
 */
public class CheckPasswordActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.ui_check_password);
    }

    @Override
    protected void fillRows() {
        if (Constant.LOGIN_USER != null) {
            addRow(R.string.ui_label_mobile, Constant.LOGIN_USER.getMobile());
        }
    }
}
