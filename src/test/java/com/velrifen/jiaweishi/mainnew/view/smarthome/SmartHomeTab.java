package com.velrifen.jiaweishi.mainnew.view.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.login.LoginActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;
import com.velrifen.jiaweishi.service.PollService;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

import standin.StandInServer;

/**
 * Test helper of the smart-home tab: logs in as the seeded user and opens the main screen as the app does;
 * keeps the stand-in's gateways as they were (tests here add, change and remove rooms and devices).
 */
public final class SmartHomeTab {
    private static JsonObject saved;

    private SmartHomeTab() {
    }

    /** The main screen after log-in, once the gateway's rooms and devices have loaded. */
    public static MainActivityNew logIn() throws Exception {
        StandIns.server();
        Constant.GATEWAY = null;
        Constant.GATEWAY_MD5_VALUE = "";
        Constant.DEVICE_MD5_VALUE = "";
        Constant.HOSTPHONE = "";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginUsername)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("a123456");
        login.findViewById(R.id.tvLoginBtn).performClick();
        assertTrue(StandIns.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
        // the system runs the polling service that the home tab starts
        Intent poll = shadowOf(main).getNextStartedService();
        assertEquals(PollService.class.getName(), poll.getComponent().getClassName());
        Robolectric.buildService(PollService.class, poll).create().startCommand(0, 1);
        assertTrue(StandIns.waitFor(() -> Constant.GATEWAY != null && !Constant.DEVICE_RELATE.isEmpty()));
        return main;
    }

    /** Taps the smart-home tab of the main screen; null when it did not open. */
    public static SmartHomeFragment openTab(MainActivityNew main) {
        main.findViewById(R.id.tabbar).findViewById(1).performClick();
        layout(main);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmartHomeFragment) {
                return (SmartHomeFragment) f;
            }
        }
        return null;
    }

    /** Taps a view and runs what the tap posts (ButterKnife's click guard re-arms through the looper). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs pending work and lays the screen out on a phone-sized window. */
    public static void layout(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The item view at position of a laid-out list or grid. */
    public static View item(AbsListView list, int position) {
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Clicks the item at position the way a tap does. */
    public static void tap(AbsListView list, int position) {
        list.performItemClick(item(list, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's gateways themselves (change them while holding the server's lock). */
    static JsonObject hosts() throws Exception {
        Field f = StandInServer.class.getDeclaredField("hosts");
        f.setAccessible(true);
        return (JsonObject) f.get(StandIns.server());
    }

    /** Remembers the stand-in's gateways. */
    public static void save() throws Exception {
        synchronized (StandIns.server()) {
            saved = hosts().deepCopy();
        }
    }

    /** Puts the remembered gateways back. */
    public static void restore() throws Exception {
        synchronized (StandIns.server()) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : saved.entrySet()) {
                hosts().add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    /** A copy of the stand-in's gateway HGC0001 (rooms, devices). */
    public static JsonObject host() throws Exception {
        synchronized (StandIns.server()) {
            return hosts().getAsJsonObject("HGC0001").deepCopy();
        }
    }

    /** The stand-in's record of a device of HGC0001, or null. */
    public static JsonObject device(String addr) throws Exception {
        for (com.google.gson.JsonElement d : host().getAsJsonArray("devices")) {
            if (addr.equals(d.getAsJsonObject().get("addr").getAsString())) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    /** Installs a device on HGC0001 (e.g. {addr,type,name,brand,roomId,value:{}}), as if it had been bound there. */
    public static void addDevice(String json) throws Exception {
        synchronized (StandIns.server()) {
            hosts().getAsJsonObject("HGC0001").getAsJsonArray("devices").add(new JsonParser().parse(json));
        }
    }

    /** Sets a stand-in device's dismissed flag. */
    public static void setDismissed(String addr, boolean dismissed) throws Exception {
        synchronized (StandIns.server()) {
            for (com.google.gson.JsonElement d : hosts().getAsJsonObject("HGC0001").getAsJsonArray("devices")) {
                if (addr.equals(d.getAsJsonObject().get("addr").getAsString())) {
                    d.getAsJsonObject().addProperty("dismiss", dismissed);
                }
            }
        }
    }
}
