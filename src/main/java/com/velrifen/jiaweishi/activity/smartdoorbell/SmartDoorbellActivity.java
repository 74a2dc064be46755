/*
 * Shows a doorbell as an info page: the title comes from deviceTitle with the doorbell string, and
 * the rows come from addDeviceRows.
 */
package com.velrifen.jiaweishi.activity.smartdoorbell;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * A smart doorbell: extra "device" (DeviceRelate).
 */
public class SmartDoorbellActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return deviceTitle(R.string.smart_door_bell);
    }

    @Override
    protected void fillRows() {
        addDeviceRows();
    }
}
