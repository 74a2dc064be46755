/*
 * Robolectric tests of the scene-mode list screen, opened with no extras after ModeSession.logIn.
 * They check that only the home's global modes are listed, with exactly one current mode drawn
 * gray. They also check that tapping a mode switches it on the server and changes device states,
 * and that deleting refuses a system mode but removes a custom one. What the screen holds is read
 * from the adapter's data; what was sent is read from the server JSON through ModeSession.
 */
package com.velrifen.jiaweishi.mainnew.view.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.mainnew.adapter.RecycleViewSceneModeAdapter;
import com.velrifen.jiaweishi.mainnew.model.LinkModelBean;
import com.velrifen.jiaweishi.mainnew.view.mode.bean.ModeActBean;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.link.LinkManageController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The tall screen lets the RecyclerView lay out every mode row and the footer;
 * findViewHolderForAdapterPosition returns null for positions that are not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SceneModeActivityTest {
    private SceneModeActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        ModeSession.logIn();
        // as the weather tile opens it: no extras
        activity = Robolectric.buildActivity(SceneModeActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        // The adapter is filled asynchronously from the server, so setup waits for rows; idle then
        // lets layout bind their view holders.
        assertTrue(StandIns.waitFor(() -> modes().size() > 0));
        ModeSession.idle();
    }

    /**
     * Read on each call, so lookups always see the adapter's current list.
     */
    private List<LinkModelBean> modes() {
        return ((RecycleViewSceneModeAdapter) list.getAdapter()).getDataResources();
    }

    /**
     * Returns the adapter position of a mode, or -1; used both to find rows and to assert that a
     * mode is absent.
     */
    private int position(int modeId) {
        for (int i = 0; i < modes().size(); i++) {
            if (modes().get(i).getModeId() == modeId) {
                return i;
            }
        }
        return -1;
    }

    private View row(int modeId) {
        // Throws NullPointerException if the mode is absent or its row has no bound view holder.
        return list.findViewHolderForAdapterPosition(position(modeId)).itemView;
    }

    /**
     * Sends a real DOWN/UP touch pair at (5,5), 50 ms apart, so handlers that react to touch
     * events rather than clicks see a tap.
     */
    private void tap(int modeId) {
        View item = row(modeId).findViewById(R.id.item);
        long t = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void listsTheGlobalModesOfTheHomeWithTheCurrentOneMarked() throws Exception {
        String shown = ModeSession.screen(activity);
        assertTrue(shown, shown.contains("回家模式") && shown.contains("离家模式"));
        // the room mode (roomId 2) is not a global mode
        assertEquals(-1, position(8));
        // At most one mode may be current: a second current mode fails the -1 check. If none is
        // current, current stays -1, mode(-1) returns null and the later check throws.
        int current = -1;
        for (LinkModelBean m : modes()) {
            if (m.getCurrent()) {
                assertEquals(-1, current);
                current = m.getModeId();
            }
        }
        assertTrue(ModeSession.mode(current).get("current").getAsBoolean());
        // only the current row is drawn gray
        for (LinkModelBean m : modes()) {
            // Robolectric's shadow records the resource id each background drawable was created
            // from.
            assertEquals(m.getCurrent() ? R.drawable.bg_scene_mode_gray : R.drawable.bg_scene_mode_white,
                    shadowOf(row(m.getModeId()).findViewById(R.id.item).getBackground()).getCreatedFromResId());
        }
        // the footer adds a mode
        list.findViewHolderForAdapterPosition(modes().size()).itemView.performClick();
        // The footer opens the add/edit screen with the extra add set to "new".
        assertEquals("new", ModeSession.started(activity, SceneTimerActivity.class).getStringExtra("add"));
    }

    @Test
    public void tappingAModeAppliesItsDevicesAndMarksItCurrent() throws Exception {
        // Switching to mode 2 must set devices 00124B0003C3 and 00124B0001A1 to state "0" on the
        // server.
        tap(2);
        assertTrue(StandIns.waitFor(() -> "模式切换成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ModeSession.mode(2).get("current").getAsBoolean());
        assertEquals("0", ModeSession.value("00124B0003C3").get("state").getAsString());
        assertEquals("0", ModeSession.value("00124B0001A1").get("state").getAsString());

        // Reset so that the next wait cannot be satisfied by the toast from the first switch.
        ShadowToast.reset();
        tap(1);
        assertTrue(StandIns.waitFor(() -> "模式切换成功".equals(ShadowToast.getTextOfLatestToast())));
        // Both the local list and the server move the current flag to mode 1, and mode 2's flag is
        // cleared.
        assertTrue(modes().get(position(1)).getCurrent());
        assertTrue(ModeSession.mode(1).get("current").getAsBoolean());
        assertFalse(ModeSession.mode(2).get("current").getAsBoolean());
        assertEquals("1", ModeSession.value("00124B0001A1").get("state").getAsString());
        assertEquals("1", ModeSession.value("00124B0001A4").get("state2").getAsString());

        // a mode with no devices is refused and nothing is sent
        ShadowToast.reset();
        // Mode 3 has no devices. The refusal toast appears after a plain idle with no wait, and
        // the server's current flag stays false.
        tap(3);
        ModeSession.idle();
        assertEquals("请先为模式配置设备", ShadowToast.getTextOfLatestToast());
        assertFalse(ModeSession.mode(3).get("current").getAsBoolean());
    }

    @Test
    public void deletingRefusesSystemModesAndRemovesOthers() throws Exception {
        // a custom mode of this home, made as the add screen makes one
        ModeActBean bean = new ModeActBean();
        bean.setName("会客 模式");
        bean.setTag("会客");
        // A one-element array lets the callback store a value that the waitFor lambda can read.
        final String[] created = new String[1];
        LinkManageController.getInstance().createGlobalMode(activity, bean, new RequestResultListener() {
            @Override
            public void onSuccess(String response) {
                // The new id is read as a string from response.modeId and parsed below.
                created[0] = new com.google.gson.JsonParser().parse(response).getAsJsonObject()
                        .getAsJsonObject("response").get("modeId").getAsString();
            }

            @Override
            public void onFailed(String message) {
            }
        });
        assertTrue(StandIns.waitFor(() -> created[0] != null));
        int modeId = Integer.parseInt(created[0]);
        // A new activity is needed because the one from setUp loaded its list before this mode
        // existed.
        activity = Robolectric.buildActivity(SceneModeActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        assertTrue(StandIns.waitFor(() -> position(modeId) >= 0));
        ModeSession.idle();

        // Mode 4 is a system mode: delete shows the refusal text in the window, and the server
        // keeps the mode.
        row(4).findViewById(R.id.tvDelete).performClick();
        assertTrue(ModeSession.screen(activity).contains("睡眠模式为系统模式，不可删除"));
        assertNotNull(ModeSession.mode(4));

        int count = modes().size();
        row(modeId).findViewById(R.id.tvDelete).performClick();
        // A successful delete shows as the adapter shrinking by one; the id then disappears from
        // both the adapter and the server.
        assertTrue(StandIns.waitFor(() -> modes().size() == count - 1));
        assertEquals(-1, position(modeId));
        assertNull(ModeSession.mode(modeId));
    }
}
