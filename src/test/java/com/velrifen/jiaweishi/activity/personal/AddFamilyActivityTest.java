/*
 * Tests adding a home member through AddFamilyActivity against the host and user records held by
 * StandIns.server(). openAdd logs in as the admin, waits for the family list to show its 添加成员 row,
 * clicks it and builds the add screen from the Intent that click started. submit types a mobile
 * into the last input row and taps the title's right button. One test follows an accepted number
 * into the server records and back into the family list. The other checks that a malformed number
 * and an unregistered one are both refused.
 */
package com.velrifen.jiaweishi.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class AddFamilyActivityTest {
    private FamilyManageActivity family;
    private ExpandableListView list;
    /**
     * The Intent that opened the add screen, kept so the family screen can later receive a result
     * for that same Intent.
     */
    private Intent started;

    /** Logs in as the admin, opens the family screen and the add row of the first home (我家), as the app does. */
    private AddFamilyActivity openAdd() throws Exception {
        Accounts.logIn("13800000000", "a123456");
        family = Robolectric.buildActivity(FamilyManageActivity.class).setup().get();
        list = family.findViewById(R.id.elvFamilyManage);
        assertTrue(StandIns.waitFor(() -> StandIns.texts(list).contains("添加成员")));
        // Scans only the rows currently laid out; the break stops at the first add row, so the
        // member goes to the first home.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (StandIns.texts(row).contains("添加成员")) {
                list.performItemClick(row, list.getPositionForView(row), 0);
                break;
            }
        }
        started = Accounts.started(family, AddFamilyActivity.class);
        return Robolectric.buildActivity(AddFamilyActivity.class, started).setup().get();
    }

    /**
     * The mobile goes into the last child of ll_info_rows, which must be an EditText or the cast
     * fails.
     */
    private static void submit(AddFamilyActivity add, String mobile) {
        ViewGroup rows = add.findViewById(R.id.ll_info_rows);
        ((EditText) rows.getChildAt(rows.getChildCount() - 1)).setText(mobile);
        add.findViewById(R.id.tvRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMemberAddedByMobileJoinsTheHomeAndTheListShowsHim() throws Exception {
        AddFamilyActivity add = openAdd();
        submit(add, "13800000002");
        assertTrue(StandIns.waitFor(add::isFinishing));
        // The screen finishes with RESULT_OK only once the server has accepted the member.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject home = StandIns.server().hostState("HGC0001");
        assertTrue(home.getAsJsonArray("families").toString().contains("\"userId\":\"3\""));
        assertEquals("[\"HGC0001\"]", StandIns.server().userByMobile("13800000002").getAsJsonArray("hostId").toString());

        // Hands the OK result back to the family screen, which must then show 王五 without the 申请中
        // label.
        shadowOf(family).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(StandIns.waitFor(() -> StandIns.texts(list).contains("王五") && !StandIns.texts(list).contains("申请中")));
    }

    @Test
    public void malformedAndUnknownMobilesAreRefused() throws Exception {
        AddFamilyActivity add = openAdd();
        // A seven-digit number is refused on the device and asserted without any wait, so no reply
        // from the server is involved.
        submit(add, "1380000");
        assertTrue(Accounts.screen(add).contains("手机号格式不正确"));

        submit(add, "13900000000");
        assertTrue(StandIns.waitFor(() -> Accounts.screen(add).contains("该手机号未注册")));
        // The families count of HGC0001 is still 2, matching the admin and the one member it
        // starts with, so neither refused number added anyone.
        assertEquals(2, StandIns.server().hostState("HGC0001").getAsJsonArray("families").size());
    }
}
