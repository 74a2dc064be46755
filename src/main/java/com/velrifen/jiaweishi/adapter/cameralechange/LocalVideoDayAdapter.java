/*
 * Lists recordings grouped by day. Each row takes one inner list, labels it from the date of its
 * first record and nests a GridView driven by LocalVideoAdapter over the same list. A tap on a
 * grid cell passes the record at that cell to the listener given at construction. Today and
 * yesterday are judged against the clock at bind time.
 */
package com.velrifen.jiaweishi.adapter.cameralechange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.utils.cameralechange.entity.RecordInfo;

import java.util.Calendar;
import java.util.List;

/**
 * One row per day: the date header (day, month, today/yesterday) and a grid of that day's recordings.
 */
public class LocalVideoDayAdapter extends BaseAdapter {

    /**
     * Receives the record of a tapped grid cell; the listener may be null, and then taps do
     * nothing.
     */
    public interface OnRecordClickListener {
        void onRecordClick(RecordInfo info);
    }

    private final Context context;
    /**
     * Each inner list must hold at least one record, because the row header reads its first
     * element.
     */
    private final List<List<RecordInfo>> days;
    private final OnRecordClickListener listener;

    public LocalVideoDayAdapter(Context context, List<List<RecordInfo>> days, OnRecordClickListener listener) {
        this.context = context;
        this.days = days;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public List<RecordInfo> getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_local_video_day, parent, false);
        }
        final List<RecordInfo> records = days.get(position);
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        // The whole row is described by its first record only, so each inner list should hold a
        // single calendar day; an empty list throws here. The month text indexes R.array.months
        // with Calendar.MONTH, which runs 0 to 11, so that array needs twelve entries.
        day.setTimeInMillis(records.get(0).getStartTime());
        ((TextView) convertView.findViewById(R.id.tv_day)).setText(String.valueOf(day.get(Calendar.DATE)));
        ((TextView) convertView.findViewById(R.id.tv_month)).setText(
                context.getResources().getStringArray(R.array.months)[day.get(Calendar.MONTH)]);
        TextView tvAlias = (TextView) convertView.findViewById(R.id.tv_day_alias);
        // Calendar.add also rolls the year. Viewed on 1 January, yesterday is 31 December of the
        // year before, and sameDay still matches because it compares both year and day of year.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        if (sameDay(now, day)) {
            tvAlias.setText(R.string.today);
        } else if (sameDay(yesterday, day)) {
            tvAlias.setText(R.string.yesterday);
        } else {
            // Cleared explicitly so a recycled row doesn't keep another day's today or yesterday
            // label.
            tvAlias.setText("");
        }
        GridView grid = (GridView) convertView.findViewById(R.id.gv_day_records);
        // A new inner adapter is created on every bind. pos in the click callback indexes the same
        // records list that this adapter shows.
        grid.setAdapter(new LocalVideoAdapter(context, records));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (listener != null) {
                    listener.onRecordClick(records.get(pos));
                }
            }
        });
        return convertView;
    }

    /**
     * Equal calendar day by year plus day of year, ignoring time of day; 09:00 and 23:59 on the
     * same date match.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
