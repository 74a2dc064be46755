package com.velrifen.jiaweishi.activity.healthylife;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.personal.Accounts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helper of the health screens: log-in as the app does, the screens, time passing, the reports stored. */
public final class Health {
    private Health() {
    }

    /** Logs in on the launcher screen (seeded password); the measuring screens need the logged-in user. */
    public static void logIn(String mobile) throws Exception {
        Accounts.logIn(mobile, "a123456");
    }

    /** Builds a screen with the Intent HealthLifeActivity sends. */
    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Runs the main looper, its clock going on 100 ms a round, until the condition holds (at most 20 s real). */
    public static boolean tick(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static String screen(Activity a) {
        return StandIns.texts(a.getWindow().getDecorView());
    }

    /** The health reports the server stand-in stored, as text. */
    public static String reports() {
        try {
            synchronized (StandIns.server()) { // the server stores while it answers
                return StandIns.server().healthRecords.toString();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last stored report. */
    public static JsonObject lastReport() throws Exception {
        synchronized (StandIns.server()) {
            int n = StandIns.server().healthRecords.size();
            assertTrue(n > 0);
            return StandIns.server().healthRecords.get(n - 1).getAsJsonObject().deepCopy();
        }
    }
}
