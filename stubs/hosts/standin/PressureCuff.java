// Stand-in for the blood-pressure cuff "Bluetooth BP" (Bluetooth LE), reached through Robolectric's Bluetooth
// shadows: switched on, it answers the phone's LE scans; a GATT connection to it comes up a moment later and finds
// one service with a notify and a write characteristic. Frames are FD FD code value.. 0D 0A. The start command
// (FD FD FA 05 0D 0A) is answered with FD FD 06 0D 0A, then the cuff pumps up and lets the air out, notifying the
// cuff pressure (FD FD FB hi lo 0D 0A) every 200 ms, and ends with the result of the arm it is on
// (FD FD FC sys dia pulse 0D 0A). The shutdown command (FD FD FE 06 0D 0A) stops it (FD FD 07 0D 0A).
// Notifications reach the phone only after it has switched them on (CCCD). Switched off, the link drops.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

public class PressureCuff {
    public static final String NAME = "Bluetooth BP";
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte FD = (byte) 0xFD;

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Deque<byte[]> pending = new ArrayDeque<>();
    private final List<String> commands = new ArrayList<>();
    private int systolic = 120;
    private int diastolic = 80;
    private int pulse = 70;
    private volatile boolean on;
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic notify;

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!on) {
                return;
            }
            for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                cb.onLeScan(device, -55, advertisement());
            }
            handler.postDelayed(this, 300);
        }
    };

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            byte[] frame = pending.poll();
            if (frame != null) {
                notifyPhone(frame);
                handler.postDelayed(this, 200);
            }
        }
    };

    public PressureCuff(String address) {
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** The arm the cuff is on: what it will measure. */
    public void wear(int systolic, int diastolic, int pulse) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
    }

    public void switchOn() {
        on = true;
        handler.removeCallbacks(advertise);
        handler.post(advertise);
    }

    /** Stops advertising and drops the link. */
    public void switchOff() {
        on = false;
        handler.removeCallbacks(step);
        pending.clear();
        if (gatt != null && shadowOf(gatt).isConnected()) {
            gatt.disconnect();
        }
    }

    /** The commands the phone wrote, as hex text, oldest first. */
    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    private static byte[] advertisement() {
        byte[] name = NAME.getBytes();
        byte[] record = new byte[name.length + 2];
        record[0] = (byte) (name.length + 1);
        record[1] = 0x09; // complete local name
        System.arraycopy(name, 0, record, 2, name.length);
        return record;
    }

    /** A phone opens a GATT connection: the cuff offers its service and the link comes up. */
    private void accept(final BluetoothGatt g) {
        ShadowBluetoothGatt shadow = shadowOf(g);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        phone = shadow.getGattCallback();
        final BluetoothGattCallback toPhone = phone;
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                toPhone.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                toPhone.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                toPhone.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                received(c.getValue());
                toPhone.onCharacteristicWrite(gatt, c, status);
            }
        });
        gatt = g;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (on && gatt == g) {
                    g.connect();
                }
            }
        }, 200);
    }

    /** A command from the phone (any thread); the cuff acts on its own (main) thread. */
    private void received(byte[] value) {
        final byte[] cmd = value == null ? new byte[0] : value.clone();
        synchronized (this) {
            StringBuilder hex = new StringBuilder();
            for (byte b : cmd) {
                hex.append(String.format("%02X", b & 0xff));
            }
            commands.add(hex.toString());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!on || cmd.length != 6 || cmd[0] != FD || cmd[1] != FD || cmd[4] != 0x0D || cmd[5] != 0x0A) {
                    return;
                }
                if (cmd[2] == (byte) 0xFA && pending.isEmpty()) {
                    measure();
                } else if (cmd[2] == (byte) 0xFE) {
                    handler.removeCallbacks(step);
                    pending.clear();
                    notifyPhone(new byte[]{FD, FD, 0x07, 0x0D, 0x0A});
                }
            }
        });
    }

    private void measure() {
        pending.add(new byte[]{FD, FD, 0x06, 0x0D, 0x0A});
        int top = systolic + 30;
        for (int p = 30; p < top; p += 30) {
            pending.add(pressure(p));
        }
        for (int p = top; p > diastolic - 10; p -= 15) {
            pending.add(pressure(p));
        }
        pending.add(new byte[]{FD, FD, (byte) 0xFC, (byte) systolic, (byte) diastolic, (byte) pulse, 0x0D, 0x0A});
        handler.postDelayed(step, 100);
    }

    private static byte[] pressure(int mmHg) {
        return new byte[]{FD, FD, (byte) 0xFB, (byte) (mmHg >> 8), (byte) mmHg, 0x0D, 0x0A};
    }

    private void notifyPhone(byte[] frame) {
        BluetoothGattDescriptor cccd = notify == null ? null : notify.getDescriptor(CCCD);
        if (gatt == null || !shadowOf(gatt).isConnected() || cccd == null
                || !Arrays.equals(cccd.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return;
        }
        notify.setValue(frame);
        phone.onCharacteristicChanged(gatt, notify, frame);
    }
}
