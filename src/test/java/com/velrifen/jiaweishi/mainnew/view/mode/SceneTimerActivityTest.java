/*
 * Robolectric tests of SceneTimerActivity, the mode add/edit screen, and the screens it starts.
 * Each test logs in and opens the screen with an Intent shaped like the one the modes screen
 * sends: add="new" for a new mode, or ActivityName 2 with a Link for an existing mode. It then
 * drives popups and expandable device rows and presses confirm. Results are checked in the
 * server's saved mode JSON under devicelist.HGC0001. Sub-screens such as the device chooser and
 * the mode timer are built separately from the started Intent, and their results are delivered
 * back by hand with receiveResult.
 */
package com.velrifen.jiaweishi.mainnew.view.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.link.LinkModeTimerActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.model.AddGatewayItemBean;
import com.velrifen.jiaweishi.model.Link;
import com.velrifen.jiaweishi.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SceneTimerActivityTest {
    private SceneTimerActivity activity;
    private ExpandableListView list;

    @Before
    public void setUp() throws Exception {
        ModeSession.logIn();
    }

    /** Opens the screen with the Intent the modes screen sends and waits for the home's devices. */
    private void open(Intent intent) throws Exception {
        // Reassigns activity and list, so a test can reopen the screen to check what was saved.
        activity = Robolectric.buildActivity(SceneTimerActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.expandableListView);
        // The device list loads asynchronously, so the wait is for at least one group.
        assertTrue(StandIns.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0));
    }

    /** A global mode as the mode row's button sends it. */
    private static Intent edit(int modeId, String tag) {
        // Only id, name and tag are set; devices and timer come from the server, which the 20:00
        // check on mode 7 relies on.
        Link link = new Link();
        link.setModeId(modeId);
        link.setName(tag + " 模式");
        link.setTag(tag);
        return new Intent(RuntimeEnvironment.getApplication(), SceneTimerActivity.class)
                .putExtra("ActivityName", 2).putExtra("mode", link);
    }

    /**
     * Returns the latest popup shown in the app; each call re-reads it, so a reference held across
     * a new popup is stale.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static JsonObject saved(int modeId, String addr) {
        // Throws NullPointerException if the mode is missing; returns null if the device is not
        // saved in it.
        for (JsonElement e : ModeSession.mode(modeId).getAsJsonObject("devicelist").getAsJsonArray("HGC0001")) {
            if (addr.equals(e.getAsJsonObject().get("deviceAddr").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aNewModeIsCreatedWithItsDevicesAndListed() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), SceneTimerActivity.class).putExtra("add", "new"));
        activity.findViewById(R.id.cl_new_mode).performClick();
        GridView presets = popup().getContentView().findViewById(R.id.gv_popup_types);
        presets.performItemClick(null, 4, 4); // 会客
        assertEquals("会客", ModeSession.text(activity.getWindow().getDecorView(), R.id.tv_mode_name).getText().toString());

        // Tapping ll_device_info selects the lamp and the toggle turns it on, so the lamp is saved
        // with state "1".
        View lamp = ModeSession.row(list, "客厅灯");
        lamp.findViewById(R.id.ll_device_info).performClick();
        lamp.findViewById(R.id.toggleButton).performClick();
        activity.findViewById(R.id.tvConfirm).performClick();
        // isFinishing is polled because the screen finishes only after the save has gone through.
        assertTrue(StandIns.waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The new mode's id is taken as the largest modeId on the host; for example, ids 1 to 8
        // plus the new one give the new one.
        int newest = 0;
        for (JsonElement e : ModeSession.host().getAsJsonArray("modes")) {
            newest = Math.max(newest, e.getAsJsonObject().get("modeId").getAsInt());
        }
        assertEquals("会客", ModeSession.mode(newest).get("tag").getAsString());
        assertEquals("1", saved(newest, "00124B0001A1").getAsJsonObject("params").get("state").getAsString());
        // Only the toggled lamp is saved, so devicelist.HGC0001 holds exactly one entry.
        assertEquals(1, ModeSession.mode(newest).getAsJsonObject("devicelist").getAsJsonArray("HGC0001").size());

        SceneModeActivity modes = Robolectric.buildActivity(SceneModeActivity.class).setup().get();
        final int id = newest;
        // Building the modes screen refreshes Constant.GLOBAL_MODE; the new id appearing there
        // shows the mode is listed. The id is copied into a final local for the lambda.
        assertTrue(StandIns.waitFor(() -> Constant.GLOBAL_MODE.stream().anyMatch(m -> m.getModeId() == id)));
    }

    @Test
    public void editingAModeRenamesItAddsADeviceSetsActionsAndMakesItManual() throws Exception {
        // Mode 7 already has a 20:00 timer on the server, which the screen must load and show.
        open(edit(7, "观影"));
        assertTrue(ModeSession.screen(activity).contains("20:00"));

        activity.findViewById(R.id.tv_mode_name).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.et_popup_first)).setText("电影之夜");
        popup().getContentView().findViewById(R.id.tv_popup_ok).performClick();
        // The title changes only after the rename reaches the server, hence the wait; the server
        // tag is checked afterwards.
        assertTrue(StandIns.waitFor(() -> "电影之夜".equals(
                ModeSession.text(activity.getWindow().getDecorView(), R.id.tvTitle).getText().toString())));
        assertEquals("电影之夜", ModeSession.mode(7).get("tag").getAsString());

        // add a device: the add button opens the device chooser (request 1000)
        activity.findViewById(R.id.ivRight).performClick();
        // Consumes the started Intent; the same Intent object is later passed to receiveResult as
        // the request it answers.
        Intent choose = ModeSession.started(activity, SceneChooseDeviceActivity.class);
        SceneChooseDeviceActivity chooser = Robolectric.buildActivity(SceneChooseDeviceActivity.class, choose).setup().get();
        ExpandableListView devices = chooser.findViewById(R.id.expandableListView);
        assertTrue(StandIns.waitFor(() -> devices.getExpandableListAdapter().getGroupCount() > 0));
        ModeSession.row(devices, "卧室音乐").findViewById(R.id.fl_parent).performClick();
        chooser.findViewById(R.id.tvConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Robolectric does not pass results between separately built activities, so the chooser's
        // result is delivered by hand.
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        // music volume and a panel scene
        ModeSession.row(list, "卧室音乐").findViewById(R.id.ll_switch).performClick();
        ViewGroup music = (ViewGroup) popup().getContentView();
        ((WheelView) music.findViewById(R.id.wv_start_volume)).setSeletion(4);
        ((WheelView) music.findViewById(R.id.wv_end_volume)).setSeletion(9);
        music.findViewById(R.id.tv_popup_ok).performClick();
        View panel = ModeSession.row(list, "调光面板");
        View warm = panel.findViewById(R.id.rb_light_adjust_warm);
        // Walks from the warm button up to the row root, checking that each ancestor is visible.
        for (View v = warm; v != panel; v = (View) v.getParent()) {
            assertEquals(View.VISIBLE, v.getVisibility()); // nothing hides the panel's scene buttons
        }
        warm.performClick();

        // Choosing manual mode turns the timer off: timeTask.on is saved as "off", and the timer
        // area is GONE on reopen.
        activity.findViewById(R.id.tv_manual).performClick();
        activity.findViewById(R.id.tvConfirm).performClick();
        assertTrue(StandIns.waitFor(activity::isFinishing));

        JsonObject mode = ModeSession.mode(7);
        assertEquals("off", mode.getAsJsonObject("timeTask").get("on").getAsString());
        assertEquals("5", saved(7, "00124B0005M2").getAsJsonObject("params").get("volume").getAsString());
        assertEquals("10", saved(7, "00124B0005M2").getAsJsonObject("params").get("maxVol").getAsString());
        // The warm scene of the dimmer panel is saved as state "3".
        assertEquals("3", saved(7, "00124B0001L1").getAsJsonObject("params").get("state").getAsString());

        // Reopening with the new tag checks that volume, device selection and panel scene are
        // loaded back from the server.
        open(edit(7, "电影之夜"));
        assertTrue(ModeSession.shows(ModeSession.row(list, "卧室音乐"), "起始音量：5"));
        assertTrue(ModeSession.row(list, "卧室音乐").findViewById(R.id.iv_device_choice).isSelected());
        assertEquals(R.id.rb_light_adjust_warm,
                ((RadioGroup) ModeSession.row(list, "调光面板").findViewById(R.id.rg_light_adjust)).getCheckedRadioButtonId());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_timer_setting).getVisibility());
    }

    @Test
    public void aTimerIsRegisteredBeforeTheModeIsSaved() throws Exception {
        open(edit(2, "离家"));
        activity.findViewById(R.id.tv_timer).performClick();
        // The timer screen receives the mode id as the string "2", not as an int.
        Intent timerIntent = ModeSession.started(activity, LinkModeTimerActivity.class);
        assertEquals("2", timerIntent.getStringExtra("modeId"));
        // Hour 7 and minute 30 give 07:30; the first weekday child is saved under repeat key "1".
        LinkModeTimerActivity timer = Robolectric.buildActivity(LinkModeTimerActivity.class, timerIntent).setup().get();
        ((WheelView) timer.findViewById(R.id.wv_timer_hour)).setSeletion(7);
        ((WheelView) timer.findViewById(R.id.wv_timer_minute)).setSeletion(30);
        ((ViewGroup) timer.findViewById(R.id.ll_timer_week)).getChildAt(0).performClick();
        timer.findViewById(R.id.tvRight).performClick();
        // The timer's own result code and Intent are delivered back, and the screen must show
        // 07:30 before the save.
        shadowOf(activity).receiveResult(timerIntent, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
        assertTrue(ModeSession.screen(activity).contains("07:30"));

        activity.findViewById(R.id.tvConfirm).performClick();
        assertTrue(StandIns.waitFor(activity::isFinishing));
        JsonObject task = ModeSession.mode(2).getAsJsonObject("timeTask");
        assertEquals("on", task.get("on").getAsString());
        assertEquals("07:30", task.get("triggerTime").getAsString());
        // repeat[0] maps the day key "1" to the trigger time.
        assertEquals("07:30", task.getAsJsonArray("repeat").get(0).getAsJsonObject().get("1").getAsString());
        // the mode keeps its devices
        assertEquals("0", saved(2, "00124B0003C3").getAsJsonObject("params").get("state").getAsString());
    }

    @Test
    public void namesAndTimersAreRefusedWhereTheModeCannotTakeThem() throws Exception {
        // A new mode with no preset chosen: confirm shows the choose-a-mode prompt and timer shows
        // the create-first prompt, and neither finishes the screen.
        open(new Intent(RuntimeEnvironment.getApplication(), SceneTimerActivity.class).putExtra("add", "new"));
        // a typed name is only the tag: without a preset the new mode cannot be confirmed
        activity.findViewById(R.id.tv_mode_name).performClick();
        assertTrue(popup().isShowing());
        ((EditText) popup().getContentView().findViewById(R.id.et_popup_first)).setText("书房");
        popup().getContentView().findViewById(R.id.tv_popup_ok).performClick();
        assertEquals("书房", ModeSession.text(activity.getWindow().getDecorView(), R.id.tv_mode_name).getText().toString());
        activity.findViewById(R.id.tvConfirm).performClick();
        assertTrue(ModeSession.screen(activity).contains("请先选择模式"));
        activity.findViewById(R.id.tv_timer).performClick();
        assertTrue(ModeSession.screen(activity).contains("请先创建模式再设定时"));
        assertFalse(activity.isFinishing());

        open(edit(1, "回家"));
        activity.findViewById(R.id.tv_mode_name).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.et_popup_first)).setText("一二三四五六七八九十一");
        popup().getContentView().findViewById(R.id.tv_popup_ok).performClick();
        ModeSession.idle();
        assertEquals("名称长度超出限制", ShadowToast.getTextOfLatestToast());
        assertEquals("回家", ModeSession.mode(1).get("tag").getAsString());
    }

    @Test
    public void anOfflineGatewayOfTheHomeDoesNotHoldBackTheDeviceLists() throws Exception {
        // The extra gateway HGC0002 has no state set; both device lists must still show the rows
        // of HGC0001.
        AddGatewayItemBean offline = new AddGatewayItemBean();
        offline.setHostId("HGC0002");
        offline.setHostName("老家");
        Constant.HOME_GATEWAY_LIST.add(offline);
        open(new Intent(RuntimeEnvironment.getApplication(), SceneTimerActivity.class).putExtra("add", "new"));
        assertNotNull(ModeSession.row(list, "客厅灯"));

        // The chooser is built with an empty HashMap under data, unlike the Intent from the edit
        // screen.
        SceneChooseDeviceActivity chooser = Robolectric.buildActivity(SceneChooseDeviceActivity.class,
                new Intent().putExtra("data", new java.util.HashMap<String, Object>())).setup().get();
        ExpandableListView devices = chooser.findViewById(R.id.expandableListView);
        assertTrue(StandIns.waitFor(() -> devices.getExpandableListAdapter().getGroupCount() > 0));
        assertNotNull(ModeSession.row(devices, "客厅灯"));
    }
}
