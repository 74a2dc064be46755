package com.velrifen.jiaweishi.activity.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** Test helper for the mine tab, family and home screens: log-in as the app does, stand-in state kept and put back. */
public final class Accounts {
    private static final String[] MOBILES = {"13800000000", "13800000001", "13800000002"};
    private static final String[] HOSTS = {"HGC0001", "HGC0002"};
    private final List<JsonObject> saved = new ArrayList<>();

    /** Keeps the stand-in's users and homes as they are now. */
    public static Accounts keep() throws Exception {
        StandInServer s = StandIns.server();
        Accounts a = new Accounts();
        for (String m : MOBILES) {
            a.saved.add(s.userByMobile(m).deepCopy());
        }
        for (String h : HOSTS) {
            a.saved.add(s.hostState(h).deepCopy());
        }
        return a;
    }

    /** Puts the kept state back (log-in tokens stay as they are). */
    public void restore() throws Exception {
        StandInServer s = StandIns.server();
        for (int i = 0; i < saved.size(); i++) {
            JsonObject now = i < MOBILES.length ? s.userByMobile(MOBILES[i]) : s.hostState(HOSTS[i - MOBILES.length]);
            for (Map.Entry<String, JsonElement> e : saved.get(i).entrySet()) {
                if (!"token".equals(e.getKey())) {
                    now.add(e.getKey(), e.getValue().deepCopy());
                }
            }
        }
    }

    /** Logs in on the launcher screen; returns the Intent it starts (the main screen). */
    public static Intent logIn(String mobile, String password) throws Exception {
        StandIns.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return logIn(login, mobile, password);
    }

    public static Intent logIn(LoginActivity login, String mobile, String password) throws Exception {
        if (mobile != null) {
            ((EditText) login.findViewById(R.id.etLoginUsername)).setText(mobile);
        }
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
        login.findViewById(R.id.tvLoginBtn).performClick();
        return started(login, null);
    }

    /** Waits for the activity to start a screen of that class (any screen when null) and returns its Intent. */
    public static Intent started(Activity a, Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        boolean ok = StandIns.waitFor(() -> {
            for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
                if (i.getComponent() != null && (screen == null || screen.getName().equals(i.getComponent().getClassName()))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        if (!ok) {
            System.out.println("NOT STARTED " + screen + " screen=" + screen(a) + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        assertTrue(ok);
        return found[0];
    }

    /** Runs the main looper for that long (real time), so replies on their way arrive. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The texts of the popup window shown last. */
    public static String popupTexts() {
        return StandIns.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    /** Clicks a view of the popup window shown last and runs the main looper. */
    public static void clickInPopup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Everything the activity's window shows (the progress/status overlay included). */
    public static String screen(Activity a) {
        return StandIns.texts(a.getWindow().getDecorView());
    }
}
