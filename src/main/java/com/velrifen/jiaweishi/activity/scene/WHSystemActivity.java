/*
 * Heating and cooling system screen whose title comes from deviceTitle with wh_system_name and
 * whose rows come from InfoActivity's addDeviceRows.
 */
package com.velrifen.jiaweishi.activity.scene;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * A heating/cooling system: extra "device" (DeviceRelate).
 */
public class WHSystemActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return deviceTitle(R.string.wh_system_name);
    }

    @Override
    protected void fillRows() {
        addDeviceRows();
    }
}
