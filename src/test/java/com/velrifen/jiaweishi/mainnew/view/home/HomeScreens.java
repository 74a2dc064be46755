package com.velrifen.jiaweishi.mainnew.view.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.login.LoginActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;
import com.velrifen.jiaweishi.service.PollService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Test helper: logs in, opens the main screen on its home tab and runs the services it starts. */
public final class HomeScreens {
    private static ServiceController<PollService> poll;
    private static Application pollApp;

    private HomeScreens() {
    }

    /** Logs in with the seeded account and returns the main screen LoginActivity opens (home tab). */
    public static MainActivityNew openHome() throws Exception {
        StandIns.server();
        // what a fresh start holds (other tests of this JVM leave theirs)
        Constant.DEVICE_RELATE = new ArrayList<>();
        Constant.DEVICE_MD5_VALUE = "";
        Constant.GATEWAY = null;
        Constant.GATEWAY_MD5_VALUE = "";
        Constant.gatewayInfos.clear(); // no gateway found on the home network yet
        Constant.LOCAL_CONNECTION_IP = "";
        Constant.IS_LOCAL_CONNECTION = false;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginUsername)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("a123456");
        login.findViewById(R.id.tvLoginBtn).performClick();
        assertTrue(StandIns.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        runServices();
        assertTrue(StandIns.waitFor(() -> screen(main).contains("客厅") && !Constant.DEVICE_RELATE.isEmpty()));
        return main;
    }

    /** Robolectric only records startService: runs the poll service the app started, as Android would. */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (PollService.class.getName().equals(i.getComponent().getClassName())) {
                if (poll == null || pollApp != app) {
                    poll = Robolectric.buildService(PollService.class, i).create();
                    pollApp = app;
                }
                poll.startCommand(0, 1);
            }
        }
    }

    /** Lets time pass on the main looper (the app's timers). */
    public static void advance(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        runServices();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String screen(Activity a) {
        return StandIns.texts(a.getWindow().getDecorView());
    }

    /** The next screen the activity started (system dialogs such as permission requests skipped), or null. */
    public static Intent next(Activity a) {
        Intent i;
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    /** The first view under root showing this text. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
