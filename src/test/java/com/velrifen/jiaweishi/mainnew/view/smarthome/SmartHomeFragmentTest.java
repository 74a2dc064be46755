/*
 * Robolectric tests of the smart-home tab's fragment, each logging in through SmartHomeTab. The
 * first checks that the tab does not open without a current gateway, and that its two tabs swap
 * the child fragment in R.id.content between the room and device managers, with the edit and info
 * buttons swapping visibility to match. It then hides each list and pauses and resumes the screen,
 * passing if nothing throws. The second swaps in a restricted rights string and expects editing
 * rooms, opening room tiles and unbinding devices to be refused.
 */
package com.velrifen.jiaweishi.mainnew.view.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SmartHomeFragmentTest {

    @Test
    public void tabsSwitchBetweenRoomsAndDevicesAndNeedAHome() throws Exception {
        MainActivityNew main = SmartHomeTab.logIn();
        // Cleared after log-in, so openTab must return null and the screen must show the no-host
        // message.
        Constant.CURRENTHOSTID = "";
        assertNull(SmartHomeTab.openTab(main));
        assertTrue(StandIns.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.no_host)));

        Constant.CURRENTHOSTID = "HGC0001";
        SmartHomeFragment home = SmartHomeTab.openTab(main);
        View root = home.getView();
        assertTrue(content(home) instanceof AreaManagerFragment);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvEdit).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ivInfo).getVisibility());
        assertTrue(StandIns.texts(root).contains("卧室"));

        SmartHomeTab.click(root.findViewById(R.id.tvTab1));
        assertTrue(content(home) instanceof DeviceManagerFragment);
        assertTrue(root.findViewById(R.id.tvTab1).isSelected());
        assertEquals(View.GONE, root.findViewById(R.id.tvEdit).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ivInfo).getVisibility());
        assertTrue(StandIns.texts(root).contains("客厅灯"));

        SmartHomeTab.click(root.findViewById(R.id.tvTab0));
        assertTrue(content(home) instanceof AreaManagerFragment);
        assertTrue(StandIns.texts(root).contains("卧室"));

        // either list hidden by the fragment manager, then the screen pauses and comes back
        for (int tab : new int[]{R.id.tvTab1, R.id.tvTab0}) {
            SmartHomeTab.click(root.findViewById(tab));
            // Hides the current list through the fragment manager before pausing, so resume runs
            // with that content hidden.
            home.getChildFragmentManager().beginTransaction().hide(content(home)).commitNow();
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        }
    }

    @Test
    public void managingRoomsAndDevicesNeedsTheirRights() throws Exception {
        MainActivityNew main = SmartHomeTab.logIn();
        String rights = Constant.PERMISSIONS;
        // Under this rights string the test expects room editing, tile taps and unbinding to be
        // refused; the finally block restores the original for later tests.
        Constant.PERMISSIONS = "1,1,1,0,0,1,1,1";
        try {
            SmartHomeFragment home = SmartHomeTab.openTab(main);
            TextView edit = home.getView().findViewById(R.id.tvEdit);
            SmartHomeTab.click(edit);
            // The label staying unchanged shows edit mode was never entered.
            assertEquals(main.getString(R.string.txt_edit), edit.getText().toString());
            assertTrue(StandIns.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.no_permission)));
            GridView grid = home.getView().findViewById(R.id.gridview);
            // Drains the activities queued during start-up, so the null check after the tile taps
            // sees only what those taps started.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // the permission requests of the start
            }
            SmartHomeTab.tap(grid, 0);
            SmartHomeTab.tap(grid, 2);
            assertNull(shadowOf(main).getNextStartedActivity());
            // Besides no new screen, no popup window may have opened either.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

            SmartHomeTab.click(home.getView().findViewById(R.id.tvTab1));
            ListView devices = content(home).getView().findViewById(R.id.listViewRight);
            SmartHomeTab.item(devices, 0).findViewById(R.id.tvUnBind).performClick();
            // No confirmation dialog means the unbind was stopped before asking.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            Constant.PERMISSIONS = rights;
        }
    }

    /**
     * The fragment currently placed in the tab's R.id.content container.
     */
    private static Fragment content(SmartHomeFragment home) {
        return home.getChildFragmentManager().findFragmentById(R.id.content);
    }
}
