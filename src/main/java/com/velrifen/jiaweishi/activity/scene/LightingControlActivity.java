package com.velrifen.jiaweishi.activity.scene;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Lighting of a room; started with the room as extra "roomId".
 */
public class LightingControlActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.light_control);
    }

    @Override
    protected void fillRows() {
        addRoomIdRow();
    }
}
