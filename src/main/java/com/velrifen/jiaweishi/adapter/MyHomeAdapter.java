/*
 * Lists a home's members in the shared row layout: a fixed member icon, the name from
 * InfoRows.memberName, the user's mobile as detail, and the action view hidden. The adapter keeps
 * its own copy of the members, refreshed by setData, which also notifies the view.
 */
package com.velrifen.jiaweishi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.model.Family;
import com.velrifen.jiaweishi.model.User;
import com.velrifen.jiaweishi.view.InfoRows;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of a home: name and mobile.
 */
public class MyHomeAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Family> list = new ArrayList<>();

    public MyHomeAdapter(LayoutInflater inflater, List<Family> list) {
        this.inflater = inflater;
        setData(list);
    }

    public void setData(List<Family> families) {
        // Passing the adapter's own list back skips the clear, which would otherwise empty the
        // list before addAll copied from it; the view is still notified. A null list empties the
        // adapter.
        if (families != list) {
            list.clear();
            if (families != null) {
                list.addAll(families);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Family getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_device_row, parent, false);
        }
        Family family = getItem(position);
        // A member without a User gets an empty detail line instead of failing on the mobile
        // lookup.
        User user = family.getUser();
        ((ImageView) convertView.findViewById(R.id.iv_row_icon)).setImageResource(R.drawable.ic_member);
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(InfoRows.memberName(family));
        ((TextView) convertView.findViewById(R.id.tv_row_detail)).setText(user == null ? "" : user.getMobile());
        convertView.findViewById(R.id.tv_row_action).setVisibility(View.GONE);
        return convertView;
    }
}
