package com.velrifen.jiaweishi.activity.scene;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * An all-in-one panel: extras "device" (Device) and "room" (Room).
 */
public class PannelSettingActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return deviceTitle(R.string.integrated_service);
    }

    @Override
    protected void fillRows() {
        addDeviceRows();
        addRoomRow();
    }
}
