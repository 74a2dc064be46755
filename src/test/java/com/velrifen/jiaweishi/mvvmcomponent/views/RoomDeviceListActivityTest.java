/*
 * Checks the room device list. Each row shows a device's name, a note label and a connected or
 * not-connected text. A row opens the floor-heating screen for its device, and a changed record
 * shows after the device list is reloaded. The first test builds two DeviceRelate objects from
 * JSON. The second uses the logged-in bedroom with an added water heater, which is removed in
 * finally.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.model.DeviceRelate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomDeviceListActivityTest {

    @Test
    public void aRowIsConnectedUnlessItsDeviceIsOffline() {
        java.util.ArrayList<DeviceRelate> panels = new java.util.ArrayList<>();
        // offline 0 and 1 give L0 shown as connected and L1 as not connected.
        for (int offline = 0; offline < 2; offline++) {
            panels.add(new com.google.gson.Gson().fromJson("{\"deviceProp\":{\"addr\":\"L" + offline + "\",\"type\":\"AirSystem\","
                    + "\"name\":\"新风" + offline + "\",\"note\":\"\"},\"deviceStatus\":{\"addr\":\"L" + offline
                    + "\",\"type\":\"AirSystem\",\"offline\":" + offline + "}}", DeviceRelate.class));
        }
        // The list and title arrive as extras, so no login is needed.
        RoomDeviceListActivity a = DeviceScreens.open(RoomDeviceListActivity.class,
                new Intent().putExtra("device", panels).putExtra("title", "新风"));
        DeviceScreens.idle();
        assertEquals("新风\n新风0\n备注 : \n已连接\n新风1\n备注 : \n未连接\n", DeviceScreens.screen(a));
    }

    @Test
    public void listsTheRoomsHeatersOpensOneAndFollowsDeviceUpdates() throws Exception {
        DeviceScreens.logIn();
        JsonObject water = DeviceScreens.addWaterHeater();
        try {
            Intent intent = DeviceScreens.tapTile("2", "卧室", "地暖");
            RoomDeviceListActivity a = DeviceScreens.open(RoomDeviceListActivity.class, intent);
            DeviceScreens.idle();
            // The electric heater comes first and is not connected; the water heater second,
            // connected.
            assertEquals("地暖\n地暖\n备注 : \n未连接\n水地暖\n备注 : \n已连接\n", DeviceScreens.screen(a));

            RecyclerView list = a.findViewById(R.id.rvRoomDevice);
            // Child 1 is the water heater row; its click starts FloorHeatingActivity with that
            // device as the extra.
            list.getChildAt(1).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(FloorHeatingActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("00124B0002F2", ((DeviceRelate) next.getSerializableExtra("device")).getDeviceProp().getAddr());

            // the water heater is switched off elsewhere; the next poll broadcasts the change
            water.getAsJsonObject("value").addProperty("state", "0");
            // waitFor polls until the last row shows the change.
            DeviceScreens.reloadDevices();
            assertTrue(DeviceScreens.waitFor(() -> DeviceScreens.screen(a).endsWith("水地暖\n备注 : \n未连接\n")));
        } finally {
            DeviceScreens.devices().remove(water);
        }
    }
}
