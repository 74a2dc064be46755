// Stand-in for the TUTK IOTC SDK camera (com.tutk.IOTC.Camera). No P2P stack: LAN search lists the UIDs of
// the system property "jiaweishi.tutk.lan" (comma separated, none by default), a session to any UID
// connects, and a started show hands the listeners the frame set by setStreamFrame (a black frame if none).
package com.tutk.IOTC;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Camera {
    public static final int DEFAULT_AV_CHANNEL = 0;
    public static final int CONNECTION_STATE_NONE = 0;
    public static final int CONNECTION_STATE_CONNECTING = 1;
    public static final int CONNECTION_STATE_CONNECTED = 2;
    public static final int CONNECTION_STATE_DISCONNECTED = 3;
    public static final int CONNECTION_STATE_CONNECT_FAILED = 8;

    private static boolean initialized;
    private static volatile Bitmap streamFrame;

    private final List<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String uid;
    private volatile int sessionState = CONNECTION_STATE_NONE;
    private volatile boolean channelStarted;
    private volatile boolean showing;
    private volatile Bitmap lastFrame;

    public static synchronized void init() {
        initialized = true;
    }

    /** Frame every showing camera receives (what the stand-in "decodes"); null = a black frame. */
    public static void setStreamFrame(Bitmap frame) {
        streamFrame = frame;
    }

    public static st_LanSearchInfo[] SearchLAN() {
        String list = System.getProperty("jiaweishi.tutk.lan", "");
        List<st_LanSearchInfo> found = new ArrayList<>();
        for (String s : list.split(",")) {
            if (!TextUtils.isEmpty(s.trim())) {
                st_LanSearchInfo info = new st_LanSearchInfo();
                info.UID = s.trim().getBytes(StandardCharsets.US_ASCII);
                found.add(info);
            }
        }
        return found.isEmpty() ? null : found.toArray(new st_LanSearchInfo[0]);
    }

    public void registerIOTCListener(IRegisterIOTCListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterIOTCListener(IRegisterIOTCListener listener) {
        listeners.remove(listener);
    }

    public boolean isSessionConnected() {
        return sessionState == CONNECTION_STATE_CONNECTED;
    }

    public boolean isChannelConnected(int avChannel) {
        return isSessionConnected() && channelStarted;
    }

    public void connect(final String uid) {
        this.uid = uid;
        sessionState = CONNECTION_STATE_CONNECTING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                sessionState = (initialized && !TextUtils.isEmpty(uid)) ? CONNECTION_STATE_CONNECTED : CONNECTION_STATE_CONNECT_FAILED;
                for (IRegisterIOTCListener l : listeners) {
                    l.receiveSessionInfo(Camera.this, sessionState);
                }
                if (channelStarted) {
                    startChannel();
                }
            }
        }).start();
    }

    public void disconnect() {
        showing = false;
        channelStarted = false;
        sessionState = CONNECTION_STATE_DISCONNECTED;
    }

    /**
     * avChannel, viewAccount and viewPassword are ignored: one flag stands for every channel and
     * any credentials open it, while the SDK camera starts the given channel and logs in to the
     * device with that account and password.
     */
    public void start(int avChannel, String viewAccount, String viewPassword) {
        channelStarted = true;
        if (isSessionConnected()) {
            startChannel();
        }
    }

    public void stop(int avChannel) {
        channelStarted = false;
        showing = false;
    }

    public void startShow(int avChannel) {
        showing = true;
        if (isChannelConnected(avChannel)) {
            sendFrame();
        }
    }

    public void stopShow(int avChannel) {
        showing = false;
    }

    /** Last frame shown, or null before any. */
    public Bitmap Snapshot(int avChannel) {
        return lastFrame;
    }

    private void startChannel() {
        for (IRegisterIOTCListener l : listeners) {
            l.receiveChannelInfo(this, DEFAULT_AV_CHANNEL, CONNECTION_STATE_CONNECTED);
        }
        if (showing) {
            sendFrame();
        }
    }

    private void sendFrame() {
        Bitmap frame = streamFrame;
        if (frame == null) {
            frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLACK);
        }
        lastFrame = frame;
        for (IRegisterIOTCListener l : listeners) {
            l.receiveFrameData(this, DEFAULT_AV_CHANNEL, frame);
        }
    }
}
