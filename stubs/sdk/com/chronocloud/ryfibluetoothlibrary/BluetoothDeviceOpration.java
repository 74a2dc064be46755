// Stand-in for the ryfit scale SDK's BLE scanner: reports only scales ("BT-RS100"). When the system
// property "jiaweishi.scale.address" names a scale, that device is reported without a radio scan.
package com.chronocloud.ryfibluetoothlibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chronocloud.ryfibluetoothlibrary.listener.BlueScaleCallBack;

/**
 * Scan results reach only the callback set by the latest startScan, and stopScan clears it and
 * cancels the posted report, so the fixed report (rssi -60, empty scan record) never arrives after
 * stopScan.
 */
public class BluetoothDeviceOpration {
    private static final String SCALE_NAME = "BT-RS100";
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BlueScaleCallBack callBack;
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            BlueScaleCallBack cb = callBack;
            if (cb != null && device != null && device.getName() != null && device.getName().contains(SCALE_NAME)) {
                cb.onLeScan(device, rssi, scanRecord);
            }
        }
    };

    public BluetoothDeviceOpration(Context context) {
    }

    public void startScan(BlueScaleCallBack cb) {
        callBack = cb;
        if (adapter == null) {
            return;
        }
        final String address = System.getProperty("jiaweishi.scale.address", "");
        if (!TextUtils.isEmpty(address) && BluetoothAdapter.checkBluetoothAddress(address)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BlueScaleCallBack c = callBack;
                    if (c != null) {
                        c.onLeScan(adapter.getRemoteDevice(address), -60, new byte[0]);
                    }
                }
            }, 500);
            return;
        }
        adapter.startLeScan(leScanCallback);
    }

    public void stopScan() {
        callBack = null;
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.stopLeScan(leScanCallback);
        }
    }
}
