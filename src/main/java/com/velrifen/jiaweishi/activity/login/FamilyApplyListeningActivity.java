package com.velrifen.jiaweishi.activity.login;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Home join requests page, opened from the family manager menu (no extras).
 */
public class FamilyApplyListeningActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.family_manage_family_apply);
    }
}
