/*
 * Tests the area picker RoomDetailsActivity as reached from a dimmer panel's settings screen,
 * ModifyDeviceActivity, once to choose its switch output and once to choose its light sensor.
 * setUp opens the seeded home, and open() builds each screen from the Intent the previous screen
 * started. The tests check both the settings row text and what the StandIns server stored for the
 * dimmer under host HGC0001. The second test also shows that a room with no sensor gives an empty
 * picker whose confirm leaves the earlier choice in place.
 */
package com.velrifen.jiaweishi.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.home.HomeScreens;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.mvvmcomponent.views.LightAdjustActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomDetailsActivityTest {
    /**
     * Address of the dimmer under test, matched against Constant.DEVICE_RELATE and against the
     * devices the server stores.
     */
    private static final String DIMMER = "00124B0001L1";

    @Before
    public void setUp() throws Exception {
        HomeScreens.openHome();
    }

    /** The screen of this Intent: one the app sent must name it. */
    private static <T extends Activity> T open(Class<T> type, Intent i) {
        // An Intent without a component was built by the test and may open any type. One the app
        // started must name the class being built.
        assertTrue(i.getComponent() == null || type.getName().equals(i.getComponent().getClassName()));
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The dimmer as the stand-in stores it (HGC0001). */
    private static JsonObject stored() {
        try {
            // Reads under the server object's monitor and returns a deepCopy, so later assertions
            // work on a snapshot detached from the stored JSON.
            synchronized (StandIns.server()) {
                for (com.google.gson.JsonElement e : StandIns.server().hostState("HGC0001").getAsJsonArray("devices")) {
                    if (DIMMER.equals(e.getAsJsonObject().get("addr").getAsString())) {
                        return e.getAsJsonObject().deepCopy();
                    }
                }
            }
        } catch (Exception e) {
            // Wrapping checked exceptions in an AssertionError lets stored() be called inside
            // waitFor lambdas.
            throw new AssertionError(e);
        }
        // Returns null when no stored device has the dimmer's address.
        return null;
    }

    /** The dimmer's settings as its light screen opens them. */
    private static ModifyDeviceActivity settings(DeviceRelate dimmer) {
        LightAdjustActivity light = open(LightAdjustActivity.class, new Intent().putExtra("device", dimmer));
        // Tapping the switch-position view on the light screen starts ModifyDeviceActivity, which
        // is then opened from that Intent.
        light.findViewById(R.id.tvSwitchPosition).performClick();
        return open(ModifyDeviceActivity.class, HomeScreens.next(light));
    }

    @Test
    public void theDimmersSwitchOutputIsPickedByAreaAndSaved() throws Exception {
        DeviceRelate dimmer = null;
        // If several relations share the address, the last match wins. If none matches, dimmer
        // stays null.
        for (DeviceRelate r : Constant.DEVICE_RELATE) {
            if (DIMMER.equals(r.getDeviceProp().getAddr())) {
                dimmer = r;
            }
        }
        ModifyDeviceActivity settings = settings(dimmer);
        HomeScreens.find(settings.findViewById(R.id.ll_info_rows), "开关位置：").performClick();
        Intent pick = HomeScreens.next(settings);
        // The picker is started in OnlyOneSwitch mode, for the dimmer's single switch link.
        assertEquals("OnlyOneSwitch", pick.getStringExtra("bindType"));
        RoomDetailsActivity a = open(RoomDetailsActivity.class, pick);
        View list = a.findViewById(R.id.elvFurnitureList);
        // The list text is one area header followed by its devices, each ended by a newline.
        assertTrue(StandIns.waitFor(() -> StandIns.texts(list).equals("新区域\n客厅灯\n主灯\n四路开关\n筒灯\n射灯\n灯带\n吊灯\n")));
        HomeScreens.find(list, "主灯").performClick();
        HomeScreens.find(list, "射灯").performClick();
        a.findViewById(R.id.tvModifyConfirm).performClick();
        assertTrue(a.isFinishing());
        // After two entries are tapped, the row shows the second one after the switch's name, as
        // the expected text spells out.
        assertTrue(StandIns.waitFor(() -> HomeScreens.screen(settings).contains("开关位置：客厅/新区域/四路开关-射灯")));
        JsonObject link = stored().getAsJsonObject("linkOnlyOneSwitch");
        assertEquals("00124B0001A4", link.getAsJsonObject("deviceProp").get("addr").getAsString());
        // The stored link keeps the chosen output as a small JSON object under
        // deviceStatus.linked.
        assertEquals("{\"link2\":\"1\"}", link.getAsJsonObject("deviceStatus").get("linked").toString());
    }

    @Test
    public void theEarlierSensorComesChosenAndARoomWithoutOneChangesNothing() throws Exception {
        // the dimmer as the server sends it once it follows the living room's sensor
        Device linked = new Gson().fromJson("{\"addr\":\"" + DIMMER + "\",\"type\":\"LightAdjustPannel\",\"name\":\"调光面板\","
                + "\"roomId\":\"1\",\"roomname\":\"客厅\",\"linkLightSensor\":{\"deviceProp\":{\"addr\":\"00124B0004R1\","
                + "\"areaId\":\"1\",\"roomname\":\"客厅\",\"areaname\":\"新区域\"},\"deviceStatus\":{\"name\":\"光照传感器\"}}}", Device.class);
        ModifyDeviceActivity settings = open(ModifyDeviceActivity.class, new Intent().putExtra("device", linked));
        // The sensor already linked in the Device JSON is shown in the row before any picking.
        assertTrue(HomeScreens.screen(settings).contains("光感位置：客厅/新区域/光照传感器"));
        HomeScreens.find(settings.findViewById(R.id.ll_info_rows), "光感位置：客厅/新区域/光照传感器").performClick();
        RoomDetailsActivity a = open(RoomDetailsActivity.class, HomeScreens.next(settings));
        assertTrue(StandIns.waitFor(() -> StandIns.texts(a.findViewById(R.id.elvFurnitureList)).equals("新区域\n光照传感器\n")));
        a.findViewById(R.id.tvModifyConfirm).performClick();
        // Confirming without a tap still saves, because the earlier sensor comes preselected, so
        // linkLightSensor appears in storage.
        assertTrue(StandIns.waitFor(() -> stored().has("linkLightSensor")));

        // a dimmer in the bedroom, where there is no sensor: nothing is chosen and nothing saved
        linked.setRoomId("2");
        linked.setRoomname("卧室");
        ModifyDeviceActivity bedroom = open(ModifyDeviceActivity.class, new Intent().putExtra("device", linked));
        HomeScreens.find(bedroom.findViewById(R.id.ll_info_rows), "光感位置：客厅/新区域/光照传感器").performClick();
        RoomDetailsActivity empty = open(RoomDetailsActivity.class, HomeScreens.next(bedroom));
        Thread.sleep(500); // the gateway's (empty) answer
        HomeScreens.idle();
        assertEquals("", StandIns.texts(empty.findViewById(R.id.elvFurnitureList)));
        empty.findViewById(R.id.tvModifyConfirm).performClick();
        assertTrue(empty.isFinishing());
        HomeScreens.idle();
        // The confirm on an empty picker finishes it while the bedroom row keeps its earlier
        // sensor text.
        assertTrue(HomeScreens.screen(bedroom).contains("光感位置：客厅/新区域/光照传感器"));
    }
}
