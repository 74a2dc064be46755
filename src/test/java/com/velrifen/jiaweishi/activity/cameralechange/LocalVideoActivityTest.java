/*
 * Opens the local recordings of the one-channel camera from row 1 of the camera list, then checks
 * filtering, a range search, paging and playback against the recordings the servers seed. The day
 * list first shows the last 24 hours, and tvRight switches between event recordings and all
 * recordings. Choosing a range in the time picker replaces the day list with a grid of 15 cells,
 * and a pull-up at the grid's end loads the older part of the range.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.camera.CameraHome;
import com.velrifen.jiaweishi.activity.camera.MainActivity;
import com.velrifen.jiaweishi.adapter.cameralechange.LocalVideoDayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {

    /**
     * Counts recordings, not rows: each adapter item is one day's list, so their sizes are summed,
     * and a null adapter before the first load counts as 0.
     */
    private static int shown(ListView days) {
        int n = 0;
        LocalVideoDayAdapter adapter = (LocalVideoDayAdapter) days.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            n += adapter.getItem(i).size();
        }
        return n;
    }

    @Test
    public void listsTheLastDayPicksARangePagesAndPlaysARecording() throws Exception {
        CameraHome.open();
        MainActivity list = CameraHome.cameraList();
        ListView lv = list.findViewById(R.id.dvlv);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_local_video).performClick();
        LocalVideoActivity records = Robolectric.buildActivity(LocalVideoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        // the last 24 hours, event recordings only; then all of them
        ListView days = records.findViewById(R.id.lv_records);
        assertTrue(StandIns.waitFor(() -> shown(days) == 2));
        // The first tap shows all recordings (3), and the second returns to event recordings only
        // (2).
        records.findViewById(R.id.tvRight).performClick();
        assertTrue(StandIns.waitFor(() -> shown(days) == 3));
        records.findViewById(R.id.tvRight).performClick();
        assertTrue(StandIns.waitFor(() -> shown(days) == 2));

        // three days ago, the whole day: its 15 newest event recordings
        records.findViewById(R.id.ll_search_bottom).performClick();
        // Idling commits the picker's dialog fragment so findFragmentByTag can find it.
        shadowOf(records.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) records.getSupportFragmentManager().findFragmentByTag("TimePickerFragment");
        View dialog = picker.getView();
        Calendar day = Calendar.getInstance();
        // Three days before today, with the end time at 23:59 so the range reaches that day's last
        // minute.
        day.add(Calendar.DATE, -3);
        ((DatePicker) dialog.findViewById(R.id.dp_day)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        ((TimePicker) dialog.findViewById(R.id.tp_end)).setCurrentHour(23);
        ((TimePicker) dialog.findViewById(R.id.tp_end)).setCurrentMinute(59);
        dialog.findViewById(R.id.tv_ok).performClick();
        PullToRefreshGridView grid = records.findViewById(R.id.gv_records);
        GridView cells = grid.getRefreshableView();
        // The search hides the day list and shows the grid, which holds 15 recordings.
        assertTrue(StandIns.waitFor(() -> grid.getVisibility() == View.VISIBLE && cells.getAdapter() != null && cells.getAdapter().getCount() == 15));
        assertEquals(View.GONE, days.getVisibility());
        // tv_day holds the day of the month of the chosen date, with no leading zero, since it is
        // compared with String.valueOf.
        assertEquals(String.valueOf(day.get(Calendar.DATE)), ((TextView) records.findViewById(R.id.cl_records).findViewById(R.id.tv_day)).getText().toString());

        // pulling up brings the older ones, from the start of the range to the last one shown
        cells.setSelection(14);
        // After setSelection, the clock ticks until cell 14 is actually on screen, so the pull
        // starts at the grid's end.
        assertTrue(CameraHome.waitTicking(() -> cells.getLastVisiblePosition() == 14));
        CameraHome.pull(grid, true);
        // The next page holds the range's 4 older recordings and replaces the 15 shown, so the
        // count is 4, not 19.
        assertTrue(StandIns.waitFor(() -> cells.getAdapter().getCount() == 4));

        // a recording plays in the player's record fragment
        CameraHome.tapRow(cells, 0);
        Intent play = shadowOf(records).getNextStartedActivity();
        // A cell from the grid opens the player as a remote recording.
        assertEquals(MediaPlayActivity.IS_VIDEO_REMOTE_RECORD, play.getIntExtra("TYPE", 0));
        // The ID joins the camera uuid and the recording id with "#"; "d03" is cell 0 of the page
        // loaded last.
        assertEquals(CameraHome.IPC + "_0#d03", play.getStringExtra("ID"));
        MediaPlayActivity player = Robolectric.buildActivity(MediaPlayActivity.class, play).setup().get();
        // During recording playback tv_play reads "暂停", whereas live play waits for "停止".
        assertTrue(CameraHome.waitTicking(() -> "暂停".contentEquals(((TextView) player.findViewById(R.id.tv_play)).getText())));
    }
}
