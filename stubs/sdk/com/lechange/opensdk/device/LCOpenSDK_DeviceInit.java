// Stand-in for the LeChange open SDK LAN device search and init (multicast / by IP). The "LAN" is the
// system property "jiaweishi.lechange.lan": entries "deviceId,mac,ip,status" separated by ';' (none by
// default; status 1 = needs init). A device initialised here stays initialised for the process.
package com.lechange.opensdk.device;

import android.text.TextUtils;

import com.lechange.opensdk.media.DeviceInitInfo;

import java.util.HashSet;
import java.util.Set;

public class LCOpenSDK_DeviceInit {
    private static final LCOpenSDK_DeviceInit INSTANCE = new LCOpenSDK_DeviceInit();
    private final Set<String> initialised = new HashSet<>();
    private volatile boolean searching;

    public static LCOpenSDK_DeviceInit getInstance() {
        return INSTANCE;
    }

    /** Blocks until the device answers, the timeout passes or stopSearch is called; null if not found. */
    public DeviceInitInfo searchDeviceInitInfo(String deviceId, int timeoutMs) {
        searching = true;
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            // Nothing listens on the network. The system property is read again every 200 ms until
            // an entry matches, the deadline passes or stopSearch clears the flag.
            while (searching) {
                DeviceInitInfo info = find(deviceId);
                if (info != null) {
                    return info;
                }
                if (System.currentTimeMillis() >= end) {
                    return null;
                }
                Thread.sleep(200);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            searching = false;
        }
        return null;
    }

    public void stopSearch() {
        searching = false;
    }

    public int initDevice(String mac, String password) {
        return init(mac, null, password);
    }

    public int initDeviceByIP(String mac, String ip, String password) {
        return init(mac, ip, password);
    }

    private int init(String mac, String ip, String password) {
        if (TextUtils.isEmpty(password)) {
            return -1;
        }
        for (String entry : System.getProperty("jiaweishi.lechange.lan", "").split(";")) {
            String[] f = entry.split(",");
            if (f.length >= 3 && f[1].trim().equalsIgnoreCase(mac) && (ip == null || f[2].trim().equals(ip))) {
                synchronized (initialised) {
                    initialised.add(mac.toLowerCase());
                }
                return 0;
            }
        }
        return -1;
    }

    private DeviceInitInfo find(String deviceId) {
        for (String entry : System.getProperty("jiaweishi.lechange.lan", "").split(";")) {
            String[] f = entry.split(",");
            if (f.length >= 3 && f[0].trim().equals(deviceId)) {
                DeviceInitInfo info = new DeviceInitInfo();
                info.mDeviceId = deviceId;
                info.mMac = f[1].trim();
                info.mIp = f[2].trim();
                info.mStatus = f.length > 3 ? Integer.parseInt(f[3].trim()) : 0;
                synchronized (initialised) {
                    if (info.mStatus == 1 && initialised.contains(info.mMac.toLowerCase())) {
                        info.mStatus = 2;
                    }
                }
                return info;
            }
        }
        return null;
    }
}
