package com.velrifen.jiaweishi.activity.scene;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Air and gas sensors of a room; started with the room as extra "roomId".
 */
public class GasTestActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.air_check);
    }

    @Override
    protected void fillRows() {
        addRoomIdRow();
    }
}
