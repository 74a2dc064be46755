/*
 * Central air conditioner screen that builds its title via deviceTitle with the cac_name resource
 * and its rows via addDeviceRows, both from InfoActivity.
 */
package com.velrifen.jiaweishi.activity.remotectler;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * A central air conditioner: extra "device" (Device).
 */
public class CACConditionControllerActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return deviceTitle(R.string.cac_name);
    }

    @Override
    protected void fillRows() {
        addDeviceRows();
    }
}
