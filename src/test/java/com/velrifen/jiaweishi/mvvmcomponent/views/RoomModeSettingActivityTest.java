/*
 * Tests editing a room mode end to end. A long click on the bedroom's scene screen opens mode 8,
 * and its name is checked and changed through the edit dialog. A timer and two devices are picked
 * on their own screens and passed back as activity results. Actions are set per device, and
 * confirming saves to the host state, which the test reads back. Each child activity is built on
 * its own, so results are handed back with receiveResult. A second test feeds a ModeAct directly
 * and checks the name rules and that a nameless mode opens no edit dialog.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import static com.velrifen.jiaweishi.mvvmcomponent.views.DeviceScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.link.LinkModeTimerActivity;
import com.velrifen.jiaweishi.activity.scene.SceneDisplayActivity;
import com.velrifen.jiaweishi.model.ModeAct;
import com.velrifen.jiaweishi.model.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoomModeSettingActivityTest {

    @Test
    public void aRoomModeIsRenamedTimedGivenDevicesAndActionsAndSaved() throws Exception {
        DeviceScreens.logIn();
        // The live mode 8 object in the host state, so saved changes can be read from it; seeded
        // keeps a copy for restoring.
        JsonObject mode = mode8();
        JsonObject seeded = mode.deepCopy();
        try {
            // The scene screen for the bedroom, room 2.
            SceneDisplayActivity room = Robolectric.buildActivity(SceneDisplayActivity.class,
                    new Intent().putExtra("RoomObject", new Room("卧室", "2"))).setup().get();
            // Modes load after a request, so the test waits for the 阅读 entry.
            assertTrue(DeviceScreens.waitFor(() -> DeviceScreens.withText(room.getWindow().getDecorView(), "阅读") != null));
            DeviceScreens.withText(room.getWindow().getDecorView(), "阅读").performLongClick();
            // The long click starts the edit screen; this intent is reused at the end to send its
            // result back.
            Intent edit = shadowOf(room).getNextStartedActivity();
            RoomModeSettingActivity a = DeviceScreens.open(RoomModeSettingActivity.class, edit);
            assertTrue(DeviceScreens.screen(a).startsWith("阅读模式\n"));

            // Five characters is over the limit, so a toast refuses it and nothing is saved.
            rename(a, "五个字名字");
            assertEquals(a.getString(R.string.not_exceed), ShadowToast.getTextOfLatestToast());
            rename(a, "书房");
            assertTrue(DeviceScreens.waitFor(() -> DeviceScreens.screen(a).startsWith("书房模式\n")));
            // The saved tag becomes the new name, while the screen title appends 模式.
            assertEquals("书房", mode.get("tag").getAsString());

            a.findViewById(R.id.rb_trigger_timer).performClick();
            Intent toTimer = shadowOf(a).getNextStartedActivity();
            LinkModeTimerActivity timer = DeviceScreens.open(LinkModeTimerActivity.class, toTimer);
            ((ViewGroup) timer.findViewById(R.id.ll_timer_week)).getChildAt(0).performClick();
            // After the first weekday is picked, tvRight confirms and sets the timer's result.
            timer.findViewById(R.id.tvRight).performClick();
            returnResult(a, toTimer, timer);
            // the timer row opens the timer again; going back keeps it
            ((View) DeviceScreens.withText(a.getWindow().getDecorView(), "定时时间").getParent()).performClick();
            // A cancelled result for the reopened timer must leave the earlier timer in place, as
            // timeTask shows on save.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
            idle();

            a.findViewById(R.id.ivRight).performClick();
            Intent toChoose = shadowOf(a).getNextStartedActivity();
            RoomModeChooseDeviceActivity choose = DeviceScreens.open(RoomModeChooseDeviceActivity.class, toChoose);
            // Rows are clicked through the text's parent view, which holds the click handler.
            assertTrue(DeviceScreens.waitFor(() -> DeviceScreens.screen(choose).contains("调光面板")));
            ((View) DeviceScreens.withText(choose.getWindow().getDecorView(), "客厅灯").getParent()).performClick();
            idle();
            ((View) DeviceScreens.withText(choose.getWindow().getDecorView(), "调光面板").getParent()).performClick();
            idle();
            choose.findViewById(R.id.tvConfirm).performClick();
            returnResult(a, toChoose, choose);

            RecyclerView devices = a.findViewById(R.id.rv_room_mode_device);
            // One row per chosen device.
            assertEquals(2, devices.getChildCount());
            // Warm on the panel is saved as state 3 and the lamp's toggle as 1.
            row(devices, "调光面板").findViewById(R.id.rb_light_adjust_warm).performClick();
            row(devices, "客厅灯").findViewById(R.id.toggleButton).performClick();
            a.findViewById(R.id.tvConfirm).performClick();
            assertTrue(DeviceScreens.waitFor(a::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

            assertEquals("on", mode.getAsJsonObject("timeTask").get("on").getAsString());
            StringBuilder actions = new StringBuilder();
            // Collects name=state for each saved action in list order.
            for (com.google.gson.JsonElement d : mode.getAsJsonObject("devicelist").getAsJsonArray("HGC0001")) {
                actions.append(d.getAsJsonObject().get("devicename").getAsString()).append('=')
                        .append(d.getAsJsonObject().getAsJsonObject("params").get("state").getAsString()).append(';');
            }
            assertEquals("客厅灯=1;调光面板=3;", actions.toString());
            // Hands the OK result to the scene screen, which should then show 书房.
            shadowOf(room).receiveResult(edit, Activity.RESULT_OK, null);
            assertTrue(DeviceScreens.waitFor(() -> DeviceScreens.withText(room.getWindow().getDecorView(), "书房") != null));
        } finally {
            // Puts every seeded key back on the live object, overwriting the changed fields.
            for (String k : seeded.keySet()) {
                mode.add(k, seeded.get(k));
            }
        }
    }

    @Test
    public void namesNeedOneToFourCharactersWithAChineseOneAndANamelessModeIsNotRenamed() throws Exception {
        // A ModeAct built in memory, with no login.
        ModeAct reading = new ModeAct();
        reading.setModeId("8");
        reading.setName("阅读 模式");
        reading.setTag("阅读");
        reading.setDevicelist(new java.util.ArrayList<>());
        RoomModeSettingActivity a = DeviceScreens.open(RoomModeSettingActivity.class, new Intent().putExtra("modeAct", reading));
        // An empty name gives the input prompt, and abcd has no Chinese character, so it is
        // refused; the tag stays 阅读.
        rename(a, "");
        assertEquals(a.getString(R.string.txt_input_mode_name), ShadowToast.getTextOfLatestToast());
        rename(a, "abcd");
        assertEquals(a.getString(R.string.txt_mode_name_chinese_only), ShadowToast.getTextOfLatestToast());
        assertEquals("阅读", reading.getTag());

        // With an empty name, tapping the name shows a hint instead of the edit dialog.
        reading.setName("");
        a = DeviceScreens.open(RoomModeSettingActivity.class, new Intent().putExtra("modeAct", reading));
        a.findViewById(R.id.tvModeName).performClick();
        idle();
        assertTrue(DeviceScreens.screen(a).contains(a.getString(R.string.toast_mode_icon)));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("edit"));
    }

    /**
     * Opens the edit dialog, types the name and presses agree; each idle lets the dialog appear
     * and the click's work finish, and it fails if no dialog opened.
     */
    private static void rename(RoomModeSettingActivity a, String name) {
        a.findViewById(R.id.tvModeName).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("edit");
        assertNotNull(dialog);
        ((EditText) dialog.getView().findViewById(R.id.etModelName)).setText(name);
        dialog.getView().findViewById(R.id.tvAgree).performClick();
        idle();
    }

    /**
     * Hands the child's result code and intent to the caller as if the child had finished.
     */
    private static void returnResult(Activity caller, Intent request, Activity child) {
        shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * Returns the live mode 8 object of host HGC0001, or null if there is none.
     */
    private static JsonObject mode8() throws Exception {
        for (com.google.gson.JsonElement m : StandIns.server().hostState("HGC0001").getAsJsonArray("modes")) {
            if (m.getAsJsonObject().get("modeId").getAsInt() == 8) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Matches the row whose text begins with the name followed by 【, and throws AssertionError
     * naming the device when none matches.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandIns.texts(list.getChildAt(i)).startsWith(name + "【")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }
}
