/*
 * Tests MyHomeActivity, the settings screen of one home, reached as the app reaches it. The admin
 * logs in and opens FamilyManageActivity, the test clicks the entry starting with the home's name,
 * and the screen is built from the Intent that click started. The controller is kept so a test can
 * pause the screen. home holds the host's server JSON, and admin() reads its first families entry.
 * The tests cover saving the name and alias on a touch outside, a home with nobody to hand admin
 * to, changing the gateway code, and handing over the admin role.
 */
package com.velrifen.jiaweishi.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.utils.Md5Encrypt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class MyHomeActivityTest {
    /**
     * Kept so a test can drive lifecycle steps such as pause after setup.
     */
    private ActivityController<MyHomeActivity> controller;
    private MyHomeActivity screen;
    private JsonObject home;

    /** Logs in as the admin and opens a home from the family screen's entry showing that name. */
    private void open(String hostId, String name) throws Exception {
        home = StandIns.server().hostState(hostId);
        Accounts.logIn("13800000000", "a123456");
        FamilyManageActivity family = Robolectric.buildActivity(FamilyManageActivity.class).setup().get();
        ExpandableListView list = family.findViewById(R.id.elvFamilyManage);
        assertTrue(StandIns.waitFor(() -> StandIns.texts(list).contains("添加成员")));
        for (int i = 0; i < list.getChildCount(); i++) {
            // startsWith picks rows whose text begins with the name, such as a home row. The loop
            // does not break, so every such row is clicked, and started takes the first
            // MyHomeActivity Intent.
            if (StandIns.texts(list.getChildAt(i)).startsWith(name)) {
                list.performItemClick(list.getChildAt(i), i, 0);
            }
        }
        Intent intent = Accounts.started(family, MyHomeActivity.class);
        controller = Robolectric.buildActivity(MyHomeActivity.class, intent).setup();
        screen = controller.get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JsonObject admin() {
        // Entry 0 of families is the admin in the starting data; the handover test checks that
        // this entry loses the admin flag.
        return home.getAsJsonArray("families").get(0).getAsJsonObject();
    }

    @Test
    public void homeNameAndAliasAreSentOnceOnATouchOutside() throws Exception {
        open("HGC0001", "我家");
        assertEquals("HGC0001", text(R.id.tv_gatewayid_myhome));
        assertEquals("我的网关", text(R.id.et_gatewayname_myhome));
        assertEquals("我家", text(R.id.editview_remark_myhome));
        ((EditText) screen.findViewById(R.id.et_gatewayname_myhome)).setText("新网关");
        ((EditText) screen.findViewById(R.id.editview_remark_myhome)).setText("新家");
        // A down event at (10, 10) on the activity acts as a touch outside the fields, which must
        // send both edits to the server.
        screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(StandIns.waitFor(() -> "新网关".equals(home.get("name").getAsString())
                && "新家".equals(admin().get("hostAlias").getAsString())));

        // Lets any reply to the save arrive before the server values are changed.
        Accounts.settle(300);
        home.addProperty("name", "别处改名"); // changed elsewhere meanwhile: leaving must not send the old change again
        admin().addProperty("hostAlias", "别处");
        controller.pause();
        Accounts.settle(500);
        // Both values still hold the outside changes after half a second of looping, which shows
        // the pause sent nothing.
        assertEquals("别处改名", home.get("name").getAsString());
        assertEquals("别处", admin().get("hostAlias").getAsString());
    }

    @Test
    public void aHomeWithOnlyItsAdminShowsItselfAndLeavingChangesNothing() throws Exception {
        open("HGC0002", "老家");
        assertEquals("HGC0002", text(R.id.tv_gatewayid_myhome));
        assertEquals("老家网关", text(R.id.et_gatewayname_myhome));
        // HGC0002 has only its admin, so the change-admin row shows 没有可更换的成员 instead of a chooser.
        screen.findViewById(R.id.rl_change_admin).performClick();
        assertTrue(Accounts.screen(screen).contains("没有可更换的成员"));
        // No edits were made, so pausing must leave the name and alias as they were.
        controller.pause();
        Accounts.settle(500);
        assertEquals("老家网关", home.get("name").getAsString());
        assertEquals("老家", admin().get("hostAlias").getAsString());
    }

    @Test
    public void gatewayCodeChangesOnlyWithTheRightOldCode() throws Exception {
        open("HGC0001", "我家");
        screen.findViewById(R.id.rl_reset_gateway_password).performClick();
        // In the latest popup, the first field takes the old code and the second the new one.
        View popup = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_popup_first)).setText("00000000");
        ((EditText) popup.findViewById(R.id.et_popup_second)).setText("87654321");
        Accounts.clickInPopup(R.id.tv_popup_ok);
        assertTrue(StandIns.waitFor(() -> Accounts.screen(screen).contains("安全码错误")));
        // The server keeps adminPassword as Md5Encrypt.stringMD5 of the code, so after a wrong old
        // code it must still match 12345678.
        assertEquals(Md5Encrypt.stringMD5("12345678"), home.get("adminPassword").getAsString());

        screen.findViewById(R.id.rl_reset_gateway_password).performClick();
        // The popup is looked up again because the latest popup after the second tap may be a new
        // window.
        popup = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_popup_first)).setText("12345678");
        ((EditText) popup.findViewById(R.id.et_popup_second)).setText("87654321");
        Accounts.clickInPopup(R.id.tv_popup_ok);
        assertTrue(StandIns.waitFor(() -> Md5Encrypt.stringMD5("87654321").equals(home.get("adminPassword").getAsString())));
        assertTrue(StandIns.waitFor(() -> Accounts.screen(screen).contains("安全码修改成功")));
    }

    @Test
    public void adminRoleIsHandedToTheChosenMember() throws Exception {
        open("HGC0001", "我家");
        screen.findViewById(R.id.rl_change_admin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Accounts.popupTexts().contains("李四"));
        ListView choices = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
        // Checks item 0, with 李四 listed in the popup, so the second families entry is the one
        // expected to become admin.
        choices.setItemChecked(0, true);
        Accounts.clickInPopup(R.id.tv_popup_ok);
        assertTrue(StandIns.waitFor(() -> Accounts.screen(screen).contains("管理员更换成功")));
        assertEquals(0, admin().get("admin").getAsInt());
        assertEquals(1, home.getAsJsonArray("families").get(1).getAsJsonObject().get("admin").getAsInt());
        // Advances the main looper by one second of scheduled time, after which the screen must
        // have finished itself.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }
}
