/*
 * Checks that a device dismissed from the home can be bound again from a room's device list. setUp
 * saves SmartHomeTab's state and marks device 00124B0001A1 dismissed, and tearDown restores the
 * saved state afterwards. The test logs in, opens the smart-home tab and taps the first room. It
 * follows FurnitureListActivity's right title button into AlreadyHadDeviceActivity and reads rows
 * of that screen's right-hand list by device address.
 */
package com.velrifen.jiaweishi.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.mainnew.adapter.DeviceManageRightAdapter;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;
import com.velrifen.jiaweishi.mainnew.view.smarthome.SmartHomeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AlreadyHadDeviceActivityTest {
    /**
     * The device screen's right-hand list; row reads it, so it must be set before row or shown is
     * called.
     */
    private ListView right;

    @Before
    public void setUp() throws Exception {
        SmartHomeTab.save();
        SmartHomeTab.setDismissed("00124B0001A1", true);
    }

    @After
    public void tearDown() throws Exception {
        SmartHomeTab.restore();
    }

    /**
     * Finds the adapter position whose device address matches and asks SmartHomeTab.item for that
     * row's view. Returns null when no device has the address, which makes shown throw.
     */
    private View row(String addr) {
        DeviceManageRightAdapter adapter = (DeviceManageRightAdapter) right.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (addr.equals(adapter.getItem(i).getDevice().getAddr())) {
                return SmartHomeTab.item(right, i);
            }
        }
        return null;
    }

    /**
     * True only when the view is VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private boolean shown(String addr, int id) {
        return row(addr).findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aRoomRebindsADismissedDevice() throws Exception {
        MainActivityNew main = SmartHomeTab.logIn();
        GridView rooms = SmartHomeTab.openTab(main).getView().findViewById(R.id.gridview);
        SmartHomeTab.tap(rooms, 0);
        FurnitureListActivity room = Robolectric.buildActivity(FurnitureListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        SmartHomeTab.click(room.findViewById(R.id.tvRight));
        // The room's right button must have started AlreadyHadDeviceActivity, and that same Intent
        // builds the screen under test.
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(AlreadyHadDeviceActivity.class.getName(), next.getComponent().getClassName());
        AlreadyHadDeviceActivity devices = Robolectric.buildActivity(AlreadyHadDeviceActivity.class, next).setup().get();
        // Runs before reading rows, so the list has row views to look up.
        SmartHomeTab.layout(devices);
        right = devices.findViewById(R.id.listViewRight);

        // Before rebinding, the dismissed device offers rebind and not unbind. The two other
        // addresses give one device with the current-home mark and one without.
        assertTrue(shown("00124B0001A1", R.id.tvReBind));
        assertFalse(shown("00124B0001A1", R.id.tvUnBind));
        assertTrue(shown("00124B0001A4", R.id.iv_is_current_home));
        assertFalse(shown("00124B0002F1", R.id.iv_is_current_home));

        row("00124B0001A1").findViewById(R.id.tvReBind).performClick();
        // The expected message is read from the app's string resource, so the check follows
        // whatever that resource says.
        String done = devices.getString(R.string.device_manage_unbind_success);
        assertTrue(StandIns.waitFor(() -> StandIns.texts(devices.getWindow().getDecorView()).contains(done)));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the success message closes by itself
        assertNull(devices.findViewById(R.id.hud_progress)); // nothing left over the screen to swallow taps
        // After rebinding, the row swaps to unbind, gains the current-home mark, and the server
        // record's dismiss becomes false.
        assertTrue(shown("00124B0001A1", R.id.tvUnBind));
        assertFalse(shown("00124B0001A1", R.id.tvReBind));
        assertTrue(shown("00124B0001A1", R.id.iv_is_current_home));
        assertFalse(SmartHomeTab.device("00124B0001A1").get("dismiss").getAsBoolean());
    }
}
