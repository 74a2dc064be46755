package com.velrifen.jiaweishi.activity.login;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Shown after the user left the last home (no extras).
 */
public class LoginSelectListeningActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.ui_login_select);
    }
}
