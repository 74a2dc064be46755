package com.velrifen.jiaweishi.activity.scene;

import android.content.Intent;
import android.view.View;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.model.Room;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * A room of the area manager: extras "room" (Room) and "checkPosition" (its type's index in
 * Constant.ROOM_TYPES). Shows the room's name and type; the title bar's right button opens the
 * devices the home already has (AlreadyHadDeviceActivity) for this room.
 */
public class FurnitureListActivity extends InfoActivity {

    private Room room() {
        Object room = getIntent().getSerializableExtra("room");
        return room instanceof Room ? (Room) room : null;
    }

    @Override
    protected String getInfoTitle() {
        Room room = room();
        return room == null ? "" : room.getName();
    }

    @Override
    protected Integer getRightTextRes() {
        return R.string.ui_already_had_device;
    }

    @Override
    protected void fillRows() {
        Room room = room();
        if (room != null) {
            addRow(R.string.ui_label_name, room.getName());
            addRow(R.string.ui_label_type, room.getType());
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FurnitureListActivity.this, AlreadyHadDeviceActivity.class)
                        .putExtra("room", room()));
            }
        });
    }
}
