/*
 * Lists channels in the shared row layout. The lists are matched by index: names set the row count
 * and titles, icons give each row's snapshot, and uuids supply what getItem returns. getItem reads
 * uuids at the row's index, so uuids needs an entry for every name. icons may be shorter or null,
 * and setIcons can replace it later and refresh the list.
 */
package com.velrifen.jiaweishi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;

import java.util.List;

/**
 * Channels of a multi-channel camera recorder: name and last snapshot (a plain icon when none).
 */
public class LechangeDeviceListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> names;
    private List<Bitmap> icons;
    private final List<String> uuids;

    public LechangeDeviceListAdapter(Context context, List<String> names, List<Bitmap> icons, List<String> uuids) {
        this.context = context;
        this.names = names;
        this.icons = icons;
        this.uuids = uuids;
    }

    public void setIcons(List<Bitmap> icons) {
        this.icons = icons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public String getItem(int position) {
        return uuids.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_row, parent, false);
        }
        // A missing bitmap falls back to the generic channel drawable. For example, position 3
        // falls back when only 2 icons have arrived, or when that entry is null.
        Bitmap bitmap = icons != null && position < icons.size() ? icons.get(position) : null;
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_row_icon);
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        } else {
            icon.setImageResource(R.drawable.ic_camera_channel);
        }
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(names.get(position));
        ((TextView) convertView.findViewById(R.id.tv_row_detail)).setText("");
        // These rows have no per-row action, so the shared layout's action view is hidden.
        convertView.findViewById(R.id.tv_row_action).setVisibility(View.GONE);
        return convertView;
    }
}
