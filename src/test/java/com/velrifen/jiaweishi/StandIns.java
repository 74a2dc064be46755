package com.velrifen.jiaweishi;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import standin.CameraCloudServer;
import standin.MusicSystemServer;
import standin.StandInServer;

/**
 * Test helper: starts the stand-ins of stubs/ afresh for each test (each test gets its own application and
 * the seeded state) and runs the main looper until a condition holds.
 */
public final class StandIns {
    private static Object application;
    private static StandInServer server;
    private static CameraCloudServer cameraCloud;
    private static MusicSystemServer music;

    private StandIns() {
    }

    public static synchronized StandInServer server() throws Exception {
        if (application != RuntimeEnvironment.getApplication()) {
            if (server != null) {
                server.stop();
                cameraCloud.stop();
                music.stop();
            }
            application = RuntimeEnvironment.getApplication();
            server = StandInServer.start();
            cameraCloud = CameraCloudServer.start();
            music = MusicSystemServer.start();
        }
        return server;
    }

    /** The camera cloud stand-in (started with server()). */
    public static CameraCloudServer cameraCloud() throws Exception {
        server();
        return cameraCloud;
    }

    /** The music host stand-in (started with server()). */
    public static MusicSystemServer music() throws Exception {
        server();
        return music;
    }

    /** Runs the main looper (Retrofit posts its callbacks there) until the condition holds, for at most 15 s. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The texts a person sees on the screen, one per line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            } else if (h != null && h.length() > 0) {
                sb.append('[').append(h).append("]\n");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
