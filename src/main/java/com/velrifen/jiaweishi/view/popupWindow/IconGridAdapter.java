/*
 * Turns two parallel arrays, labels and icons, into grid cells. The position set through
 * setSelected is redrawn with highlight text and background colours, and -1 means none. Cell i
 * uses labels[i] and icons[i], so icons must be at least as long as labels, whose length sets the
 * count.
 */
package com.velrifen.jiaweishi.view.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;

/**
 * Grid of icon + label cells (room types, mode presets); the selected cell is highlighted.
 */
class IconGridAdapter extends BaseAdapter {
    private final Context context;
    private final String[] labels;
    private final int[] icons;
    private int selected = -1;

    IconGridAdapter(Context context, String[] labels, int[] icons) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    /**
     * Any position outside 0..count-1, such as -1, highlights nothing, because no cell index
     * equals it.
     */
    void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    int getSelected() {
        return selected;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public String getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are. Each call resets the icon, text, text colour and
        // background, so highlight state does not carry over into a reused cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_icon, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_popup_icon)).setImageResource(icons[position]);
        TextView label = (TextView) convertView.findViewById(R.id.tv_popup_label);
        label.setText(labels[position]);
        label.setTextColor(position == selected ? Color.parseColor("#00a0e9") : Color.parseColor("#333333"));
        convertView.setBackgroundColor(position == selected ? Color.parseColor("#e5f5fc") : Color.TRANSPARENT);
        return convertView;
    }
}
