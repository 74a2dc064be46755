package com.velrifen.jiaweishi.activity.remotectler;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * An air conditioner remote: extra "device" (Device, or DeviceRelate from the room device list).
 */
public class AirConditionControllerActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return deviceTitle(R.string.air_condition_name);
    }

    @Override
    protected void fillRows() {
        addDeviceRows();
    }
}
