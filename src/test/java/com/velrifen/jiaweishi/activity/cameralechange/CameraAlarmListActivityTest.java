/*
 * Follows a camera's alarm list, opened from the one-channel player's alarm button, through the
 * first load, paging by pull-up, a delete behind a confirmation dialog and the picture viewer, and
 * checks the delete against CameraCloudServer's records. NATIVE graphics mode gives the loaded
 * pictures real pixels and sizes. The last part recreates the screen while a confirmation is open
 * and checks that no "CommonDialog" fragment is restored.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.chrisbanes.photoview.PhotoView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.camera.CameraHome;
import com.velrifen.jiaweishi.activity.camera.MainActivity;
import com.velrifen.jiaweishi.utils.cameralechange.entity.AlarmMessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraAlarmListActivityTest {

    @Test
    public void listsPagesDeletesAndShowsAnAlarmsPictures() throws Exception {
        CameraHome.open();
        MainActivity list = CameraHome.cameraList();
        CameraHome.tapRow(list.findViewById(R.id.dvlv), 1);
        // Row 1 is the one-channel camera, and its player holds the alarm button that starts the
        // alarm list.
        MediaPlayActivity player = Robolectric.buildActivity(MediaPlayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        player.findViewById(R.id.tv_alarm).performClick();
        Intent open = shadowOf(player).getNextStartedActivity();
        CameraAlarmListActivity alarms = Robolectric.buildActivity(CameraAlarmListActivity.class, open).setup().get();

        // the last 7 days first, older ones paged in by pulling up
        PullToRefreshListView pull = alarms.findViewById(R.id.lv_alarms);
        ListView lv = pull.getRefreshableView();
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so counts and
        // items come from the wrapped adapter, which holds only alarm rows.
        ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // Four alarms arrive in the first load; the pull-up appends one more, "a205", at index 4,
        // making five.
        assertTrue(StandIns.waitFor(() -> rows.getCount() == 4));
        CameraHome.pull(pull, true);
        assertTrue(StandIns.waitFor(() -> rows.getCount() == 5));
        assertEquals("a205", ((AlarmMessageInfo) rows.getItem(4)).getAlarmId());

        // delete the newest after confirming
        rows.getView(0, null, lv).findViewById(R.id.iv_delete).performClick();
        // Idling lets the dialog fragment's transaction commit, so it can be found by tag.
        shadowOf(alarms.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) alarms.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        assertTrue(StandIns.texts(confirm.getView()).contains("确定删除该报警记录？"));
        // tvButtonRight confirms the delete; once the server answers, the row count drops back to
        // 4 and "a202" is first.
        confirm.getView().findViewById(R.id.tvButtonRight).performClick();
        assertTrue(StandIns.waitFor(() -> rows.getCount() == 4));
        assertEquals("a202", ((AlarmMessageInfo) rows.getItem(0)).getAlarmId());
        // devices holds the server-side records of each camera; "a201" has left the IPC entry, so
        // the delete reached the server and not just the list.
        assertFalse(StandIns.cameraCloud().devices.get(CameraHome.IPC).toString().contains("a201"));

        // its pictures as zoomable pages, decrypted with the camera's key
        rows.getView(1, null, lv).performClick();
        // The picture screen receives the alarm's two picture URLs as "picurlArray".
        Intent info = shadowOf(alarms).getNextStartedActivity();
        assertEquals(2, info.getStringArrayListExtra("picurlArray").size());
        CameraAlarmInfoActivity pictures = Robolectric.buildActivity(CameraAlarmInfoActivity.class, info).setup().get();
        ViewPager pages = pictures.findViewById(R.id.vp_data);
        // The pager has no adapter until the pictures are loaded, so the null check comes before
        // the count.
        assertTrue(StandIns.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2));
        shadowOf(pictures.getMainLooper()).idle();
        PhotoView page = (PhotoView) pages.getChildAt(0);
        // A first page 320 pixels wide shows that the page holds a decoded picture.
        assertEquals(320, page.getDrawable().getIntrinsicWidth());

        // the phone turns while a confirmation shows: the new screen shows no empty dialog
        ActivityController<CameraAlarmListActivity> turned = Robolectric.buildActivity(CameraAlarmListActivity.class, open).setup();
        // A second activity built from the same intent, which the recreate below rebuilds.
        ListView lv2 = ((PullToRefreshListView) turned.get().findViewById(R.id.lv_alarms)).getRefreshableView();
        ListAdapter rows2 = ((HeaderViewListAdapter) lv2.getAdapter()).getWrappedAdapter();
        assertTrue(StandIns.waitFor(() -> rows2.getCount() > 0));
        rows2.getView(0, null, lv2).findViewById(R.id.iv_delete).performClick();
        shadowOf(turned.get().getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity as a configuration change does; the check
        // expects no "CommonDialog" fragment afterwards.
        turned.recreate();
        shadowOf(turned.get().getMainLooper()).idle();
        assertNull(turned.get().getSupportFragmentManager().findFragmentByTag("CommonDialog"));
    }
}
