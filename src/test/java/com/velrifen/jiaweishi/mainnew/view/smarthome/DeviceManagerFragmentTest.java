package com.velrifen.jiaweishi.mainnew.view.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.smartdoorbell.imageloader.UnbindDoorBell;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.adapter.DeviceManageRightAdapter;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;
import com.daimajia.swipe.SwipeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerFragmentTest {
    private static final String CAMERA = "4L0A2F7PAZ12345";
    private MainActivityNew main;
    private ListView left;
    private ListView right;
    /**
     * Read in setUp so tearDown can put it back after the camera test removes it.
     */
    private String cameraOwner;

    @Before
    public void setUp() throws Exception {
        // Must come before addDevice: restore overwrites each saved gateway with its saved copy,
        // so the doorbell added here is dropped afterwards.
        SmartHomeTab.save();
        cameraOwner = StandIns.cameraCloud().devices.get(CAMERA).get("owner").getAsString();
        // Added before logIn so the first device load already includes it.
        SmartHomeTab.addDevice("{\"addr\":\"DB0001\",\"type\":\"Doorbell\",\"name\":\"门铃\",\"roomId\":\"1\",\"value\":{}}");
        main = SmartHomeTab.logIn();
        SmartHomeFragment home = SmartHomeTab.openTab(main);
        SmartHomeTab.click(home.getView().findViewById(R.id.tvTab1));
        // The device manager is the child fragment placed in R.id.content once tvTab1 is tapped.
        View devices = home.getChildFragmentManager().findFragmentById(R.id.content).getView();
        left = devices.findViewById(R.id.listView);
        right = devices.findViewById(R.id.listViewRight);
    }

    @After
    public void tearDown() throws Exception {
        SmartHomeTab.restore();
        StandIns.cameraCloud().devices.get(CAMERA).addProperty("owner", cameraOwner);
    }

    /**
     * Joins a category's title and count, e.g. "<all label> 7" when seven devices are listed.
     */
    private String leftRow(int position) {
        View v = SmartHomeTab.item(left, position);
        return ((TextView) v.findViewById(R.id.title)).getText() + " " + ((TextView) v.findViewById(R.id.count)).getText();
    }

    /**
     * Linear scan of the adapter by device address; returns -1 when the device is absent, which
     * the delete test relies on.
     */
    private int row(String addr) {
        DeviceManageRightAdapter adapter = (DeviceManageRightAdapter) right.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (addr.equals(adapter.getItem(i).getDevice().getAddr())) {
                return i;
            }
        }
        return -1;
    }

    /** Swipes the device's row open and taps one of its buttons. */
    private void swipeAndTap(String addr, int button) {
        View v = SmartHomeTab.item(right, row(addr));
        ((SwipeLayout) v.findViewById(R.id.swipelayout)).open();
        v.findViewById(button).performClick();
    }

    /**
     * Takes the most recent dialog, so it must run right after the tap that opened the
     * confirmation.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvOk).performClick();
    }

    /**
     * Checks only the view's own visibility flag, not its parents', so a button behind a closed
     * swipe layout still counts.
     */
    private boolean shown(String addr, int id) {
        return SmartHomeTab.item(right, row(addr)).findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void devicesByCategoryWithTheirVersions() throws Exception {
        // The "all" category is selected at start, so the right list's size is the total the first
        // left row must show.
        int all = right.getCount();
        assertEquals(main.getString(R.string.device_group_all) + " " + all, leftRow(0));
        View light = SmartHomeTab.item(right, row("00124B0001A1"));
        assertEquals("客厅灯", ((TextView) light.findViewById(R.id.title)).getText().toString());
        assertEquals("客厅", ((TextView) light.findViewById(R.id.tvRoom)).getText().toString());
        assertEquals("1.0", ((TextView) light.findViewById(R.id.tvSoftWareVersion)).getText().toString());
        assertTrue(light.findViewById(R.id.llSoftWareVersion).isShown());

        // The info button toggles the version rows; pressing it twice must bring them back. The
        // row is fetched again after each press because the list rebinds its views.
        SmartHomeTab.click(main.findViewById(R.id.ivInfo));
        assertFalse(SmartHomeTab.item(right, row("00124B0001A1")).findViewById(R.id.llSoftWareVersion).isShown());
        SmartHomeTab.click(main.findViewById(R.id.ivInfo));
        assertTrue(SmartHomeTab.item(right, row("00124B0001A1")).findViewById(R.id.llSoftWareVersion).isShown());

        // The second category is expected to hold exactly two devices, and tapping it narrows the
        // right list to them.
        assertEquals(main.getString(R.string.light_control) + " 2", leftRow(1));
        SmartHomeTab.tap(left, 1);
        assertEquals(2, right.getCount());
        assertTrue(StandIns.texts(right).contains("四路开关"));

        // a device bound elsewhere shows after the next poll announces com.velrifen.device.update
        SmartHomeTab.addDevice("{\"addr\":\"CU0001\",\"type\":\"Curtain\",\"name\":\"窗帘\",\"roomId\":\"2\",\"value\":{}}");
        // Runs five seconds of delayed work so the next poll request goes out; waitFor then waits
        // for its answer to reach the list.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(StandIns.waitFor(() -> leftRow(0).endsWith(" " + (all + 1))));
        // Left rows read as title, newline, count, so the new curtain category shows a count of 1.
        assertTrue(StandIns.texts(left).contains(main.getString(R.string.curtain_control) + "\n1"));
    }

    @Test
    public void unbindADoorbellThenDeleteIt() throws Exception {
        // A snapshot folder with one file is created so the test can see the unbind remove it.
        File snapshots = UnbindDoorBell.snapshotDir(main, "DB0001");
        assertTrue(snapshots.mkdirs() && new File(snapshots, "1.jpg").createNewFile());
        assertTrue(shown("DB0001", R.id.tvUnBind));
        assertFalse(shown("DB0001", R.id.tvDelete));

        swipeAndTap("DB0001", R.id.tvUnBind);
        confirm();
        assertTrue(StandIns.waitFor(() -> shown("DB0001", R.id.tvDelete)));
        assertFalse(shown("DB0001", R.id.tvUnBind));
        assertFalse(snapshots.exists());
        // Unbinding only marks the device dismissed on the server; the delete step below removes
        // its record.
        assertTrue(SmartHomeTab.device("DB0001").get("dismiss").getAsBoolean());

        // Taken before deleting so the wait can expect exactly one row fewer.
        int count = right.getCount();
        swipeAndTap("DB0001", R.id.tvDelete);
        confirm();
        assertTrue(StandIns.waitFor(() -> right.getCount() == count - 1));
        assertEquals(-1, row("DB0001"));
        assertNull(SmartHomeTab.device("DB0001"));
    }

    @Test
    public void aLechangeCameraIsUnboundFromItsCloudFirst() throws Exception {
        // With HOSTPHONE blank the test expects the cloud unbind to fail: a failure toast, and the
        // unbind button still in place.
        Constant.HOSTPHONE = "";
        swipeAndTap(CAMERA, R.id.tvUnBind);
        confirm();
        assertTrue(StandIns.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.toast_unbind_fail)));
        assertTrue(shown(CAMERA, R.id.tvUnBind));

        // The same number the log-in helper types as the username.
        Constant.HOSTPHONE = "13800000000";
        swipeAndTap(CAMERA, R.id.tvUnBind);
        confirm();
        assertTrue(StandIns.waitFor(() -> shown(CAMERA, R.id.tvDelete)));
        // The cloud's owner entry being gone shows the camera was released from its cloud as well
        // as dismissed on the gateway.
        assertNull(StandIns.cameraCloud().devices.get(CAMERA).get("owner"));
        assertTrue(SmartHomeTab.device(CAMERA).get("dismiss").getAsBoolean());
    }
}
