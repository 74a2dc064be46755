/*
 * Shows category tiles, each a map read by the keys "name", "icon" and "count"; the list is held
 * by reference. The name is printed through String.valueOf, so a missing name shows "null". A
 * missing count leaves the count line empty; any other count is formatted into ui_device_count.
 */
package com.velrifen.jiaweishi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import com.velrifen.jiaweishi.R;

/**
 * Device-category tiles of a room, from Constant.combinDeviceList: "name", "icon" (drawable) and
 * "count" (devices in the category).
 */
public class SceneDisplayAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> list;

    public SceneDisplayAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scene_display, parent, false);
        }
        Map<String, Object> item = list.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_scene_display_icon);
        Object iconRes = item.get("icon");
        // The instanceof test also covers a missing icon. Clearing the drawable keeps a recycled
        // tile from showing another category's icon.
        if (iconRes instanceof Integer) {
            icon.setImageResource((Integer) iconRes);
        } else {
            icon.setImageDrawable(null);
        }
        ((TextView) convertView.findViewById(R.id.tv_scene_display_name)).setText(String.valueOf(item.get("name")));
        Object count = item.get("count");
        ((TextView) convertView.findViewById(R.id.tv_scene_display_count))
                .setText(count == null ? "" : context.getString(R.string.ui_device_count, count));
        return convertView;
    }
}
