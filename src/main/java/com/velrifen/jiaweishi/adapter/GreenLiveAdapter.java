/*
 * Holds its own copy of a list of strings, each shown as one text cell. setDatas replaces the copy
 * but does not notify, so the caller must refresh the view after it. A null list leaves the
 * adapter empty.
 */
package com.velrifen.jiaweishi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner entries (the years of the energy history).
 */
public class GreenLiveAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> datas = new ArrayList<>();

    public GreenLiveAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<String> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public String getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cell's root view is cast straight to TextView, so item_text_cell must have a
            // TextView as its root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_cell, parent, false);
        }
        ((TextView) convertView).setText(datas.get(position));
        return convertView;
    }
}
