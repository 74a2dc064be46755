package com.velrifen.jiaweishi.activity.login;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Forgotten password page, opened from the login screen (no extras).
 */
public class LoginErrorListeningActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.ui_forget_password);
    }
}
