package com.velrifen.jiaweishi.activity.scene;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Curtains of a room; started with the room as extra "roomId".
 */
public class CurtainControlActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.curtain_control);
    }

    @Override
    protected void fillRows() {
        addRoomIdRow();
    }
}
