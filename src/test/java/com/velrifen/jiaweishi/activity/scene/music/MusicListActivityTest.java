/*
 * Tests MusicListActivity on the seeded home's Audio devices: the rows it lists and which screen a
 * tap opens for each host kind. The first row needs a local gateway connection, taken from
 * Constant.LOCAL_CONNECTION_IP. With the IP empty, a tap only shows the not-in-gateway message;
 * with an IP set, it opens MusicWiseActivity. tearDown clears the IP so later tests start without
 * a local connection.
 */
package com.velrifen.jiaweishi.activity.scene.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.home.HomeScreens;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.mvvmcomponent.views.MusicWiseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {
    @After
    public void tearDown() {
        Constant.LOCAL_CONNECTION_IP = "";
    }

    @Test
    public void listsTheMusicHostsAndOpensEachByBrand() throws Exception {
        HomeScreens.openHome();
        ArrayList<DeviceRelate> audio = new ArrayList<>();
        // Only devices of type "Audio" go into the list, in Constant.DEVICE_RELATE order.
        for (DeviceRelate d : Constant.DEVICE_RELATE) {
            if ("Audio".equals(d.getDeviceProp().getType())) {
                audio.add(d);
            }
        }
        MusicListActivity a = Robolectric.buildActivity(MusicListActivity.class,
                new Intent().putExtra("devices", audio)).setup().get();
        String screen = HomeScreens.screen(a);
        assertTrue(screen, screen.startsWith("背景音乐\n背景音乐\n华尔兹\n已连接\n卧室音乐\n华尔兹485\n未连接"));

        ListView list = a.findViewById(R.id.listView);
        Constant.LOCAL_CONNECTION_IP = "";
        list.performItemClick(null, 0, 0);
        // A null from next means no screen started, so the refusal shows up only as the message
        // text on screen.
        assertNull(HomeScreens.next(a));
        assertTrue(HomeScreens.screen(a).contains(a.getString(R.string.toast_not_in_gateway)));

        Constant.LOCAL_CONNECTION_IP = "127.0.0.1";
        list.performItemClick(null, 0, 0);
        Intent wise = HomeScreens.next(a);
        assertEquals(MusicWiseActivity.class.getName(), wise.getComponent().getClassName());
        // The device extra's address is the local connection IP set above.
        assertEquals("127.0.0.1", ((DeviceRelate) wise.getSerializableExtra("device")).getDeviceProp().getAddr());
        // The second row opens MusicWise485Activity, which is then built to check that its screen
        // begins with the device's name.
        list.performItemClick(null, 1, 1);
        Intent wired = HomeScreens.next(a);
        assertEquals(MusicWise485Activity.class.getName(), wired.getComponent().getClassName());
        MusicWise485Activity w = Robolectric.buildActivity(MusicWise485Activity.class, wired).setup().get();
        assertTrue(HomeScreens.screen(w).startsWith("卧室音乐"));
    }
}
