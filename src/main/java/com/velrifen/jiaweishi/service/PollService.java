/*
 * Each period, while a current gateway id is set, the app is visible and either an internet
 * connection or a LAN IP exists, re-queries the gateway's properties. When device status updates
 * are enabled it also re-queries the device list. Replies are dropped if the service has stopped
 * or the current gateway changed while they were pending. Each reply is compared with the stored
 * one by MD5 digest, so unchanged data rewrites nothing, and the shared Constant fields are
 * written before the matching broadcast goes out. applyDeviceRelate is public and static, so other
 * code can feed a device reply through the same path.
 */
package com.velrifen.jiaweishi.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.Gson;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.DeviceRelateResult;
import com.velrifen.jiaweishi.model.GatewayResult;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;
import com.velrifen.jiaweishi.request.gateway.GatewayController;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.sign.MD5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Polls the current gateway every few seconds while the app is in the foreground: its properties
 * (GATEWAY, IS_GATEWAY_ONLINE) and its devices (DEVICE_RELATE, sRoomLighting). Changes are
 * announced with "com.velrifen.host.update" and "com.velrifen.device.update".
 */
public class PollService extends Service {
    public static final String ACTION_HOST_UPDATE = "com.velrifen.host.update";
    public static final String ACTION_DEVICE_UPDATE = "com.velrifen.device.update";
    /**
     * The delay is counted from when pollOnce returns, not from when its replies arrive.
     */
    private static final long PERIOD_MS = 5000;

    /**
     * Bound to the main looper, so every poll step runs on the main thread, the same thread
     * Android uses for onStartCommand and onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Checked in the reply callbacks, so replies that arrive after onDestroy change no shared
     * state.
     */
    private boolean running;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            pollOnce();
            // Reschedules itself after each step, so the chain runs until onStartCommand or
            // onDestroy removes it.
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start (e.g. after a gateway switch) polls at once.
        running = true;
        // Removing the pending callback first keeps a single chain. Without it, every extra start
        // would add another polling loop.
        handler.removeCallbacks(poll);
        handler.post(poll);
        // The system does not restart the service after killing it, so polling resumes only when
        // the app starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        handler.removeCallbacks(poll);
        super.onDestroy();
    }

    private void pollOnce() {
        // Captured so that replies meant for a gateway that is no longer current can be recognized
        // and ignored.
        final String hostId = Constant.CURRENTHOSTID;
        if (StringUtil.isEmpty(hostId) || !com.velrifen.jiaweishi.common.BaseApplication.isVisual
                || (!Constant.IS_INTERNET_CONN && StringUtil.isEmpty(Constant.LOCAL_CONNECTION_IP))) {
            // A skipped round sends nothing, but the chain keeps running and checks again next
            // period.
            return;
        }
        GatewayController.getInstance().getGatewayProperties(this, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                if (running && hostId.equals(Constant.CURRENTHOSTID)) {
                    applyGateway(json);
                }
            }

            @Override
            public void onFailed(String error) {
                if (running && hostId.equals(Constant.CURRENTHOSTID)) {
                    // A failed request marks the gateway offline. A host broadcast follows only if
                    // it was online before.
                    setGatewayOnline(false, false);
                }
            }
        });
        // Device polling is gated separately, so with this flag off only the gateway properties
        // are polled.
        if (!Constant.IS_DEVICE_STATUS_UPDATE) {
            return;
        }
        DeviceController.getInstance().queryDeviceRelateInfo(this, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                if (running && hostId.equals(Constant.CURRENTHOSTID)) {
                    applyDeviceRelate(PollService.this, json, false);
                }
            }

            @Override
            public void onFailed(String error) {
                L.d("PollService device " + error);
            }
        });
    }

    private void applyGateway(String json) {
        GatewayResult result = null;
        try {
            result = new Gson().fromJson(json, GatewayResult.class);
        } catch (Exception e) {
            // A parse error leaves result null, and the check below then treats it like an error
            // reply and marks the gateway offline.
            L.e("PollService gateway " + e);
        }
        if (result == null || result.getRet() != 0 || result.getResponse() == null) {
            setGatewayOnline(false, false);
            return;
        }
        String md5 = MD5Utils.MD5(json);
        // Stored data is replaced when nothing is stored yet, when the digest is null, or when it
        // differs from the last one. For example, the same JSON twice in a row gives changed=false
        // the second time. A null digest is stored as "".
        boolean changed = Constant.GATEWAY == null || md5 == null || !md5.equals(Constant.GATEWAY_MD5_VALUE);
        if (changed) {
            Constant.GATEWAY = result.getResponse();
            Constant.GATEWAY_MD5_VALUE = md5 == null ? "" : md5;
        }
        // changed forces a host broadcast even when the online state stayed the same, so listeners
        // learn about new properties.
        setGatewayOnline(true, changed);
    }

    private void setGatewayOnline(boolean online, boolean changed) {
        // Broadcasts on any online/offline transition or on new data. Repeated failures while
        // already offline send nothing.
        if (Constant.IS_GATEWAY_ONLINE != online || changed) {
            Constant.IS_GATEWAY_ONLINE = online;
            send(this, ACTION_HOST_UPDATE);
        }
    }

    /**
     * Stores a device relate reply (DeviceController.queryDeviceRelateInfo) in DEVICE_RELATE and
     * sRoomLighting and broadcasts the change; force broadcasts also when nothing changed.
     */
    public static void applyDeviceRelate(Context context, String json, boolean force) {
        try {
            String temp = StringUtil.deviceStateStringReplaceMap(json);
            DeviceRelateResult result = new Gson().fromJson(temp, DeviceRelateResult.class);
            if (result == null || result.getRet() != 0) {
                return;
            }
            // The digest is taken of the text after the replacement above, so the stored digest
            // and the parsed object come from the same string.
            String md5 = MD5Utils.MD5(temp);
            // force skips only this equality check. An error reply has already returned above
            // without any broadcast.
            if (!force && md5 != null && md5.equals(Constant.DEVICE_MD5_VALUE)) {
                return;
            }
            List<DeviceRelate> list = result.getResponse();
            // A missing list is stored as an empty list, so this path never leaves DEVICE_RELATE
            // null.
            Constant.DEVICE_RELATE = list == null ? new ArrayList<DeviceRelate>() : list;
            Constant.DEVICE_MD5_VALUE = md5 == null ? "" : md5;
            // The device broadcast goes out before sRoomLighting is updated, so its receivers may
            // still see the previous lighting map. A host broadcast follows only if room lighting
            // changed.
            send(context, ACTION_DEVICE_UPDATE);
            if (updateRoomLighting(Constant.DEVICE_RELATE)) {
                send(context, ACTION_HOST_UPDATE);
            }
        } catch (Exception e) {
            L.e("applyDeviceRelate " + e);
        }
    }

    /** roomId -> "on" for every room with a light switched on; true when the map changed. */
    private static boolean updateRoomLighting(List<DeviceRelate> devices) {
        // The map is rebuilt from scratch, so a room whose lights have all turned off drops out.
        // Two lit lights in room "3" still give a single entry, "3" to "on".
        Map<String, String> lit = new HashMap<>();
        for (DeviceRelate d : devices) {
            if (d == null || d.getDeviceProp() == null || d.getDeviceStatus() == null
                    || d.getDeviceStatus().getValue() == null) {
                continue;
            }
            String type = d.getDeviceProp().getType();
            String roomId = d.getDeviceProp().getRoomId();
            // Only types starting with "Light" whose state is exactly "1" count. Any other state,
            // including null, leaves the room unlit.
            if (roomId != null && type != null && type.startsWith("Light")
                    && "1".equals(d.getDeviceStatus().getValue().getState())) {
                lit.put(roomId, "on");
            }
        }
        // Map equality ignores entry order, so an identical lit set returns false and triggers no
        // broadcast.
        if (lit.equals(Constant.sRoomLighting)) {
            return false;
        }
        // The shared map is changed in place rather than replaced, so code holding a reference to
        // Constant.sRoomLighting sees the new contents.
        Constant.sRoomLighting.clear();
        Constant.sRoomLighting.putAll(lit);
        return true;
    }

    private static void send(Context context, String action) {
        // setPackage limits delivery to receivers in this app's own package.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
