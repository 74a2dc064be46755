/*
 * Air purifier screen whose title comes from deviceTitle with the air_clean resource and whose
 * rows come from InfoActivity's addDeviceRows.
 */
package com.velrifen.jiaweishi.activity.scene.airclean;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * An air purifier: extra "device" (DeviceRelate).
 */
public class AirCleanActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return deviceTitle(R.string.air_clean);
    }

    @Override
    protected void fillRows() {
        addDeviceRows();
    }
}
