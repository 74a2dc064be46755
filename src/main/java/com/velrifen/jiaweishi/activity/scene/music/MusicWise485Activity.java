/*
 * Background music unit screen whose title comes from deviceTitle with device_bg_music and whose
 * rows come from InfoActivity's addDeviceRows.
 */
package com.velrifen.jiaweishi.activity.scene.music;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * A wired (485) background music unit: extra "device" (DeviceRelate).
 */
public class MusicWise485Activity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return deviceTitle(R.string.device_bg_music);
    }

    @Override
    protected void fillRows() {
        addDeviceRows();
    }
}
