package com.velrifen.jiaweishi.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.Room;

import java.io.Serializable;
import java.util.List;

/**
 * Base of the plain screens that are only started by Intent: a title bar with back and the rows
 * of what the extras name (layout activity_plain_info).
 */
public abstract class InfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_info);
        initTopBar(getInfoTitle(), getRightTextRes(), true, getRightTextRes() != null);
        fillRows();
    }

    /** Title of the screen. */
    protected abstract String getInfoTitle();

    /** Text of the title bar's right button (tvRight), null for none. */
    protected Integer getRightTextRes() {
        return null;
    }

    /** Adds the rows; none by default. */
    protected void fillRows() {
    }

    protected TextView addRow(int labelRes, String value) {
        return InfoRows.add(this, labelRes, value);
    }

    /** The "device" extra as a Device (it may be passed as a Device or a DeviceRelate). */
    protected Device deviceExtra() {
        return InfoRows.deviceOf(getIntent().getSerializableExtra("device"));
    }

    /** Device name as title, else the fallback label. */
    protected String deviceTitle(int fallbackRes) {
        Device device = deviceExtra();
        return device == null || TextUtils.isEmpty(device.getName()) ? getString(fallbackRes) : device.getName();
    }

    protected void addDeviceRows() {
        InfoRows.addDevice(this, deviceExtra());
    }

    protected void addDevicesRows() {
        Serializable devices = getIntent().getSerializableExtra("devices");
        if (devices instanceof List) {
            InfoRows.addDevices(this, (List<?>) devices);
        }
    }

    /** Row with the room named by the "roomId" extra, if any. */
    protected void addRoomIdRow() {
        String roomId = getIntent().getStringExtra("roomId");
        if (!TextUtils.isEmpty(roomId)) {
            addRow(R.string.ui_label_room, Constant.getRoomByRoomId(roomId));
        }
    }

    /** Row with the room passed as the "room" extra, if any. */
    protected void addRoomRow() {
        Serializable room = getIntent().getSerializableExtra("room");
        if (room instanceof Room) {
            addRow(R.string.ui_label_room, ((Room) room).getName());
        }
    }
}
