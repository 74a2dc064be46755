/*
 * TV remote screen that builds its title via deviceTitle with the video_control resource and its
 * rows via InfoActivity's addDeviceRows.
 */
package com.velrifen.jiaweishi.activity.remotectler;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * A TV remote: extra "device" (DeviceRelate).
 */
public class TVControllerActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return deviceTitle(R.string.video_control);
    }

    @Override
    protected void fillRows() {
        addDeviceRows();
    }
}
