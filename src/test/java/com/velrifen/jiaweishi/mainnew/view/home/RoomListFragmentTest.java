/*
 * Covers the home tab's room grid. The first test taps each room, then each device tile of the
 * SceneDisplayActivity it opens, and records which screen each tile starts or which message it
 * shows. The second test checks that a room tap needs Constant.PERMISSIONS only while
 * Constant.IS_INTERNET_CONN is true, and that an offline gateway shows its tip after the next
 * poll. The third checks that a newer gateway release shows a banner leading to
 * GatewayUpgradeActivity, and that the banner goes after the upgrade. Each test starts from
 * HomeScreens.openHome, so the seeded rooms are already listed.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.scene.SceneDisplayActivity;
import com.velrifen.jiaweishi.activity.settings.GatewayUpgradeActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;
import com.velrifen.jiaweishi.model.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RoomListFragmentTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen: the room grid gets the space above the home tiles
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void aRoomOpensItsDeviceTilesAndEachTileItsScreen() throws Exception {
        MainActivityNew main = HomeScreens.openHome();
        RecyclerView rooms = main.findViewById(R.id.recycler_view);
        // Rooms come in the server's order.
        assertEquals("客厅\n卧室\n", StandIns.texts(rooms));
        // Each summary is the room name, then name=screen for each tile in adapter order. A tile
        // that neither opens a screen nor shows the LAN message leaves its entry ending in "=".
        assertEquals("客厅 照明控制=LightingControlActivity 调光面板=LightAdjustActivity 背景音乐=请连接网关所在局域网"
                + " 视频监控=MainActivity", tiles(main, rooms, "客厅"));
        assertEquals("卧室 电源管理=PowerManageActivity 地暖=FloorHeatingActivity 背景音乐=MusicWise485Activity"
                + " 视频监控=MainActivity 安全报警=SecurityAlarmActivity", tiles(main, rooms, "卧室"));
    }

    /** Taps the room, then each of its tiles: what each opens (or the message it shows). */
    private static String tiles(MainActivityNew main, RecyclerView rooms, String room) {
        // find returns the first TextView with this text; findContainingItemView climbs from it to
        // the RecyclerView's item view.
        TextView name = (TextView) HomeScreens.find(rooms, room);
        View tile = rooms.findContainingItemView(name);
        // Layout checks under the phone qualifiers: the tile has a height, and its name is at
        // least one line high.
        assertTrue(tile.getHeight() > 0);
        assertTrue("the name is cut", name.getHeight() >= name.getLineHeight());
        tile.performClick();
        // Idling runs the work the click posted to the main looper, so a started activity is
        // recorded before next reads it.
        HomeScreens.idle();
        Intent i = HomeScreens.next(main);
        assertEquals(SceneDisplayActivity.class.getName(), i.getComponent().getClassName());
        // The room travels as the serializable extra "RoomObject".
        assertEquals(room, ((Room) i.getSerializableExtra("RoomObject")).getName());
        SceneDisplayActivity scene = Robolectric.buildActivity(SceneDisplayActivity.class, i).setup().get();
        GridView grid = scene.findViewById(R.id.gvLivingRoom);
        ListAdapter a = grid.getAdapter();
        StringBuilder sb = new StringBuilder(room);
        // One click per adapter position; each item is a Map whose "name" becomes the label.
        for (int p = 0; p < a.getCount(); p++) {
            grid.performItemClick(null, p, p);
            HomeScreens.idle();
            // Read from scene, not main, because the tile screens are started by
            // SceneDisplayActivity.
            Intent t = HomeScreens.next(scene);
            sb.append(' ').append(((Map<?, ?>) a.getItem(p)).get("name")).append('=');
            if (t != null) {
                // The started intent must resolve to an activity declared in the app.
                assertNotNull(scene.getPackageManager().resolveActivity(t, 0));
                // The regex drops everything up to the last dot, so both a full class name and one
                // starting with "." reduce to the bare name, such as LightingControlActivity.
                sb.append(t.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            } else if (HomeScreens.screen(scene).contains("请连接网关所在局域网")) {
                // This tile asks for the gateway's local network instead of opening a screen.
                sb.append("请连接网关所在局域网");
            }
        }
        // The tile screens are built fresh for each room, so the next room's taps start from a
        // clean scene.
        return sb.toString();
    }

    @Test
    public void aRoomNeedsTheRightOnTheInternetAndAnOfflineGatewayShowsItsTip() throws Exception {
        MainActivityNew main = HomeScreens.openHome();
        RecyclerView rooms = main.findViewById(R.id.recycler_view);
        View room = rooms.findContainingItemView(HomeScreens.find(rooms, "客厅"));
        View tip = main.findViewById(R.id.ll_gateway_tip);
        assertEquals(View.GONE, tip.getVisibility());
        JsonObject host = StandIns.server().hostState("HGC0001");
        // The first of the eight flags is 0, so with internet access a room tap is refused.
        Constant.PERMISSIONS = "0,1,1,1,1,1,1,1"; // rooms refused
        room.performClick();
        // The refusal starts nothing and shows its message on the main screen.
        assertNull(HomeScreens.next(main));
        assertTrue(HomeScreens.screen(main).contains("没有权限"));
        Constant.IS_INTERNET_CONN = false; // on the home network the right is not asked
        room.performClick();
        // Offline access skips the check, so the same tap opens the room.
        assertEquals(SceneDisplayActivity.class.getName(), HomeScreens.next(main).getComponent().getClassName());
        // Constant fields are static and persist across tests in this JVM, so the flag is restored
        // before the rest of the test.
        Constant.IS_INTERNET_CONN = true;

        // The server object is changed in place; the tip appears once the app's next poll reads
        // it.
        host.addProperty("online", false);
        HomeScreens.advance(5000); // the next poll
        assertTrue(StandIns.waitFor(() -> tip.getVisibility() == View.VISIBLE));
    }

    @Test
    public void aNewerGatewayReleaseShowsTheBannerWhoseScreenUpgradesTheGateway() throws Exception {
        JsonObject host = StandIns.server().hostState("HGC0001");
        // Set before openHome, so the home tab loads with manager rights already granted.
        Constant.ISMANAGER = true; // set once the user opened the gateway choice as its manager
        // Release 13 is what the upgrade is expected to install, as the softver check later
        // confirms.
        host.addProperty("latestSoftver", "13");
        MainActivityNew main = HomeScreens.openHome();
        View banner = main.findViewById(R.id.ll_gateway_update);
        assertTrue(StandIns.waitFor(() -> banner.getVisibility() == View.VISIBLE));
        main.findViewById(R.id.tv_gateway_update).performClick();
        Intent next = HomeScreens.next(main);
        assertEquals(GatewayUpgradeActivity.class.getName(), next.getComponent().getClassName());

        // The first fragment of the activity is the home tab; its child fragment in fl_room holds
        // the rooms.
        Fragment rooms = main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.fl_room);
        // The upgrade activity is built on its own and does not cover main, so the pause is done
        // by hand.
        rooms.onPause(); // the upgrade screen covers the home tab
        GatewayUpgradeActivity upgrade = Robolectric.buildActivity(GatewayUpgradeActivity.class, next).setup().get();
        // tvRight asks for the upgrade, and tv_popup_ok in the popup confirms it.
        upgrade.findViewById(R.id.tvRight).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_popup_ok).performClick();
        assertTrue(StandIns.waitFor(() -> HomeScreens.screen(upgrade).contains(upgrade.getString(R.string.gateway_upgrade_success))));
        assertTrue(HomeScreens.screen(upgrade).contains("软件版本：13"));
        // The server's softver now equals the release, so the next check finds nothing newer.
        assertEquals("13", host.get("softver").getAsString());
        upgrade.findViewById(R.id.ivBack).performClick();
        // Resuming makes the room fragment check the release again, and the banner hides because
        // softver now matches.
        rooms.onResume(); // back on the home tab
        assertTrue(StandIns.waitFor(() -> banner.getVisibility() == View.GONE));
    }
}
