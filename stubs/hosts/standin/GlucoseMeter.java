// Stand-in for the blood-glucose meter "UeUa-DM" (Bluetooth classic, serial port profile), reached through
// Robolectric's Bluetooth shadows: the meter is a remote device of the default adapter, bonded to the phone or
// answering its discovery, and talks over the RFCOMM socket the phone opens to it (Robolectric hands every
// RFCOMM connection the same socket object; the meter writes into its input end). Switched on, it waits for the
// phone's connection, says it is ready, and sends each glucose value it measures, framed as
// 0x55, cmd, len, payload, checksum = (cmd + len + payload) & 0xFF (cmd 0x01 ready, 0x02 reading in 0.1 mmol/L,
// two bytes big-endian), each frame split over two writes as a serial link delivers it. Switched off, the link
// drops: its writer goes away (the phone's read fails) and the socket closes.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class GlucoseMeter {
    public static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice device;
    private final BlockingQueue<Integer> readings = new LinkedBlockingQueue<>();
    private volatile boolean on;
    private Thread link;

    public GlucoseMeter(String address, String name) {
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
    }

    /** Another device the phone already knows (bonded), e.g. one without a name. */
    public static void bondOther(String address, String name) {
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(other).setName(name);
        bond(other);
    }

    /** Pairs the meter with the phone: it joins the adapter's bonded devices, after those bonded before. */
    public void bond() {
        bond(device);
    }

    private static void bond(BluetoothDevice d) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        if (adapter.getBondedDevices() != null) {
            bonded.addAll(adapter.getBondedDevices());
        }
        bonded.add(d);
        shadowOf(d).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(bonded);
    }

    /** Answers a running discovery (ACTION_FOUND); false when the phone is not searching. */
    public boolean answerDiscovery() {
        if (!on || !adapter.isDiscovering()) {
            return false;
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_NAME, device.getName()));
        return true;
    }

    public synchronized void switchOn() {
        if (on) {
            return;
        }
        on = true;
        link = new Thread(this::serve, "glucose meter " + device.getAddress());
        link.setDaemon(true);
        link.start();
    }

    /** The link drops: the writer ends, the socket closes and the next connection gets a new one. */
    public synchronized void switchOff() throws InterruptedException {
        on = false;
        if (link != null) {
            link.join(2000);
            link = null;
        }
    }

    /** A drop of blood on the strip: the meter measures value mmol/L and sends it once connected. */
    public void measure(double mmol) {
        readings.add((int) Math.round(mmol * 10));
    }

    private void serve() {
        BluetoothSocket socket = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP);
            while (on && !socket.isConnected()) {
                Thread.sleep(20);
            }
            if (!on) {
                return;
            }
            OutputStream out = shadowOf(socket).getInputStreamFeeder();
            send(out, 0x01, new int[0]);
            while (on && socket.isConnected()) {
                Integer tenths = readings.poll(50, TimeUnit.MILLISECONDS);
                if (tenths != null) {
                    send(out, 0x02, new int[]{(tenths >> 8) & 0xff, tenths & 0xff});
                }
            }
        } catch (IOException | InterruptedException e) {
            // the phone closed its end
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // closed already
                }
            }
            ShadowBluetoothDevice.reset();
        }
    }

    private static void send(OutputStream out, int cmd, int[] payload) throws IOException, InterruptedException {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = 0x55;
        frame[1] = (byte) cmd;
        frame[2] = (byte) payload.length;
        int sum = cmd + payload.length;
        for (int i = 0; i < payload.length; i++) {
            frame[3 + i] = (byte) payload[i];
            sum += payload[i];
        }
        frame[frame.length - 1] = (byte) sum;
        int half = frame.length / 2;
        out.write(frame, 0, half);
        out.flush();
        Thread.sleep(30);
        out.write(frame, half, frame.length - half);
        out.flush();
    }
}
