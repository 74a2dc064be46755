/*
 * Checks the message tab. Its alarm list belongs to the current home, and its system list to the
 * user. Before login the second gateway is made online and put in the user's homeHostIds, so the
 * home tab's gateway row can switch to it. The test then switches homes and expects the alarm list
 * to follow. It deletes an alarm with a long press and checks the server copy shrinks. Finally it
 * empties the user's messages and expects the empty placeholder.
 */
package com.velrifen.jiaweishi.mainnew.view.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;
import com.velrifen.jiaweishi.mainnew.view.home.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {

    @Test
    public void theMessageTabListsTheHomesAlarmsAndTheUsersMessages() throws Exception {
        StandInServer s = StandIns.server();
        JsonObject user = s.userByMobile("13800000000");
        s.hostState("HGC0002").addProperty("online", true);
        // Listing the host among the home page's gateways puts it in the gateway row without going
        // through the chooser.
        user.add("homeHostIds", new JsonParser().parse("[\"HGC0001\",\"HGC0002\"]"));
        MainActivityNew main = HomeScreens.openHome();
        ViewGroup tabs = main.findViewById(R.id.tabbar);
        // Child 2 of the tab bar is the message tab; idling lets its fragment attach before
        // lv_info is looked up.
        tabs.getChildAt(2).performClick();
        HomeScreens.idle();
        ListView list = main.findViewById(R.id.lv_info);
        // Each alarm shows device name, text and time, newest first.
        assertTrue(StandIns.waitFor(() -> StandIns.texts(list).equals("烟雾报警器\n检测到烟雾\n2026-12-15 21:40\n"
                + "客厅摄像头\n画面中有移动物体\n2026-12-14 09:05\n烟雾报警器\n电量低\n2026-12-10 18:22\n")));
        // The system list shows the user's messages instead of the home's alarms, then the alarm
        // tab brings the alarms back.
        main.findViewById(R.id.tv_info_tab_system).performClick();
        assertTrue(StandIns.waitFor(() -> StandIns.texts(list).equals(
                "家庭成员\n李四 已加入 我家\n2026-12-12 10:15\n欢迎\n账号注册成功\n2026-11-30 08:00\n")));
        main.findViewById(R.id.tv_info_tab_alarm).performClick();
        assertTrue(StandIns.waitFor(() -> StandIns.texts(list).startsWith("烟雾报警器\n")));

        // another home: the tab shows its alarms when it is back on screen
        tabs.getChildAt(0).performClick();
        main.findViewById(R.id.ll_home_gateway).performClick();
        LinearLayout row = main.findViewById(R.id.llContent);
        // Three children are two gateways plus the add entry; the dark colour marks the second
        // gateway as online, so a click on it switches homes.
        assertTrue(StandIns.waitFor(() -> row.getChildCount() == 3
                && ((TextView) row.getChildAt(1)).getCurrentTextColor() == Color.parseColor("#333333")));
        row.getChildAt(1).performClick();
        assertTrue(StandIns.waitFor(() -> "HGC0002".equals(Constant.CURRENTHOSTID)));
        tabs.getChildAt(2).performClick();
        // The list now holds only the second home's alarms, newest first.
        assertTrue(StandIns.waitFor(() -> StandIns.texts(list).equals(
                "门磁\n大门被打开\n2026-12-13 07:30\n水浸传感器\n检测到漏水\n2026-12-01 12:00\n")));

        // a long press deletes an alarm
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // The long press opens a confirmation popup; tv_popup_ok confirms the delete.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_popup_ok).performClick();
        assertTrue(StandIns.waitFor(() -> StandIns.texts(list).equals("水浸传感器\n检测到漏水\n2026-12-01 12:00\n")));
        // The deletion reaches the server: the second home keeps one alarm.
        assertEquals(1, s.hostState("HGC0002").getAsJsonArray("alarms").size());

        // a user with no system messages
        synchronized (s) {
            // The server's message list is replaced under the server object's lock, the same lock
            // the other tests take when reading its state.
            user.add("messages", new JsonArray());
        }
        main.findViewById(R.id.tv_info_tab_system).performClick();
        // An empty list shows the placeholder text and no rows.
        assertTrue(StandIns.waitFor(() -> StandIns.texts(main.findViewById(R.id.fl_content)).contains("暂无消息")
                && list.getChildCount() == 0));
    }
}
