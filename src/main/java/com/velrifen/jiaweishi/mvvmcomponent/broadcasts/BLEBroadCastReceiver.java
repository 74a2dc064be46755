/*
 * Receives broadcast intents and forwards four GATT actions (connected, disconnected, services
 * discovered, data available) to a single BLEDataCallback, passing the context and intent through
 * unchanged. The callback has to be set through setBleDataCallback before broadcasts arrive. Until
 * then, every intent is logged and dropped.
 */
package com.velrifen.jiaweishi.mvvmcomponent.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BLEBroadCastReceiver extends BroadcastReceiver {

    private BLEDataCallback bleDataCallback;

    private static final String TAG = "BLEBroadCastReceiver";

    public void setBleDataCallback(BLEDataCallback bleDataCallback) {
        this.bleDataCallback = bleDataCallback;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action == null) {
            Log.e(TAG, "action is null");
            return;
        }
        // Checked after the action, so a null action is reported first; in both cases an error is
        // logged and nothing is dispatched.
        if (bleDataCallback == null) {
            Log.e(TAG, "bleDataCallback is null");
            return;
        }
        // Actions other than the four strings below match no case and are silently ignored.
        switch (action) {
            case "com.example.bluetooth.le.ACTION_GATT_CONNECTED":
                bleDataCallback.onGATTConnected(context, intent);
                break;
            case "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED":
                bleDataCallback.onGATTDisconnected(context, intent);
                break;
            case "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED":
                bleDataCallback.onGATTServiceDiscovered(context, intent);
                break;
            case "com.example.bluetooth.le.ACTION_DATA_AVAILABLE":
                bleDataCallback.onGATTDataAvailable(context, intent);
                break;

        }
    }
}
