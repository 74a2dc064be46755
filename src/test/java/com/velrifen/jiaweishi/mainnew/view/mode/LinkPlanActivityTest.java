/*
 * Follows the alarm linkage path from start to finish. The option button of SceneModeActivity
 * opens LinkPlanActivity, which lists the alarm devices and refreshes them on a pull. Picking the
 * smoke detector opens LinkAlarmActionActivity with two groups. A lamp is added to the first group
 * through LinkChooseDeviceActivity's result, switched on and saved. The saved link must appear in
 * the server's device record, come back when the plan reloads, and show again when the screen is
 * reopened.
 */
package com.velrifen.jiaweishi.mainnew.view.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.ModeDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LinkPlanActivityTest {

    @Test
    public void alarmDevicesAreListedAndTheirActionsChosen() throws Exception {
        // Logs in for the mode screens before any of them is built.
        ModeSession.logIn();
        SceneModeActivity modes = Robolectric.buildActivity(SceneModeActivity.class).setup().get();
        modes.findViewById(R.id.tvOption).performClick();
        LinkPlanActivity plan = Robolectric.buildActivity(LinkPlanActivity.class,
                ModeSession.started(modes, LinkPlanActivity.class)).setup().get();
        ListView alarms = plan.findViewById(R.id.lvLinkPlanList);
        assertTrue(StandIns.waitFor(() -> alarms.getAdapter().getCount() > 0));
        // The smoke detector in the bedroom is the only alarm device listed.
        assertEquals(1, alarms.getAdapter().getCount());
        // getView builds a fresh row from the adapter, so the test can read it without laying out
        // the list.
        View row = alarms.getAdapter().getView(0, null, alarms);
        assertTrue(ModeSession.shows(row, "烟雾报警器") && ModeSession.shows(row, "卧室"));

        // pull to refresh asks again and ends the spinner
        Constant.DEVICE_RELATE = new ArrayList<>();
        ((SwipeRefreshLayout.OnRefreshListener) plan).onRefresh();
        SwipeRefreshLayout refresh = plan.findViewById(R.id.swipeRefreshLayout);
        // DEVICE_RELATE was emptied just before, so seeing it filled again proves the refresh made
        // a new request; the spinner must stop as well.
        assertTrue(StandIns.waitFor(() -> !refresh.isRefreshing() && !Constant.DEVICE_RELATE.isEmpty()));
        assertEquals(1, alarms.getAdapter().getCount());

        alarms.performItemClick(row, 0, 0);
        Intent open = ModeSession.started(plan, LinkAlarmActionActivity.class);
        // The chosen alarm device travels as the "device" extra.
        assertEquals("Smoke", ((Device) open.getSerializableExtra("device")).getType());
        LinkAlarmActionActivity action = Robolectric.buildActivity(LinkAlarmActionActivity.class, open).setup().get();
        ExpandableListView groups = action.findViewById(R.id.elv_link_action);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());

        // "+" of the group while alarming picks the devices to act (request 1000)
        adapter.getGroupView(0, true, null, groups).findViewById(R.id.iv_add_device).performClick();
        // The chooser must have been started by the add button.
        Intent choose = ModeSession.started(action, LinkChooseDeviceActivity.class);
        LinkChooseDeviceActivity chooser = Robolectric.buildActivity(LinkChooseDeviceActivity.class, choose).setup().get();
        ListView candidates = chooser.findViewById(R.id.lv_plain);
        // Each candidate row is built from the adapter, and clicking its fl_parent marks that
        // device as chosen; only the lamp is clicked.
        for (int i = 0; i < candidates.getAdapter().getCount(); i++) {
            View candidate = candidates.getAdapter().getView(i, null, candidates);
            if (ModeSession.shows(candidate, "客厅灯")) {
                candidate.findViewById(R.id.fl_parent).performClick();
            }
        }
        chooser.findViewById(R.id.tvRight).performClick();
        // The chooser finishes with RESULT_OK, and its result is handed to the action screen by
        // hand because each activity here is built on its own.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(action).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        // The lamp lands only in group 0, the one whose add button was used.
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals(0, adapter.getChildrenCount(1));
        View lamp = adapter.getChildView(0, 0, true, null, groups);
        assertTrue(ModeSession.shows(lamp, "客厅灯"));
        lamp.findViewById(R.id.toggleButton).performClick();
        // The toggle switches the lamp's action state to "1".
        assertEquals("1", ((ModeDevice) adapter.getChild(0, 0)).getParams().getState());

        // save: kept as the smoke detector's property, listed again and shown when it is reopened
        action.findViewById(R.id.tvRight).performClick();
        // Saving sends the link to the server, then finishes the action screen.
        assertTrue(StandIns.waitFor(action::isFinishing));
        synchronized (StandIns.server()) {
            String kept = ModeSession.host().getAsJsonArray("devices").toString();
            // The device JSON is cut at the smoke detector's address, so the checks below look at
            // its entry: a link under key "0" naming the lamp's address.
            kept = kept.substring(kept.indexOf("00124B0006S1"));
            assertTrue(kept, kept.contains("\"alarmLink\":{\"0\":[{\"") && kept.contains("00124B0001A1"));
        }
        // The result tells the plan screen to reload its devices, so the listed detector then
        // carries its alarm link.
        shadowOf(plan).receiveResult(open, Activity.RESULT_OK, null);
        assertTrue(StandIns.waitFor(() -> planDevice(alarms).getAlarmLink() != null));
        alarms.performItemClick(row, 0, 0);
        LinkAlarmActionActivity again = Robolectric.buildActivity(LinkAlarmActionActivity.class,
                ModeSession.started(plan, LinkAlarmActionActivity.class)).setup().get();
        ExpandableListAdapter reopened = ((ExpandableListView) again.findViewById(R.id.elv_link_action)).getExpandableListAdapter();
        // The reopened screen shows the saved lamp in group 0 with its state still "1".
        assertEquals(1, reopened.getChildrenCount(0));
        assertEquals("1", ((ModeDevice) reopened.getChild(0, 0)).getParams().getState());
    }

    private static Device planDevice(ListView alarms) {
        // Item 0 is the smoke detector's Device, the only row of the list.
        return (Device) alarms.getAdapter().getItem(0);
    }
}
