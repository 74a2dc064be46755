/*
 * Feeds an expandable list of devices grouped by category. Each DeviceManage group is a header
 * showing its child count, and each DeviceManageChild is a row with icon, device name and room.
 * The row's action text depends on the device's dismiss flag. A tap on it calls the
 * ClickListener's deleteClick for a dismissed device and unbindClick otherwise. setDeviceList
 * swaps the groups without notifying, so the caller must call notifyDataSetChanged afterwards.
 */
package com.velrifen.jiaweishi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceManage;
import com.velrifen.jiaweishi.model.DeviceManageChild;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices by category (groups with their count). A bound device row offers "unbind", a dismissed
 * one "delete".
 */
public class DeviceManageAdapter extends BaseExpandableListAdapter {

    public interface ClickListener {
        void unbindClick(Device device);

        void deleteClick(Device device);
    }

    private final Context context;
    private List<DeviceManage> list;
    private final ClickListener listener;

    public DeviceManageAdapter(Context context, List<DeviceManage> list, ClickListener listener) {
        this.context = context;
        // A null list becomes an empty one, so getGroupCount and the other lookups need no null
        // checks.
        this.list = list == null ? new ArrayList<DeviceManage>() : list;
        this.listener = listener;
    }

    public void setDeviceList(List<DeviceManage> list) {
        // Replaces the data only; nothing is redrawn until the caller notifies.
        this.list = list == null ? new ArrayList<DeviceManage>() : list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null child list counts as empty. getChild has no such check and relies on
        // positions below this count.
        List<DeviceManageChild> children = list.get(groupPosition).getChildList();
        return children == null ? 0 : children.size();
    }

    @Override
    public DeviceManage getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public DeviceManageChild getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The group layout's root is cast straight to TextView below, so item_expand_group
            // must have a TextView as its root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_group, parent, false);
        }
        DeviceManage group = getGroup(groupPosition);
        ((TextView) convertView).setText(group.getGroupTitle() + "（" + getChildrenCount(groupPosition) + "）");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_row, parent, false);
        }
        DeviceManageChild child = getChild(groupPosition, childPosition);
        final Device device = child.getDevice();
        ((ImageView) convertView.findViewById(R.id.iv_row_icon)).setImageResource(child.getResId());
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.tv_row_detail)).setText(device.getRoomname());
        TextView action = (TextView) convertView.findViewById(R.id.tv_row_action);
        action.setVisibility(View.VISIBLE);
        // The flag and device are captured for each bind, so a recycled row's listener always acts
        // on the device bound last.
        final boolean dismissed = device.getDismiss();
        action.setText(dismissed ? R.string.delete : R.string.ui_unbind);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the action text still shows, but a tap does nothing.
                if (listener == null) {
                    return;
                }
                if (dismissed) {
                    listener.deleteClick(device);
                } else {
                    listener.unbindClick(device);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
