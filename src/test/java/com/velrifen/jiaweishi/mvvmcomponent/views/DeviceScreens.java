package com.velrifen.jiaweishi.mvvmcomponent.views;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.login.LoginActivity;
import com.velrifen.jiaweishi.activity.scene.SceneDisplayActivity;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Room;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Test helper: logs in, loads the devices as the app's poll does, and taps a room's device tile. */
final class DeviceScreens {
    private DeviceScreens() {
    }

    /** Logs in with the seeded account and loads Constant.DEVICE_RELATE. */
    static void logIn() throws Exception {
        StandIns.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginUsername)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("a123456");
        login.findViewById(R.id.tvLoginBtn).performClick();
        assertTrue(StandIns.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        reloadDevices();
    }

    /** What the poll does: fetch the device states into Constant.DEVICE_RELATE and broadcast. */
    static void reloadDevices() throws Exception {
        Constant.DEVICE_RELATE = new java.util.ArrayList<>();
        BaseListenerActivity any = Robolectric.buildActivity(BaseListenerActivity.class).setup().get();
        any.getDeviceStatusInfo();
        assertTrue(StandIns.waitFor(() -> !Constant.DEVICE_RELATE.isEmpty()));
    }

    /** Opens the room's screen, taps the tile with that name and returns the Intent it sends. */
    static Intent tapTile(String roomId, String roomName, String tile) {
        Intent i = new Intent().putExtra("RoomObject", new Room(roomName, roomId));
        ActivityController<SceneDisplayActivity> c = Robolectric.buildActivity(SceneDisplayActivity.class, i).setup();
        GridView grid = c.get().findViewById(R.id.gvLivingRoom);
        ListAdapter a = grid.getAdapter();
        for (int p = 0; p < a.getCount(); p++) {
            if (tile.equals(((Map<?, ?>) a.getItem(p)).get("name"))) {
                grid.performItemClick(null, p, p);
                return shadowOf(c.get()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + tile);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The stand-in's stored device with that addr (HGC0001), or null. */
    static JsonObject device(String addr) throws Exception {
        for (JsonElement e : devices()) {
            if (addr.equals(e.getAsJsonObject().get("addr").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray devices() throws Exception {
        return StandIns.server().hostState("HGC0001").getAsJsonArray("devices");
    }

    /** A value the stand-in stores for a device, or null. */
    static String value(String addr, String key) {
        try {
            synchronized (StandIns.server()) {
                return device(addr).getAsJsonObject("value").get(key).getAsString();
            }
        } catch (Exception e) {
            return null;
        }
    }

    static String screen(Activity a) {
        return StandIns.texts(a.getWindow().getDecorView());
    }

    /** A water floor heater in the bedroom (the seed has only an electric one), stored by the stand-in. */
    static JsonObject addWaterHeater() throws Exception {
        JsonObject d = new com.google.gson.JsonParser().parse("{\"addr\":\"00124B0002F2\",\"type\":\"FloorHeating\","
                + "\"name\":\"水地暖\",\"roomId\":\"2\",\"value\":{\"state\":\"1\",\"heaterType\":1,"
                + "\"setTemp\":\"24\",\"actTemp\":\"21\"}}").getAsJsonObject();
        devices().add(d);
        reloadDevices();
        return d;
    }

    /** The first view under root showing that text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A finger put down and lifted at (x, y) of the view. */
    static void touch(View v, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper with the clock moved on a frame, so data binding's rebinds run too. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Waits until the screen's request has been answered (its "设置中…" progress is gone). */
    static boolean settled(Activity a) throws InterruptedException {
        return waitFor(() -> !screen(a).contains("设置中"));
    }

    /** Like StandIns.waitFor, with the clock moving (rebinds wait for the next frame), for at most 30 s. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
