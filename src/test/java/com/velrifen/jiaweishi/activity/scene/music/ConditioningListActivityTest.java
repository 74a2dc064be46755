/*
 * Tests ConditioningListActivity, a room's appliance list, in two ways. The first test adds a TV
 * and a DVD player to HGC0001's stored devices, refreshes Constant.DEVICE_RELATE through
 * BaseListenerActivity, and walks from the bedroom's SceneDisplayActivity tile to the list. It
 * then checks the rows, their icons, and which rows open a controller, and removes the added
 * devices in finally. The second test builds the list directly from serialized DeviceRelate
 * extras. It checks that the doorbell row asks for notification permission while notifications are
 * off, and that each type's Intent carries the extras its screen reads.
 */
package com.velrifen.jiaweishi.activity.scene.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.remotectler.AirConditionControllerActivity;
import com.velrifen.jiaweishi.activity.remotectler.TVControllerActivity;
import com.velrifen.jiaweishi.activity.scene.PannelSettingActivity;
import com.velrifen.jiaweishi.activity.scene.SceneDisplayActivity;
import com.velrifen.jiaweishi.activity.smartdoorbell.SmartDoorbellActivity;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.home.HomeScreens;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.Room;
import com.velrifen.jiaweishi.utils.userPermissionCheck.PermissionPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConditioningListActivityTest {
    /**
     * The TV has state "1" and a note; the DVD has state "0" and no note. The screen check below
     * expects the TV online with its note and the DVD offline with an empty note.
     */
    private static final String TV = "{\"addr\":\"00124B0007T1\",\"type\":\"TV\",\"name\":\"卧室电视\",\"roomId\":\"2\",\"note\":\"床尾\",\"value\":{\"state\":\"1\"}}";
    private static final String DVD = "{\"addr\":\"00124B0007D1\",\"type\":\"DVD\",\"name\":\"影碟机\",\"roomId\":\"2\",\"value\":{\"state\":\"0\"}}";

    private static int icon(ListView list, int row) {
        // Robolectric's drawable shadow records the resource id a drawable was created from, so
        // icons are compared by resource.
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theRoomsAppliancesOpenTheirScreens() throws Exception {
        HomeScreens.openHome();
        JsonArray devices = StandIns.server().hostState("HGC0001").getAsJsonArray("devices");
        JsonObject tv = new JsonParser().parse(TV).getAsJsonObject();
        JsonObject dvd = new JsonParser().parse(DVD).getAsJsonObject();
        devices.add(tv);
        devices.add(dvd);
        try {
            // Emptying the list before the refresh means the size check passes only once
            // getDeviceStatusInfo has filled it again.
            Constant.DEVICE_RELATE = new ArrayList<>();
            Robolectric.buildActivity(BaseListenerActivity.class).setup().get().getDeviceStatusInfo();
            assertTrue(StandIns.waitFor(() -> Constant.DEVICE_RELATE.size() > 2));

            SceneDisplayActivity room = Robolectric.buildActivity(SceneDisplayActivity.class,
                    new Intent().putExtra("RoomObject", new Room("卧室", "2"))).setup().get();
            android.widget.GridView grid = room.findViewById(R.id.gvLivingRoom);
            int tile = 0;
            // Walks the grid adapter's map items until the one named "影音控制". If no tile has that
            // name, the index runs past the end.
            while (!"影音控制".equals(((Map<?, ?>) grid.getAdapter().getItem(tile)).get("name"))) {
                tile++;
            }
            // Clicks with a null view, so only the position reaches the grid's listener.
            grid.performItemClick(null, tile, tile);
            Intent i = HomeScreens.next(room);
            assertEquals(ConditioningListActivity.class.getName(), i.getComponent().getClassName());
            ConditioningListActivity a = Robolectric.buildActivity(ConditioningListActivity.class, i).setup().get();
            String screen = HomeScreens.screen(a);
            assertTrue(screen, screen.startsWith("影音控制\n卧室电视\n备注:床尾\n在线\n影碟机\n备注:\n离线"));
            ListView list = a.findViewById(R.id.listView);
            assertEquals(R.drawable.ic_device_tv, icon(list, 0));
            assertEquals(R.drawable.ic_device_dvd, icon(list, 1));

            list.performItemClick(null, 1, 1);
            // Tapping the DVD row, shown offline, starts no screen.
            assertNull(HomeScreens.next(a));
            list.performItemClick(null, 0, 0);
            Intent open = HomeScreens.next(a);
            assertEquals(TVControllerActivity.class.getName(), open.getComponent().getClassName());
            TVControllerActivity tvScreen = Robolectric.buildActivity(TVControllerActivity.class, open).setup().get();
            assertTrue(HomeScreens.screen(tvScreen).startsWith("卧室电视"));
        } finally {
            devices.remove(tv);
            devices.remove(dvd);
        }
    }

    @Test
    public void theDoorbellWantsNotificationsAndEachTypeGetsItsExtra() throws Exception {
        Gson gson = new Gson();
        ArrayList<DeviceRelate> devices = new ArrayList<>();
        // Each relation's address is "A-" plus its type, so every Intent's device extra can be
        // matched back to its row.
        for (String type : new String[]{"Doorbell", "Pannel", "AirCondition"}) {
            devices.add(gson.fromJson("{\"deviceProp\":{\"addr\":\"A-" + type + "\",\"type\":\"" + type + "\",\"name\":\"" + type
                    + "\"},\"deviceStatus\":{\"value\":{\"state\":\"1\"}}}", DeviceRelate.class));
        }
        Room room = new Room("客厅", "1");
        ConditioningListActivity a = Robolectric.buildActivity(ConditioningListActivity.class, new Intent()
                .putExtra("name", "一体机").putExtra("devices", devices).putExtra("room", room)).setup().get();
        ListView list = a.findViewById(R.id.listView);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // With notifications off, the doorbell row must show a permission popup instead of
        // opening.
        shadowOf(notifications).setNotificationsEnabled(false);
        list.performItemClick(null, 0, 0);
        assertNull(HomeScreens.next(a));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest popup must be a showing PermissionPopupWindow whose tip mentions "通知".
        assertTrue(popup instanceof PermissionPopupWindow && popup.isShowing());
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.tv_permission_tip)).getText().toString().contains("通知"));
        popup.dismiss();

        shadowOf(notifications).setNotificationsEnabled(true);
        list.performItemClick(null, 0, 0);
        Intent bell = HomeScreens.next(a);
        assertEquals(SmartDoorbellActivity.class.getName(), bell.getComponent().getClassName());
        // The doorbell gets the whole DeviceRelate, while the panel and the air conditioner below
        // get the inner Device.
        assertEquals("A-Doorbell", ((DeviceRelate) bell.getSerializableExtra("device")).getDeviceProp().getAddr());

        list.performItemClick(null, 1, 1);
        Intent pannel = HomeScreens.next(a);
        assertEquals(PannelSettingActivity.class.getName(), pannel.getComponent().getClassName());
        assertEquals("A-Pannel", ((Device) pannel.getSerializableExtra("device")).getAddr());
        // The panel screen also receives the room the list was opened with.
        assertEquals("1", ((Room) pannel.getSerializableExtra("room")).getRoomId());
        list.performItemClick(null, 2, 2);
        Intent air = HomeScreens.next(a);
        assertEquals(AirConditionControllerActivity.class.getName(), air.getComponent().getClassName());
        assertEquals("A-AirCondition", ((Device) air.getSerializableExtra("device")).getAddr());
    }
}
