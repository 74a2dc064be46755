/*
 * Adds refresh hooks to BaseActivity for data that the polling code updates. The update receiver
 * is registered in onResume and removed in onPause, so the hooks run only while the screen is
 * resumed; broadcasts sent while it is paused are not delivered. Subclasses override
 * deviceStatusUpdate and gatewayUpdate, which are empty here. getDeviceStatusInfo asks for device
 * data right away instead of waiting for the next poll.
 */
package com.velrifen.jiaweishi.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;
import com.velrifen.jiaweishi.service.PollService;
import com.velrifen.jiaweishi.utils.L;

/**
 * A screen that follows the polled data: while resumed, "com.velrifen.device.update" calls
 * deviceStatusUpdate() and "com.velrifen.host.update" calls gatewayUpdate().
 */
public class BaseListenerActivity extends BaseActivity {
    public static final String ACTION_DEVICE_UPDATE = "com.velrifen.device.update";
    public static final String ACTION_HOST_UPDATE = "com.velrifen.host.update";

    /** The content view, set by subclasses (also a popup anchor). */
    protected View view;

    /**
     * Dispatches by action; any other action that reaches it is ignored.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_DEVICE_UPDATE.equals(intent.getAction())) {
                deviceStatusUpdate();
            } else if (ACTION_HOST_UPDATE.equals(intent.getAction())) {
                gatewayUpdate();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ACTION_DEVICE_UPDATE);
        filter.addAction(ACTION_HOST_UPDATE);
        // From API 33 a runtime receiver must declare whether it is exported. Not exported keeps
        // out broadcasts from other apps.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume; unregistering a receiver that isn't
        // registered throws IllegalArgumentException.
        unregisterReceiver(updateReceiver);
    }

    /** Constant.DEVICE_RELATE has changed. */
    protected void deviceStatusUpdate() {
    }

    /** Constant.GATEWAY or IS_GATEWAY_ONLINE has changed. */
    protected void gatewayUpdate() {
    }

    /** Reloads Constant.DEVICE_RELATE now; deviceStatusUpdate() follows through the broadcast. */
    public void getDeviceStatusInfo() {
        DeviceController.getInstance().queryDeviceRelateInfo(this, new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                // The reply goes through the same PollService path as polled replies, using the
                // application context rather than this activity.
                PollService.applyDeviceRelate(getApplicationContext(), result, true);
            }

            @Override
            public void onFailed(String error) {
                // Failures are only logged, and no hook runs.
                L.e("getDeviceStatusInfo " + error);
            }
        });
    }
}
