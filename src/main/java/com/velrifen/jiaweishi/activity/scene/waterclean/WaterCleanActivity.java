/*
 * Water purifier screen whose title comes from deviceTitle with the water_clean resource and whose
 * rows come from InfoActivity's addDeviceRows.
 */
package com.velrifen.jiaweishi.activity.scene.waterclean;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * A water purifier: extra "device" (DeviceRelate).
 */
public class WaterCleanActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return deviceTitle(R.string.water_clean);
    }

    @Override
    protected void fillRows() {
        addDeviceRows();
    }
}
