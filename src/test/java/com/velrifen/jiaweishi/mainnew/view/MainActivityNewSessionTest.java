/*
 * Tests session-wide behaviour around MainActivityNew: log-in starts PollService, connectivity
 * broadcasts update the network flags in Constant, and two back presses leave the app and clear
 * the session. setUp clears the gateway state in Constant, and tearDown restores the network flags
 * and empties gatewayInfos, because these statics outlive a single test. logInAndOpenMain logs in
 * through LoginActivity and builds MainActivityNew from the Intent it started. It is public and
 * static, so other test classes can call it.
 */
package com.velrifen.jiaweishi.mainnew.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.login.LoginActivity;
import com.velrifen.jiaweishi.activity.login.LoginErrorListeningActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.GatewayInfo;
import com.velrifen.jiaweishi.service.PollService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** The background of a session: polling, connectivity, and leaving with back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewSessionTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandIns.server();
        app = RuntimeEnvironment.getApplication();
        Constant.GATEWAY = null;
        Constant.IS_GATEWAY_ONLINE = false;
        Constant.DEVICE_MD5_VALUE = "";
    }

    @After
    public void tearDown() {
        Constant.IS_INTERNET_CONN = true;
        Constant.IS_LOCAL_CONNECTION = false;
        Constant.LOCAL_CONNECTION_IP = "";
        Constant.gatewayInfos.clear();
    }

    /** Logs in with the seeded account (cloud) and opens the main screen as LoginActivity asks. */
    public static MainActivityNew logInAndOpenMain() throws Exception {
        StandIns.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginUsername)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("a123456");
        login.findViewById(R.id.tvLoginBtn).performClick();
        // Log-in completes asynchronously, so the test waits for the started Intent, then consumes
        // it with getNextStartedActivity.
        assertTrue(StandIns.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(MainActivityNew.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling the main looper runs work posted by the key handling, such as the exit toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logInStartsPollingThatAnnouncesGatewayAndDevices() throws Exception {
        logInAndOpenMain();
        // The first service started after log-in must be PollService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PollService.class.getName(), started.getComponent().getClassName());

        Set<String> heard = new HashSet<>();
        IntentFilter filter = new IntentFilter(PollService.ACTION_HOST_UPDATE);
        filter.addAction(PollService.ACTION_DEVICE_UPDATE);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter);
        // The receiver stores distinct actions, so a size of 2 means both the host and the device
        // update broadcast arrived at least once.
        Robolectric.buildService(PollService.class, started).create().startCommand(0, 1);
        assertTrue(StandIns.waitFor(() -> heard.size() == 2));
        assertTrue(Constant.IS_GATEWAY_ONLINE);
        assertEquals("HGC0001", Constant.GATEWAY.getHostId());
        assertFalse(Constant.DEVICE_RELATE.isEmpty());
    }

    @Test
    public void netReceiverFollowsConnectivity() throws Exception {
        logInAndOpenMain();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        // A null active network reads as offline, so both network flags must drop.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Constant.IS_INTERNET_CONN);
        assertFalse(Constant.IS_LOCAL_CONNECTION);

        // back on the network: the cloud answers and the current gateway is found on the LAN
        Constant.gatewayInfos.clear();
        Constant.LOCAL_CONNECTION_IP = "";
        // Restores the saved network, or builds a connected Wi-Fi one when none existed.
        shadowOf(cm).setActiveNetworkInfo(wifi != null ? wifi : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(StandIns.waitFor(() -> Constant.IS_INTERNET_CONN && Constant.IS_LOCAL_CONNECTION));
        assertEquals("127.0.0.1", Constant.LOCAL_CONNECTION_IP);
    }

    @Test
    public void backTwiceOnTheLogInOrMainScreenExits() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        back(login);
        // The first back press only shows the exit toast and keeps the screen.
        assertEquals(app.getString(R.string.txt_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        back(login);
        assertTrue(login.isFinishing());
        // The second press finishes the screen and stops PollService.
        assertEquals(PollService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        MainActivityNew main = logInAndOpenMain();
        // A second open activity, which the exit must finish along with main.
        Activity other = Robolectric.buildActivity(LoginErrorListeningActivity.class).setup().get();
        // One gateway entry, so the final check shows that leaving empties gatewayInfos.
        Constant.gatewayInfos.add(new GatewayInfo());
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing() && other.isFinishing());
        assertEquals(PollService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Leaving clears the gateway list, the device relations and the current gateway.
        assertTrue(Constant.gatewayInfos.isEmpty() && Constant.DEVICE_RELATE.isEmpty() && Constant.GATEWAY == null);
    }
}
