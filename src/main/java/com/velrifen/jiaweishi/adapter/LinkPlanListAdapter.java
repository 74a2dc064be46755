/*
 * Shows a read-only list of Device objects in the shared row layout, with the icon and action view
 * hidden. The title is the device name and the detail is the room plus the type name. The list is
 * held by reference, so the caller's changes show after notifyDataSetChanged. A null list gives no
 * rows.
 */
package com.velrifen.jiaweishi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Device;

import java.util.List;

/**
 * Devices with name, room and device type (alarm devices of the linkage plan, sockets).
 */
public class LinkPlanListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Device> list;

    public LinkPlanListAdapter(Context context, List<Device> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Device getItem(int position) {
        return list.get(position);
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
        Device device = getItem(position);
        // The detail reads room, two spaces, then the name from
        // Constant.getDeviceTypeNameWithType. For example, room "Kitchen" gives "Kitchen", two
        // spaces, then the type name.
        convertView.findViewById(R.id.iv_row_icon).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.tv_row_detail)).setText(device.getRoomname()
                + "  " + Constant.getDeviceTypeNameWithType(device.getType()));
        convertView.findViewById(R.id.tv_row_action).setVisibility(View.GONE);
        return convertView;
    }
}
