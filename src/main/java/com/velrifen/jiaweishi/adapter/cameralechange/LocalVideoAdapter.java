/*
 * Shows one recording per cell of item_local_video: its start time as hours, minutes and seconds,
 * and a label that tells event recordings from the rest. Cells are inflated once and refilled from
 * the list on each bind; the list is used as given.
 */
package com.velrifen.jiaweishi.adapter.cameralechange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.utils.cameralechange.entity.RecordInfo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Grid cells of recordings: start time and whether an event made it.
 */
public class LocalVideoAdapter extends BaseAdapter {

    private final Context context;
    private final List<RecordInfo> records;
    /**
     * Formats in the device's default time zone; one instance per adapter, used only from getView.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);

    public LocalVideoAdapter(Context context, List<RecordInfo> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public RecordInfo getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_local_video, parent, false);
        }
        // The start time goes to format as a number of epoch milliseconds, the same value
        // LocalVideoDayAdapter feeds to Calendar.setTimeInMillis. Only RecordEventType.Event gets
        // the event label; every other type shows the normal-record label.
        RecordInfo info = records.get(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(format.format(info.getStartTime()));
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(
                info.getEventType() == RecordInfo.RecordEventType.Event ? R.string.event : R.string.txt_record_normal);
        return convertView;
    }
}
