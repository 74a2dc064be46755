package com.velrifen.jiaweishi.activity.scene;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Power sockets of a room; started with the room as extra "roomId".
 */
public class PowerManageActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.elec_control);
    }

    @Override
    protected void fillRows() {
        addRoomIdRow();
    }
}
