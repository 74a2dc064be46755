/*
 * Walks the wireless pairing screen through its panels (wifi config, failed, prepare, pairing,
 * success) by repeated taps on one confirm button, with the phone's wifi faked through
 * Robolectric's WifiManager shadow. setUp connects the phone to "HomeNet", and scanSees chooses
 * which network the scan shows and its capabilities string. That string reaches configWifiStart as
 * the encryption. Pairing is checked through the "LCOpenSDK" log lines and the panel it ends on:
 * success for "4L0C9D2NEW00001", or the failed panel after 61 s of looper time for
 * "4L0C9D2OFF00001".
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Collections;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.camera.CameraHome;

@RunWith(RobolectricTestRunner.class)
public class BindWirelessLechangeActivityTest {
    private WifiManager wifi;

    @Before
    public void setUp() {
        // Runs before each test, so every test sees the phone connected to "HomeNet"; tv_ssid
        // shows the name taken from this connection info.
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * Replaces the whole scan list with one entry, so each call drops the network set by the
     * previous one.
     */
    private static void scanSees(WifiManager wifi, String ssid, String capabilities) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.capabilities = capabilities;
        shadowOf(wifi).setScanResults(Collections.singletonList(r));
    }

    /** Taps the confirm button (its listener takes one tap per looper round). */
    private static void confirm(Activity a) {
        a.findViewById(R.id.tv_confirm).performClick();
        shadowOf(a.getMainLooper()).idle();
    }

    /** The user logs in and opens the camera list, which logs in to the camera cloud that pairing asks. */
    private static void cameraCloudLogIn() throws Exception {
        CameraHome.open();
        CameraHome.cameraList();
    }

    @Test
    public void givesTheCameraThePhonesNetworkOnceAPasswordAndItsEncryptionAreKnown() throws Exception {
        cameraCloudLogIn();
        Activity a = Robolectric.buildActivity(BindWirelessLechangeActivity.class,
                new Intent().putExtra("deviceId", "4L0C9D2NEW00001")).setup().get();
        assertEquals("HomeNet", ((TextView) a.findViewById(R.id.tv_ssid)).getText().toString());

        // an empty password is refused
        confirm(a);
        // With et_pwd still empty, confirm only shows the password toast and the screen stays on
        // the config panel.
        assertEquals(a.getString(R.string.toast_input_pwd), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_wifi_config).getVisibility());

        // a network the phone cannot see has no known encryption: failed panel, retry returns
        scanSees(wifi, "Other", "[WPA2-PSK-CCMP][ESS]");
        ((EditText) a.findViewById(R.id.et_pwd)).setText("pass1234");
        // The scan shows only "Other" while the phone is on HomeNet, so HomeNet's capabilities
        // cannot be found and the failed panel opens; confirming there returns to the config
        // panel.
        confirm(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_failed).getVisibility());
        confirm(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_wifi_config).getVisibility());

        scanSees(wifi, "HomeNet", "[WPA2-PSK-CCMP][ESS]");
        // Now the scanned SSID matches the connected one, so confirm moves on to the prepare
        // panel, and the next confirm starts pairing.
        confirm(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_wireless_pair_prepare).getVisibility());
        confirm(a);
        // pairing counts down until the camera is online, then the success panel's ok closes
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_wireless_pair).getVisibility());
        assertFalse(a.isFinishing());
        String log = ShadowLog.getLogsForTag("LCOpenSDK").toString();
        // The logged line carries the device id, the ssid and the scanned capabilities, which
        // shows that all three reached configWifiStart.
        assertTrue(log, log.contains("configWifiStart 4L0C9D2NEW00001 ssid HomeNet [WPA2-PSK-CCMP][ESS]"));
        assertTrue(CameraHome.waitTicking(() -> a.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE));
        confirm(a);
        // The success panel's confirm finishes the activity with RESULT_OK for its caller.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void aCameraThatStaysOfflineEndsThePairingInTheFailedPanel() throws Exception {
        cameraCloudLogIn();
        scanSees(wifi, "HomeNet", "[WPA2-PSK-CCMP][ESS]");
        Activity a = Robolectric.buildActivity(BindWirelessLechangeActivity.class,
                new Intent().putExtra("deviceId", "4L0C9D2OFF00001")).setup().get();
        ((EditText) a.findViewById(R.id.et_pwd)).setText("pass1234");
        confirm(a);
        confirm(a);
        // Advances the looper clock 61 s in one step, running every timer due in that span; the
        // camera never comes online, so pairing ends in the failed panel after configWifiStop is
        // logged.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_failed).getVisibility());
        assertFalse(a.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("LCOpenSDK").toString().contains("configWifiStop"));
        confirm(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_wifi_config).getVisibility());
    }
}
