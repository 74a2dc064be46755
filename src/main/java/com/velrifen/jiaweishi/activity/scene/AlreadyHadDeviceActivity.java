package com.velrifen.jiaweishi.activity.scene;

import android.content.Intent;
import android.os.Bundle;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.mainnew.view.smarthome.DeviceManagerFragment;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.Room;

/**
 * Devices the home already has, for adding one to a room (extra "room", Room): hosts the device
 * manager in its room mode (devices of that room are marked, dismissed ones offer "rebind").
 * Rebinding returns the chosen device as "device" (RESULT_OK).
 */
public class AlreadyHadDeviceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        initTopBar(R.string.ui_already_had_device, null, true, false);
        if (savedInstanceState == null) {
            Object room = getIntent().getSerializableExtra("room");
            String roomName = room instanceof Room ? ((Room) room).getName() : null;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragment, DeviceManagerFragment.newInstance(1, roomName))
                    .commit();
        }
    }

    /** Called by the device manager for a dismissed device the user wants back in the room. */
    public void rebindDevice(Device device) {
        setResult(RESULT_OK, new Intent().putExtra("device", device));
        finish();
    }
}
