/*
 * Checks that a home's admin can refuse one join application and approve another. The test adds a
 * second pending application straight into the server state of HGC0002, logs in, and opens the
 * application list from the family screen's popup. It then answers one row at a time. After each
 * answer it checks the rows on screen and the applies and families arrays of the two host states
 * it fetched at the start.
 */
package com.velrifen.jiaweishi.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.personal.Accounts;
import com.velrifen.jiaweishi.activity.personal.FamilyManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class FamilyApplyListeningActivityTest {

    /** Taps approve/refuse in the row of the application to that home. */
    private static void answer(ViewGroup rows, String home, int button) {
        // The first row whose text contains the home name is clicked. The main looper is idled so
        // the click's work runs before the caller checks. If no row matches, the error lists every
        // row's text.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (StandIns.texts(row).contains(home)) {
                row.findViewById(button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no application to " + home + " in " + StandIns.texts(rows));
    }

    @Test
    public void theAdminRefusesOneApplicationAndApprovesTheOther() throws Exception {
        JsonObject old = StandIns.server().hostState("HGC0002"), home = StandIns.server().hostState("HGC0001");
        old.getAsJsonArray("applies").add(new JsonParser().parse(
                "{\"userId\":\"3\",\"hostId\":\"HGC0002\",\"applyStatus\":0,\"status\":0,\"share\":0}"));
        Accounts.logIn("13800000000", "a123456");
        FamilyManageActivity family = Robolectric.buildActivity(FamilyManageActivity.class).setup().get();
        // The right-hand icon opens a popup, and its tvBatchAdd item starts the application list
        // that Accounts.started then picks up.
        family.findViewById(R.id.ivRight).performClick();
        Accounts.clickInPopup(R.id.tvBatchAdd);
        FamilyApplyListeningActivity applies = Robolectric.buildActivity(FamilyApplyListeningActivity.class,
                Accounts.started(family, FamilyApplyListeningActivity.class)).setup().get();
        ViewGroup rows = applies.findViewById(R.id.ll_info_rows);
        // (?s) lets '.' cross line breaks, and the two lookaheads require both home rows in any
        // order.
        assertTrue(StandIns.waitFor(() -> StandIns.texts(rows).matches("(?s)(?=.*王五\\n我家)(?=.*王五\\n老家).*")));

        answer(rows, "老家", R.id.tv_apply_refuse);
        assertTrue(StandIns.waitFor(() -> !StandIns.texts(rows).contains("老家") && StandIns.texts(rows).contains("我家")));
        // Refusing removes the application without adding a member, so families stays at its
        // single entry.
        assertEquals(0, old.getAsJsonArray("applies").size());
        assertEquals(1, old.getAsJsonArray("families").size());

        answer(rows, "我家", R.id.tv_apply_agree);
        // Approving must empty both the list on screen and the home's pending applications before
        // the membership checks.
        assertTrue(StandIns.waitFor(() -> rows.getChildCount() == 0 && home.getAsJsonArray("applies").size() == 0));
        assertTrue(home.getAsJsonArray("families").toString().contains("{\"userId\":\"3\",\"hostId\":\"HGC0001\",\"admin\":0,\"status\":0"));
        // The applicant's account, found by mobile, now lists HGC0001 as its only host.
        assertEquals("[\"HGC0001\"]", StandIns.server().userByMobile("13800000002").getAsJsonArray("hostId").toString());
    }
}
