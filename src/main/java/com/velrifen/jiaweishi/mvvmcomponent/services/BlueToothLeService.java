/*
 * Keeps one GATT link for the app's screens and turns BLE events into app-local broadcasts. onBind
 * starts the link, gattCallback reacts on Bluetooth threads by updating connectionState, finding
 * the characteristics and broadcasting, and sendData writes through the write characteristic found
 * during discovery. The GATT object and write characteristic are guarded by the service's own
 * lock, so sendData, close and the callbacks never act on them at the same time. Unbinding or
 * destroying the service closes the link.
 */
package com.velrifen.jiaweishi.mvvmcomponent.services;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.velrifen.jiaweishi.mvvmcomponent.utils.BLEDeviceUtil;

import java.util.UUID;

/**
 * Bound service that holds the GATT link to one BLE device, given as the parcelable extra
 * "device" of the bind intent. It reports the link and every notified value as the
 * BLEDeviceUtil.ACTION_* broadcasts (value bytes in BLEDeviceUtil.EXTRA_DATA) and writes commands
 * with sendData.
 */
public class BlueToothLeService extends Service {
    private static final String TAG = "BlueToothLeService";
    public static final String EXTRA_DEVICE = "device";
    /** Client Characteristic Configuration descriptor (Bluetooth SIG), switches notifications on. */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Returned by every onBind call; clients reach the service through getService.
     */
    private final IBinder binder = new SakaBinder();
    /**
     * Null while there is no link; set in onBind and cleared only in close.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Null until services are discovered and again after a disconnect or close; sendData does
     * nothing while it is null.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Volatile because it is written on GATT callback threads and read on any caller's thread
     * through getConnectionState.
     */
    private volatile int connectionState = BLEDeviceUtil.STATE_DISCONNECTED;

    public class SakaBinder extends Binder {
        public BlueToothLeService getService() {
            return BlueToothLeService.this;
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = BLEDeviceUtil.STATE_CONNECTED;
                broadcast(BLEDeviceUtil.ACTION_GATT_CONNECTED, null);
                // The characteristics are only looked up once connected; the result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectionState = BLEDeviceUtil.STATE_DISCONNECTED;
                synchronized (BlueToothLeService.this) {
                    writeCharacteristic = null;
                }
                broadcast(BLEDeviceUtil.ACTION_GATT_DISCONNECTED, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.e(TAG, "service discovery failed: " + status);
                return;
            }
            BluetoothGattCharacteristic notify = null;
            BluetoothGattCharacteristic write = null;
            // The cuff serves one notify and one write characteristic; they are told apart by
            // their properties.
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    // The first matching characteristic in service order wins for each role, and
                    // one characteristic may take both roles if it can notify and be written.
                    if (notify == null && (properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                            | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                        notify = characteristic;
                    }
                    if (write == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        write = characteristic;
                    }
                }
            }
            if (notify != null) {
                gatt.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor != null) {
                    // Indication is chosen only when the characteristic cannot notify, so one
                    // offering both notify and indicate gets notifications.
                    boolean indicate = (notify.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
                    descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                            : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // setCharacteristicNotification only enables delivery on the phone; writing
                    // the descriptor is what asks the device to start sending.
                    gatt.writeDescriptor(descriptor);
                }
            }
            synchronized (BlueToothLeService.this) {
                // Published under the service lock so a concurrent sendData sees either no
                // characteristic or the new one; it stays null if nothing writable was found.
                writeCharacteristic = write;
            }
            broadcast(BLEDeviceUtil.ACTION_GATT_SERVICES_DISCOVERED, null);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(BLEDeviceUtil.ACTION_DATA_AVAILABLE, characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Each value the device notifies goes out as one ACTION_DATA_AVAILABLE broadcast
            // carrying its bytes.
            broadcast(BLEDeviceUtil.ACTION_DATA_AVAILABLE, characteristic.getValue());
        }
    };

    private void broadcast(String action, byte[] data) {
        Intent intent = new Intent(action);
        // Restricting the intent to this package keeps these broadcasts inside the app.
        intent.setPackage(getPackageName());
        if (data != null) {
            intent.putExtra(BLEDeviceUtil.EXTRA_DATA, data);
        }
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(EXTRA_DEVICE);
        if (device == null) {
            Log.e(TAG, "no device to connect");
            return binder;
        }
        // Any earlier link is dropped first, so a new device replaces the old one instead of
        // holding two GATT clients.
        close();
        try {
            bluetoothGatt = device.connectGatt(this, false, gattCallback);
            connectionState = BLEDeviceUtil.STATE_CONNECTING;
        } catch (SecurityException e) {
            // Bluetooth connect permission not granted
            Log.e(TAG, "connect refused", e);
            // Clients learn of the refusal through the same disconnected broadcast; close has
            // already set the state to disconnected.
            broadcast(BLEDeviceUtil.ACTION_GATT_DISCONNECTED, null);
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        close();
        // Returning false means onRebind is not called for later binds.
        return false;
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }

    /**
     * Writes one command to the device; ignored until the services are discovered. Called from
     * timer threads.
     */
    public synchronized void sendData(byte[] data) {
        if (bluetoothGatt == null || writeCharacteristic == null) {
            Log.e(TAG, "not ready to send");
            return;
        }
        // The value is set and written under the service lock, so two timer threads cannot
        // interleave their values on the shared characteristic.
        writeCharacteristic.setValue(data);
        bluetoothGatt.writeCharacteristic(writeCharacteristic);
    }

    /** Drops the link to the device. */
    public void disConnectGATT() {
        close();
    }

    /** One of BLEDeviceUtil.STATE_DISCONNECTED, STATE_CONNECTING, STATE_CONNECTED. */
    public int getConnectionState() {
        return connectionState;
    }

    private synchronized void close() {
        if (bluetoothGatt != null) {
            // disconnect ends the link and close frees the GATT client; after that the object
            // cannot be reused, hence the null.
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        writeCharacteristic = null;
        connectionState = BLEDeviceUtil.STATE_DISCONNECTED;
    }
}
