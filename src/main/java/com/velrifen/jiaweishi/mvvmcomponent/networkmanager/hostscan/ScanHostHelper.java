package com.velrifen.jiaweishi.mvvmcomponent.networkmanager.hostscan;

import com.google.gson.Gson;
import com.velrifen.jiaweishi.model.GatewayInfo;

import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * LAN gateway discovery: a UDP broadcast of {@link #DISCOVER_MESSAGE} to {@link #DISCOVER_PORT}; each gateway
 * answers with one JSON object {"hostId","hostName","ip"} (ip may be left out: the sender's address is taken).
 * The scan address and port are settings (system properties jiaweishi.scan.address, jiaweishi.scan.port).
 */
public class ScanHostHelper {
    public static final int DISCOVER_PORT = 48899;
    public static final String DISCOVER_MESSAGE = "JWS_GATEWAY_DISCOVER";
    private static final int SCAN_MILLIS = 3000;
    private static ScanHostHelper instance;
    private DatagramSocket socket;

    public static synchronized ScanHostHelper getInstance() {
        if (instance == null) {
            instance = new ScanHostHelper();
        }
        return instance;
    }

    /** Broadcasts the discovery message and reports every answer until the scan time is over. */
    public void scan(HostCallback callback) {
        DatagramSocket s = null;
        try {
            s = new DatagramSocket();
            synchronized (this) {
                stop();
                socket = s;
            }
            s.setBroadcast(true);
            byte[] out = DISCOVER_MESSAGE.getBytes(StandardCharsets.UTF_8);
            InetAddress target = InetAddress.getByName(System.getProperty("jiaweishi.scan.address", "255.255.255.255"));
            s.send(new DatagramPacket(out, out.length, target, Integer.getInteger("jiaweishi.scan.port", DISCOVER_PORT)));
            long end = System.currentTimeMillis() + SCAN_MILLIS;
            byte[] buf = new byte[1024];
            while (System.currentTimeMillis() < end) {
                s.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(in);
                } catch (SocketTimeoutException e) {
                    break;
                }
                JSONObject json = new JSONObject(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8));
                if (json.optString("ip").isEmpty()) {
                    json.put("ip", in.getAddress().getHostAddress());
                }
                callback.onHostCallback(new Gson().fromJson(json.toString(), GatewayInfo.class));
            }
        } catch (Exception e) {
            // socket closed by stop() or no network: the scan ends with what was found
        } finally {
            synchronized (this) {
                if (socket == s && s != null) {
                    s.close();
                    socket = null;
                }
            }
            callback.onFinishCallback();
        }
    }

    public synchronized void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
