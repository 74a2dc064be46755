/*
 * Exercises FamilyManageActivity, the expandable list of homes and their members, against the host
 * and user records from StandIns.server(). Each test logs in through Accounts, opens the screen
 * and waits for a given text to appear. row finds a laid-out list row by its text, find walks that
 * row's views for a button label, and tap or tapRow click and then idle the main looper.
 * Assertions check the list text, popups and messages on screen, Constant.CURRENTHOSTID and the
 * server's JSON, with family reading a member entry of home HGC0001.
 */
package com.velrifen.jiaweishi.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.login.LoginSelectListeningActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Family;
import com.velrifen.jiaweishi.model.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class FamilyManageActivityTest {
    private FamilyManageActivity screen;
    private ExpandableListView list;
    /**
     * Server JSON of home HGC0001, fetched before each test; family() and the waits read this same
     * object as the app's requests change it.
     */
    private JsonObject home;

    @Before
    public void setUp() throws Exception {
        home = StandIns.server().hostState("HGC0001");
    }

    /** Logs in and opens the family screen as the mine tab does, once it shows that text. */
    private void open(String mobile, String shown) throws Exception {
        Accounts.logIn(mobile, "a123456");
        screen = Robolectric.buildActivity(FamilyManageActivity.class).setup().get();
        list = screen.findViewById(R.id.elvFamilyManage);
        assertTrue(StandIns.waitFor(() -> StandIns.texts(list).contains(shown)));
    }

    private boolean shows(String text) throws InterruptedException {
        return StandIns.waitFor(() -> StandIns.texts(list).contains(text));
    }

    /** The list row (home or member) showing that text. */
    private View row(String text) {
        // Idling first lets pending list updates lay out before the scan. Only laid-out children
        // are searched, and a missing row fails with the whole list text in the message.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandIns.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + StandIns.texts(list));
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. The loop
     * condition both checks for a ViewGroup and bounds the index, so a leaf that does not match
     * returns null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the button with that text in the row showing rowText (a swipe-menu button or a row button). */
    private void tap(String rowText, String button) {
        // A button that is not in that row makes find return null, and the click then throws,
        // failing the test.
        find(row(rowText), button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapRow(String rowText) {
        View row = row(rowText);
        // The position comes from getPositionForView, so the click is reported for the row's place
        // in the whole flattened list rather than its index among laid-out children.
        list.performItemClick(row, list.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the HGC0001 member entry with that userId, or null once it is removed. The families
     * array is read again on each call.
     */
    private JsonObject family(String userId) {
        for (int i = 0; i < home.getAsJsonArray("families").size(); i++) {
            JsonObject f = home.getAsJsonArray("families").get(i).getAsJsonObject();
            if (f.get("userId").getAsString().equals(userId)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void homesShowCurrentFirstWithMembersOnlineStateAndApplications() throws Exception {
        open("13800000000", "老家");
        // Unchanged, HGC0002 reports 离线; the switch test below sets it online before opening the
        // screen.
        assertTrue(shows("HGC0002  离线"));
        String shown = StandIns.texts(list);
        // The current home HGC0001 must be listed before the other home, 老家.
        assertTrue(shown.indexOf("HGC0001  在线") < shown.indexOf("老家"));
        // (?s) lets .* cross the newlines between view texts. The pattern fixes this order: home
        // name, admin 张三 with 管理员, member 李四, applicant 王五 with his mobile and 申请中, the add row,
        // and finally the second home.
        assertTrue(shown.matches("(?s).*我家.*张三.*管理员.*李四.*王五\\n13800000002\\n申请中.*添加成员.*老家.*"));

        // Switching to an offline home is refused with 网关离线, and the current host stays HGC0001.
        tap("老家", "切换");
        assertTrue(Accounts.screen(screen).contains("网关离线"));
        assertEquals("HGC0001", Constant.CURRENTHOSTID);
    }

    @Test
    public void switchingHomeMakesItCurrent() throws Exception {
        // Setting online on the server record before login makes HGC0002 switchable.
        StandIns.server().hostState("HGC0002").addProperty("online", true);
        open("13800000000", "HGC0002  在线");
        tap("老家", "切换");
        assertTrue(StandIns.waitFor(() -> "HGC0002".equals(Constant.CURRENTHOSTID)));
        assertEquals("HGC0002", StandIns.server().userByMobile("13800000000").get("currentHostId").getAsString());
        // After the switch the list reorders, so the new current home comes before 我家.
        assertTrue(StandIns.waitFor(() -> StandIns.texts(list).indexOf("老家") < StandIns.texts(list).indexOf("我家")));
    }

    @Test
    public void anAdminUnbindsOnlyTheCurrentHome() throws Exception {
        open("13800000000", "老家");
        // 老家 is not the current home, so its unbind is refused at once with 只能解绑当前网关.
        tap("老家", "解绑网关");
        assertTrue(Accounts.screen(screen).contains("只能解绑当前网关"));

        tap("我家", "解绑网关");
        Accounts.clickInPopup(R.id.tv_popup_ok);
        // the stand-in drops the home before its answer reaches the app
        assertTrue(StandIns.waitFor(() -> home.getAsJsonArray("families").size() == 0 && "".equals(Constant.CURRENTHOSTID)));
        assertFalse(StandIns.server().userByMobile("13800000000").getAsJsonArray("hostId").toString().contains("HGC0001"));
        assertTrue(StandIns.waitFor(() -> !StandIns.texts(list).contains("我家") && StandIns.texts(list).contains("老家")));
    }

    @Test
    public void aMemberLeavingTheLastHomeIsSentToChooseOne() throws Exception {
        // Logs in as the plain member 李四 (entry 2). Once he leaves HGC0001 his hostId list is
        // empty, and the app sends him to LoginSelectListeningActivity.
        open("13800000001", "李四");
        tap("我家", "解绑网关");
        Accounts.clickInPopup(R.id.tv_popup_ok);
        Accounts.started(screen, LoginSelectListeningActivity.class);
        assertEquals(null, family("2"));
        assertEquals("[]", StandIns.server().userByMobile("13800000001").getAsJsonArray("hostId").toString());
    }

    @Test
    public void anAdminRemovesAMemberAndWithdrawsAnApplication() throws Exception {
        open("13800000000", "王五");
        // On a member row, 删除 followed by the popup's OK removes his family entry and his list
        // row, while the applicant stays listed.
        tap("李四", "删除");
        Accounts.clickInPopup(R.id.tv_popup_ok);
        assertTrue(StandIns.waitFor(() -> family("2") == null && !StandIns.texts(list).contains("李四")
                && StandIns.texts(list).contains("王五")));

        // The same button on the applicant's row empties the home's applies array instead of
        // removing a family entry.
        tap("王五", "删除");
        Accounts.clickInPopup(R.id.tv_popup_ok);
        assertTrue(StandIns.waitFor(() -> home.getAsJsonArray("applies").size() == 0 && !StandIns.texts(list).contains("王五")));
    }

    @Test
    public void healthDataIsSharedWithTheChosenMembers() throws Exception {
        open("13800000000", "李四");
        tap("我家", "共享");
        assertTrue(Accounts.popupTexts().contains("李四"));
        ListView choices = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
        // Checks item 0 of the chooser, the popup that lists 李四. The result is read from entry 1,
        // whose share flag becomes 1 and whose shareIds name user 2.
        choices.setItemChecked(0, true);
        Accounts.clickInPopup(R.id.tv_popup_ok);
        assertTrue(StandIns.waitFor(() -> family("1").get("share").getAsInt() == 1));
        assertEquals("[\"2\"]", family("1").getAsJsonArray("shareIds").toString());
    }

    @Test
    public void homeAddAndMemberRowsOpenTheirScreensAndTheRemarkComesBackAsAlias() throws Exception {
        open("13800000000", "添加成员");
        // Each row kind opens its own screen with its object as a serializable extra: the home row
        // opens MyHomeActivity, the add row AddFamilyActivity, and a member row
        // FamilyDataActivity.
        tapRow("我家");
        Intent myHome = Accounts.started(screen, MyHomeActivity.class);
        assertEquals("HGC0001", ((Host) myHome.getSerializableExtra("host")).getHostId());

        tapRow("添加成员");
        Intent add = Accounts.started(screen, AddFamilyActivity.class);
        assertEquals("HGC0001", ((Host) add.getSerializableExtra(Constant.KEY_HOST)).getHostId());

        tapRow("李四");
        Intent data = Accounts.started(screen, FamilyDataActivity.class);
        assertEquals("2", ((Family) data.getSerializableExtra("FamilyData")).getUserId());
        FamilyDataActivity member = Robolectric.buildActivity(FamilyDataActivity.class, data).setup().get();
        // The remark is the last input row; saving it must set userAlias on the server before the
        // member screen finishes.
        ViewGroup rows = member.findViewById(R.id.ll_info_rows);
        ((EditText) rows.getChildAt(rows.getChildCount() - 1)).setText("老李");
        member.findViewById(R.id.tvRight).performClick();
        assertTrue(StandIns.waitFor(member::isFinishing));
        assertEquals("老李", family("2").get("userAlias").getAsString());
        // Passes back the member screen's own result Intent, so the 老李 shown afterwards comes from
        // what that screen returned.
        shadowOf(screen).receiveResult(data, Activity.RESULT_OK, shadowOf(member).getResultIntent());
        assertTrue(shows("老李"));
    }
}
