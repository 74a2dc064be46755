package com.velrifen.jiaweishi.activity.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.login.LoginActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.service.PollService;
import com.velrifen.jiaweishi.utils.camera.CameraInstance;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper of the camera screens: the seeded admin logs in and the main screen loads the home's devices. */
public final class CameraHome {
    public static final String TUTK = "VRFT0000000000000001";
    public static final String IPC = "4L0A2F7PAZ12345";
    public static final String NVR = "5M0B8C1NVR00001";

    private CameraHome() {
    }

    public static void open() throws Exception {
        StandIns.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginUsername)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("a123456");
        login.findViewById(R.id.tvLoginBtn).performClick();
        assertTrue(StandIns.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        Robolectric.buildActivity(MainActivityNew.class, shadowOf(login).getNextStartedActivity()).setup();
        // the home tab starts the poll service, which loads the home's devices
        Intent poll = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(PollService.class, poll).create().startCommand(0, 1);
        assertTrue(StandIns.waitFor(() -> hasCamera(NVR) && CameraInstance.getInstance().getCameraList().size() >= 3));
    }

    /** The camera list of all rooms, once the camera cloud's channels are known (row 1 offers local video). */
    public static MainActivity cameraList() throws Exception {
        MainActivity list = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ListView lv = list.findViewById(R.id.dvlv);
        assertTrue(StandIns.waitFor(() -> lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_local_video).getVisibility() == View.VISIBLE));
        return list;
    }

    /** Clicks row i of a list as a person taps it. */
    public static void tapRow(AbsListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a pull-to-refresh view as a finger does: up pulls from its end, down from its start. */
    public static void pull(View v, boolean up) {
        float from = up ? 1500 : 10;
        float to = up ? 10 : 1500;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 10, (from + to) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 10, to, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 10, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, its clock going on 100 ms a round (player timers). */
    public static boolean waitTicking(BooleanSupplier condition) throws InterruptedException {
        return StandIns.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static boolean hasCamera(String addr) {
        for (DeviceRelate r : Constant.DEVICE_RELATE) {
            if (addr.equals(r.getDeviceProp().getAddr())) {
                return true;
            }
        }
        return false;
    }
}
