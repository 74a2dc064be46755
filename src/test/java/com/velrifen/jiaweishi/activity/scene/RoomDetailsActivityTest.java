package com.velrifen.jiaweishi.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.home.HomeScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class RoomDetailsActivityTest {
    /** Receives the choice as ModifyDeviceActivity would, on the de.greenrobot 2.x bus. */
    public static class Receiver {
        RoomDetailsActivity.StringEvent event;

        public void onEventMainThread(RoomDetailsActivity.StringEvent e) {
            event = e;
        }
    }

    private final Receiver receiver = new Receiver();

    @Before
    public void setUp() throws Exception {
        HomeScreens.openHome();
        EventBus.getDefault().register(receiver);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(receiver);
    }

    /** The screen for a room of the current gateway (0 = 客厅, 1 = 卧室), as ModifyDeviceActivity opens it. */
    private static RoomDetailsActivity open(int room, String bindType, ModifyDeviceActivity.ChoosedEntity chosen) {
        Intent i = new Intent().putExtra("room", Constant.GATEWAY.getRoom().get(room)).putExtra("bindType", bindType);
        if (chosen != null) {
            i.putExtra("choosedDevice", chosen);
        }
        return Robolectric.buildActivity(RoomDetailsActivity.class, i).setup().get();
    }

    @Test
    public void oneOutputOfASwitchIsPickedByAreaAndHandedBackOnTheEventBus() throws Exception {
        RoomDetailsActivity a = open(0, "OnlyOneSwitch", null);
        View list = a.findViewById(R.id.elvFurnitureList);
        assertTrue(StandIns.waitFor(() -> StandIns.texts(list).equals("新区域\n客厅灯\n主灯\n四路开关\n筒灯\n射灯\n灯带\n吊灯\n")));
        HomeScreens.find(list, "主灯").performClick();
        HomeScreens.find(list, "射灯").performClick();
        a.findViewById(R.id.tvModifyConfirm).performClick();
        assertEquals("客厅/新区域/四路开关-射灯", receiver.event.string);
        assertEquals("00124B0001A4", receiver.event.addr);
        assertEquals("{link2=1}", receiver.event.linked.toString());
        assertEquals("{name2=射灯}", receiver.event.lightName.toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theEarlierSensorComesChosenAndARoomWithoutOneHandsBackNothing() throws Exception {
        ModifyDeviceActivity.ChoosedEntity chosen = new ModifyDeviceActivity.ChoosedEntity();
        chosen.areaId = "1";
        chosen.addr = "00124B0004R1";
        RoomDetailsActivity a = open(0, "LightSensor", chosen);
        assertTrue(StandIns.waitFor(() -> StandIns.texts(a.findViewById(R.id.elvFurnitureList)).equals("新区域\n光照传感器\n")));
        a.findViewById(R.id.tvModifyConfirm).performClick();
        assertEquals("客厅/新区域/光照传感器", receiver.event.string);

        RoomDetailsActivity bedroom = open(1, "LightSensor", null);
        Thread.sleep(500); // the gateway's (empty) answer
        HomeScreens.idle();
        assertEquals("", StandIns.texts(bedroom.findViewById(R.id.elvFurnitureList)));
        bedroom.findViewById(R.id.tvModifyConfirm).performClick();
        assertEquals("LightSensor", receiver.event.bindType);
        assertNull(receiver.event.addr);
        assertTrue(bedroom.isFinishing());
    }
}
