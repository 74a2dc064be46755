package com.velrifen.jiaweishi.activity.smartmirror;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Smart mirror page of the home screen (no extras).
 */
public class SmartMirrorActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.main_page_mo_mirror);
    }
}
