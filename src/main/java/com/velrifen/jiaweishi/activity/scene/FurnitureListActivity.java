package com.velrifen.jiaweishi.activity.scene;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.model.Room;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * A room of the area manager: extras "room" (Room) and "checkPosition" (its type's index in
 * Constant.ROOM_TYPES). Shows the room's name and type.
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
    protected void fillRows() {
        Room room = room();
        if (room != null) {
            addRow(R.string.ui_label_name, room.getName());
            addRow(R.string.ui_label_type, room.getType());
        }
    }
}
