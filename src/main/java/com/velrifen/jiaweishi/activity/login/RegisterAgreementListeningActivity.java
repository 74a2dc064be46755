package com.velrifen.jiaweishi.activity.login;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * User agreement page, opened from the register form (no extras).
 */
public class RegisterAgreementListeningActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.ui_user_agreement);
    }
}
