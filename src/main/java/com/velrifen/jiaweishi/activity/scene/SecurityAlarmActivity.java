package com.velrifen.jiaweishi.activity.scene;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Security alarms of a room; started with the room as extra "roomId".
 */
public class SecurityAlarmActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.safety_alarm);
    }

    @Override
    protected void fillRows() {
        addRoomIdRow();
    }
}
