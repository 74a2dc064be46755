package com.velrifen.jiaweishi.activity.scene;

import android.os.Bundle;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.mainnew.view.smarthome.DeviceManagerFragment;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.Room;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;

/**
 * Devices the home already has, seen from a room (extra "room", Room): hosts the device manager in
 * its room mode (devices of that room are marked, dismissed ones offer "rebind").
 */
public class AlreadyHadDeviceActivity extends BaseActivity {
    private DeviceManagerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        initTopBar(R.string.ui_already_had_device, null, true, false);
        if (savedInstanceState == null) {
            Object room = getIntent().getSerializableExtra("room");
            String roomName = room instanceof Room ? ((Room) room).getName() : null;
            fragment = DeviceManagerFragment.newInstance(1, roomName);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragment, fragment)
                    .commit();
        } else {
            fragment = (DeviceManagerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        }
    }

    /**
     * Called by the device manager for a dismissed device: binds it again (its properties with
     * dismiss false), then the row shows it bound and the relate data is re-queried.
     */
    public void rebindDevice(final Device device) {
        device.setDismiss(false);
        toastUtils.showProgress("");
        DeviceController.getInstance().updateDeviceProp(this, device, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                toastUtils.dismiss();
                fragment.refreshAdapter();
                fragment.getDeviceStatusInfo(true);
            }

            @Override
            public void onFailed(String error) {
                device.setDismiss(true);
                toastUtils.showErrorWithStatus(error == null || error.isEmpty() ? getString(R.string.toast_error_net) : error);
            }
        });
    }
}
