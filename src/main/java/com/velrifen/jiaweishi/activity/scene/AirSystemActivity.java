/*
 * Fresh-air system screen whose title comes from deviceTitle with air_system_control and whose
 * rows come from InfoActivity's addDeviceRows.
 */
package com.velrifen.jiaweishi.activity.scene;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * A fresh-air system: extra "device" (DeviceRelate).
 */
public class AirSystemActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return deviceTitle(R.string.air_system_control);
    }

    @Override
    protected void fillRows() {
        addDeviceRows();
    }
}
