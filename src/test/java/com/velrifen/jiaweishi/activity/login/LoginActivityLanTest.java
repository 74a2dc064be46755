/*
 * Covers log-in when the cloud address cannot be reached. setUp points URLConfig.HTTP at a local
 * port that was just closed and clears the gateway list and current host. tearDown restores the
 * address and the connection flags in Constant, since these static fields outlive a single test. A
 * log-in then brings up a popup of scanned gateways, and picking one logs in at that gateway. The
 * tests check the screen started and the flags left in Constant, plus a refused password, a
 * dismissed list and the gateway's own admin account.
 */
package com.velrifen.jiaweishi.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.constant.URLConfig;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** Log-in on the local network: the cloud is unreachable, the gateways found by the scan are offered. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityLanTest {
    /**
     * This holds the cloud address from before the test, put back in tearDown.
     */
    private String cloud;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is obtained before the address is redirected and the screen is built.
        StandIns.server();
        cloud = URLConfig.HTTP;
        // Port 0 takes a free port, and try-with-resources closes the socket on leaving the block,
        // so connections to that port are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            URLConfig.HTTP = "http://127.0.0.1:" + closed.getLocalPort();
        }
        // Gateways and host id left by earlier tests are cleared so the scan and the pick start
        // from nothing.
        Constant.gatewayInfos.clear();
        Constant.CURRENTHOSTID = "";
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        URLConfig.HTTP = cloud;
        Constant.IS_INTERNET_CONN = true;
        Constant.IS_LOCAL_CONNECTION = false;
        Constant.LOCAL_CONNECTION_IP = "";
        Constant.gatewayInfos.clear();
    }

    /** Logs in and waits for the gateway list; returns it. */
    private PopupWindow logInAndWaitForGateways(String user, String password) throws Exception {
        // The popup from before the click is remembered so the wait accepts only a newly shown
        // one.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) activity.findViewById(R.id.etLoginUsername)).setText(user);
        ((EditText) activity.findViewById(R.id.etLoginPassword)).setText(password);
        activity.findViewById(R.id.tvLoginBtn).performClick();
        assertTrue(StandIns.waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p != before && p.isShowing();
        }));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void pick(PopupWindow popup, String hostId) {
        ListView list = popup.getContentView().findViewById(R.id.lv_popup_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by their toString containing the host id, and the click passes the
            // adapter's own view, with position and id both i.
            if (list.getAdapter().getItem(i).toString().contains(hostId)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(hostId + " not offered");
    }

    @Test
    public void lanLogInAtTheScannedGatewayOpensTheMainScreen() throws Exception {
        PopupWindow popup = logInAndWaitForGateways("13800000000", "a123456");
        // The scan is expected to find exactly one gateway.
        assertEquals(1, ((ListView) popup.getContentView().findViewById(R.id.lv_popup_list)).getAdapter().getCount());
        pick(popup, "HGC0001");

        assertTrue(StandIns.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After the pick, the app is marked as not on the internet and as locally connected to the
        // loopback gateway.
        assertEquals(false, Constant.IS_INTERNET_CONN);
        assertTrue(Constant.IS_LOCAL_CONNECTION);
        assertEquals("127.0.0.1", Constant.LOCAL_CONNECTION_IP);
        assertEquals("HGC0001", Constant.CURRENTHOSTID);
        assertEquals("13800000000", Constant.LOGIN_USER.getMobile());
    }

    @Test
    public void lanLogInRefusesAWrongPasswordAndTakesTheGatewayAdmin() throws Exception {
        // The wrong password is only refused by the gateway after it has been picked.
        pick(logInAndWaitForGateways("13800000000", "b654321"), "HGC0001");
        // the gateway refuses it: the progress closes and the screen stays
        String progress = activity.getString(R.string.progress_login);
        // The progress text shows right after the pick, and the next line waits for it to go away.
        assertTrue(StandIns.texts(activity.getWindow().getDecorView()).contains(progress));
        assertTrue(StandIns.waitFor(() -> !StandIns.texts(activity.getWindow().getDecorView()).contains(progress)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // closing the list without a choice leaves the screen as it was
        logInAndWaitForGateways("13800000000", "a123456").dismiss();
        // No screen has been started, so the dismissed list left the activity as it was.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the gateway's own account; the gateways found before are offered again without a new scan
        pick(logInAndWaitForGateways("admin", "12345678"), "HGC0001");
        assertTrue(StandIns.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // The logged-in user is the gateway's own "admin" account, checked by name rather than
        // mobile.
        assertEquals("admin", Constant.LOGIN_USER.getName());
    }
}
