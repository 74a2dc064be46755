/*
 * Drives the home tab's gateway row from start to finish. It first changes the server's second
 * gateway: it goes online, this user becomes a plain member beside an admin user "2", and it gains
 * one room holding one device. The test then logs in through HomeScreens.openHome and adds that
 * gateway in AddGatewayActivity. It checks the row, the current host, the room list, the device
 * list and the camera account that follow from switching to it. The server JsonObjects are changed
 * in place between steps. The app's 5 s state poll is driven through polled, so each change is
 * seen on a later poll.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.model.AddGatewayItemBean;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;
import com.velrifen.jiaweishi.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GatewayFragmentTest {

    @Test
    public void theChosenGatewaysShowWithTheirStateAndAnOnlineOneBecomesTheHome() throws Exception {
        // user is the JsonObject the server keeps for the account, so the test reads what the app
        // wrote to it (homeHostIds, currentHostId) straight from this object.
        StandInServer s = StandIns.server();
        JsonObject user = s.userByMobile("13800000000");
        JsonObject old = s.hostState("HGC0002");
        // Online from the start, so the chooser can show both rows as online.
        old.addProperty("online", true);
        // the old home is run by user 2; this user is a member there
        JsonObject member = old.getAsJsonArray("families").get(0).getAsJsonObject();
        // Set before the copy, so both entries share every other field and differ only in userId
        // and admin.
        member.addProperty("admin", 0);
        // deepCopy gives an independent tree, so the two property changes below leave member
        // untouched.
        JsonObject admin = member.deepCopy();
        admin.addProperty("userId", "2");
        admin.addProperty("admin", 1);
        old.getAsJsonArray("families").add(admin);
        // Room "9" is the only room this home will show after the switch.
        old.getAsJsonArray("rooms").add(new JsonParser().parse(
                "{\"roomId\":\"9\",\"name\":\"书房\",\"type\":\"书房\",\"serialNo\":\"1\",\"areas\":[]}"));
        // The device's roomId "9" ties it to the room added above, so it should become the only
        // entry of Constant.DEVICE_RELATE.
        old.getAsJsonArray("devices").add(new JsonParser().parse(
                "{\"addr\":\"00124B0009A1\",\"type\":\"Light1\",\"name\":\"书房灯\",\"roomId\":\"9\",\"value\":{\"state\":\"0\"}}"));
        MainActivityNew main = HomeScreens.openHome();
        main.findViewById(R.id.ll_home_gateway).performClick();
        // StandIns.texts joins the shown texts with a newline after each, so the row starts with
        // just the current gateway and the add entry.
        LinearLayout row = main.findViewById(R.id.llContent);
        assertTrue(StandIns.waitFor(() -> StandIns.texts(row).equals("我的网关\n添加\n")));

        // "add": every gateway of the user, those on the home page chosen; choose the second one too
        HomeScreens.find(row, "添加").performClick();
        // A one-element array lets the lambda store the intent, because a lambda can only capture
        // effectively final locals.
        Intent[] add = new Intent[1];
        assertTrue(StandIns.waitFor(() -> (add[0] = HomeScreens.next(main)) != null));
        AddGatewayActivity choice = Robolectric.buildActivity(AddGatewayActivity.class, add[0]).setup().get();
        ListView list = choice.findViewById(R.id.listView);
        // Each chooser row shows the home name, then its gateway name.
        assertTrue(StandIns.waitFor(() -> StandIns.texts(list).equals("我家\n我的网关\n老家\n老家网关\n")));
        assertTrue(StandIns.waitFor(() -> online(list, 0) && online(list, 1)));
        // Position 1 is the second home's row; clicking it marks that row as chosen alongside the
        // first.
        list.performItemClick(null, 1, 1);
        choice.findViewById(R.id.tvOption).performClick();
        assertTrue(choice.isFinishing());
        JsonArray both = new JsonParser().parse("[\"HGC0001\",\"HGC0002\"]").getAsJsonArray();
        // The server list must hold both hosts, in this order.
        assertTrue(StandIns.waitFor(() -> both.equals(user.get("homeHostIds"))));
        // The chosen gateway is inserted between the current one and the add entry, so child 1 of
        // row is the second gateway from here on.
        assertTrue(StandIns.waitFor(() -> StandIns.texts(row).equals("我的网关\n老家网关\n添加\n")));

        // the state is asked again every 5 s: offline shows grey and cannot be chosen
        old.addProperty("online", false);
        // Grey is how the row marks an offline gateway.
        assertTrue(polled(() -> ((TextView) row.getChildAt(1)).getCurrentTextColor() == Color.parseColor("#d0d2d3")));
        ((TextView) row.getChildAt(1)).performClick();
        // Clicking the offline entry leaves the current host unchanged.
        assertEquals("HGC0001", Constant.CURRENTHOSTID);

        old.addProperty("online", true);
        assertTrue(polled(() -> ((TextView) row.getChildAt(1)).getCurrentTextColor() == Color.parseColor("#333333")));
        ((TextView) row.getChildAt(1)).performClick();
        // Once the gateway is back online, the same click switches the current host, and the
        // server records the change too.
        assertTrue(StandIns.waitFor(() -> "HGC0002".equals(Constant.CURRENTHOSTID)));
        assertEquals("HGC0002", user.get("currentHostId").getAsString());
        // One second of timers runs, so the switched home can load before its rooms are read.
        HomeScreens.advance(1000);
        assertTrue(StandIns.waitFor(() -> StandIns.texts(main.findViewById(R.id.recycler_view)).equals("书房\n")));
        // The previous home's devices are replaced, leaving only the one device seeded above.
        assertTrue(StandIns.waitFor(() -> Constant.DEVICE_RELATE.size() == 1
                && "书房灯".equals(Constant.DEVICE_RELATE.get(0).getDeviceProp().getName())));
        assertEquals("老家网关", ((TextView) main.findViewById(R.id.tv_home_gateway_name)).getText().toString());
        // the cameras of this home are on its admin's camera cloud account
        assertTrue(polled(() -> "13800000001".equals(Constant.HOSTPHONE)));
        // a member of the current home, not its admin: the server refuses adding gateways
        HomeScreens.find(row, "添加").performClick();
        // The refusal is shown as text on screen, and no screen is started.
        assertTrue(StandIns.waitFor(() -> StandIns.texts(main.getWindow().getDecorView()).contains("只有管理员可以添加网关")));
        assertNull(HomeScreens.next(main));
    }

    /** Lets the 5 s state check run until the condition holds (an answer still on its way may come first). */
    private static boolean polled(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most three polls, so 15 s of looper time, before giving up.
        for (int i = 0; i < 3; i++) {
            HomeScreens.advance(5000);
            if (StandIns.waitFor(condition)) {
                return true;
            }
        }
        return false;
    }

    /** The row shows the gateway as online. */
    private static boolean online(ListView list, int row) {
        // The row counts as online when its bean carries a non-empty host state string.
        return !StringUtil.isEmpty(((AddGatewayItemBean) list.getAdapter().getItem(row)).getHostState());
    }
}
