/*
 * Drives the energy-loss detail screen for one socket end to end: the green-living home tile opens
 * GreenLiveActivity, its first socket row opens EnergyLossDetailActivity, and the test checks the
 * live readings and then the line chart in its day, year and month views. Each chart view is
 * requested by a UI action and awaited with StandIns.waitFor, because answers arrive off the main
 * thread. Between views, a half-second sleep followed by an idle lets a late answer for the
 * previous view land before the next one is checked. The controller is paused, stopped and
 * destroyed in finally, so the activity is torn down even when an assertion fails.
 */
package com.velrifen.jiaweishi.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.greenlive.GreenLiveActivity;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;
import com.velrifen.jiaweishi.mainnew.view.home.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EnergyLossDetailActivityTest {
    /** The stand-in's socket draws 98.2 W: 0.0982 kWh an hour. */
    private static final double KWH_PER_HOUR = 0.0982;

    @Test
    public void aSocketShowsItsReadingsAndItsEnergyPerDayMonthAndYear() throws Exception {
        MainActivityNew main = HomeScreens.openHome();
        RecyclerView tiles = main.findViewById(R.id.recyclerView);
        tiles.findContainingItemView(HomeScreens.find(tiles, "绿色生活")).performClick();
        GreenLiveActivity green = Robolectric.buildActivity(GreenLiveActivity.class, HomeScreens.next(main)).setup().get();
        ListView sockets = green.findViewById(R.id.lv_plain);
        // Clicking row 0 makes GreenLiveActivity start the detail screen, and HomeScreens.next
        // then yields that started Intent for the build below.
        sockets.performItemClick(sockets.getChildAt(0), 0, 0);
        Intent detail = HomeScreens.next(green);
        ActivityController<EnergyLossDetailActivity> c = Robolectric.buildActivity(EnergyLossDetailActivity.class, detail).setup();
        try {
            EnergyLossDetailActivity a = c.get();
            TextView energy = a.findViewById(R.id.tvEnergy);
            // Readings fill in asynchronously, so the combined text check waits until tvEnergy is
            // no longer empty.
            assertTrue(StandIns.waitFor(() -> energy.getText().length() > 0));
            assertEquals("0.45A 98.2W 220.1V 12.56KWH", text(a, R.id.tvI) + " " + text(a, R.id.tvP) + " "
                    + text(a, R.id.tvU) + " " + energy.getText());

            // today by the half hour
            LineChart chart = a.findViewById(R.id.lcWaterHistory);
            assertTrue(StandIns.waitFor(() -> !chart.getValues().isEmpty()));
            assertEquals(chart.getLabels().size(), chart.getValues().size());
            for (float v : chart.getValues()) {
                // Half an hour at 0.0982 kWh an hour is about 0.049 kWh, so every point of today's
                // chart must fall in [0, 0.06].
                assertTrue(v >= 0 && v <= 0.06);
            }

            // last year by the month (the spinner lists this year first)
            ((Spinner) a.findViewById(R.id.spWaterYear)).setSelection(1);
            HomeScreens.idle();
            assertTrue(StandIns.waitFor(() -> chart.getValues().size() == 12));
            assertEquals("1", chart.getLabels().get(0));
            assertEquals("12", chart.getLabels().get(11));
            // Index 0 is January with 31 days: 31 × 24 × 0.0982 ≈ 73.06 kWh. Index 10 is November
            // with 30 days, ≈ 70.70 kWh. Both are checked within 0.02.
            assertEquals(31 * 24 * KWH_PER_HOUR, chart.getValues().get(0), 0.02);
            assertEquals(30 * 24 * KWH_PER_HOUR, chart.getValues().get(10), 0.02);
            Thread.sleep(500); // a year answer still on its way passes before the next view
            HomeScreens.idle();

            // this month of last year by the day
            Calendar then = Calendar.getInstance();
            then.add(Calendar.YEAR, -1);
            // The day count of the current month a year ago sets how many daily points the month
            // view must show.
            int days = then.getActualMaximum(Calendar.DAY_OF_MONTH);
            a.findViewById(R.id.tvWaterMonth).performClick();
            assertTrue(StandIns.waitFor(() -> chart.getValues().size() == days));
            assertEquals(days + "日", chart.getLabels().get(days - 1));
            // One full day is 24 × 0.0982 = 2.3568 kWh.
            assertEquals(24 * KWH_PER_HOUR, chart.getValues().get(0), 0.02);
            Thread.sleep(500);
            HomeScreens.idle();

            // February of last year, chosen in the month list, by the day
            then.set(Calendar.MONTH, Calendar.FEBRUARY);
            int february = then.getActualMaximum(Calendar.DAY_OF_MONTH);
            RecyclerView monthList = a.findViewById(R.id.rvWaterMonth);
            monthList.scrollToPosition(0); // the list opens on its last month
            HomeScreens.advance(100);
            // The advance lets the scroll lay out, since findViewHolderForAdapterPosition returns
            // null for a position that has no laid-out holder.
            monthList.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertTrue(StandIns.waitFor(() -> chart.getValues().size() == february));

            // this year: this month, which closes later, holds what its days so far hold
            Calendar now = Calendar.getInstance();
            ((Spinner) a.findViewById(R.id.spWaterYear)).setSelection(0);
            HomeScreens.idle();
            // Calendar.MONTH is zero-based, so in March (2) this year shows 3 monthly points.
            int months = now.get(Calendar.MONTH) + 1;
            // Requiring label "1" as well as the size keeps a leftover chart of the same size from
            // passing as this year's data.
            assertTrue(StandIns.waitFor(() -> chart.getValues().size() == months && "1".equals(chart.getLabels().get(0))));
            float thisMonth = chart.getValues().get(months - 1);
            Thread.sleep(500);
            HomeScreens.idle();
            a.findViewById(R.id.tvWaterMonth).performClick();
            int today = now.get(Calendar.DAY_OF_MONTH);
            assertTrue(StandIns.waitFor(() -> chart.getValues().size() == today && "1日".equals(chart.getLabels().get(0))));
            float sum = 0;
            for (float v : chart.getValues()) {
                sum += v;
            }
            // The daily values so far this month must add up to the month's point from the year
            // view, within 0.02.
            assertEquals(sum, thisMonth, 0.02);
        } finally {
            c.pause().stop().destroy();
        }
    }

    private static String text(EnergyLossDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
