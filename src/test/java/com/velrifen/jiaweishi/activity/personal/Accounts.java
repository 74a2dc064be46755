package com.velrifen.jiaweishi.activity.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helper for the mine tab, family and home screens: log-in as the app does, popups, started screens. */
public final class Accounts {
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
            System.out.println("NOT STARTED " + screen + " screen=" + screen(a) + " toast=" + ShadowToast.getTextOfLatestToast());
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
