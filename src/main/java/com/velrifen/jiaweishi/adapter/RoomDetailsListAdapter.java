/*
 * Feeds an expandable list whose RoomDetails groups are headed by area name. Each DeviceDetails
 * child shows a name and either one device checkbox or up to four output checkboxes from its
 * LightDetails. Selection lives in the model's sel flags, not the views. Each tap computes the
 * toggled value, clears every flag through clearAll, sets that one flag and redraws, so at most
 * one box in the whole list is ticked. setFurnitureList swaps the data and refreshes.
 */
package com.velrifen.jiaweishi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.model.DeviceDetails;
import com.velrifen.jiaweishi.model.LightDetails;
import com.velrifen.jiaweishi.model.RoomDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Areas of a room (groups) and their devices (children). A switch shows one box per output
 * (Light1..Light4 have 1..4); a device without outputs shows one box. One box in the whole list
 * can be ticked: ticking one clears all others.
 */
public class RoomDetailsListAdapter extends BaseExpandableListAdapter {
    /**
     * Output i of a device uses OUTPUT_IDS[i], so no more than four outputs can ever show.
     */
    private static final int[] OUTPUT_IDS = {R.id.cb_output_1, R.id.cb_output_2, R.id.cb_output_3, R.id.cb_output_4};
    private final Context context;
    private List<RoomDetails> list;

    public RoomDetailsListAdapter(Context context, List<RoomDetails> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<RoomDetails>() : list;
    }

    public void setFurnitureList(List<RoomDetails> list) {
        this.list = list == null ? new ArrayList<RoomDetails>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range positions and null device lists both count as zero children.
        if (groupPosition < 0 || groupPosition >= list.size() || list.get(groupPosition).getDeviceDetails() == null) {
            return 0;
        }
        return list.get(groupPosition).getDeviceDetails().size();
    }

    @Override
    public RoomDetails getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public DeviceDetails getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getDeviceDetails().get(childPosition);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_group, parent, false);
        }
        ((TextView) convertView).setText(getGroup(groupPosition).getAreaName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_room_details_child, parent, false);
        }
        final DeviceDetails device = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(device.getName());
        CheckBox cbDevice = (CheckBox) convertView.findViewById(R.id.cb_device);
        final List<LightDetails> outputs = device.getLightDetails();
        // Shown outputs are the smaller of the list size and the type's limit. For example, a
        // Light2 with three LightDetails shows two boxes. A null output list shows none, which
        // brings back the single device box.
        int outputCount = outputs == null ? 0 : Math.min(outputs.size(), outputsOf(device.getType()));
        cbDevice.setVisibility(outputCount == 0 ? View.VISIBLE : View.GONE);
        // Any change listener left on the view is removed before the programmatic setChecked, so
        // setting the tick cannot fire it; taps are handled by the click listener.
        cbDevice.setOnCheckedChangeListener(null);
        cbDevice.setChecked(device.isSel());
        cbDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is read before clearAll, which would reset this device's own flag.
                // Tapping a ticked box unticks it; tapping an unticked one ticks it alone.
                boolean sel = !device.isSel();
                clearAll();
                device.setSel(sel);
                // The checkbox has already toggled itself on click. Rebinding from the model makes
                // every box match the flags again.
                notifyDataSetChanged();
            }
        });
        for (int i = 0; i < OUTPUT_IDS.length; i++) {
            CheckBox cb = (CheckBox) convertView.findViewById(OUTPUT_IDS[i]);
            // Unused boxes are hidden so that a recycled row does not show stale outputs from
            // another device.
            if (i >= outputCount) {
                cb.setVisibility(View.GONE);
                continue;
            }
            final LightDetails output = outputs.get(i);
            cb.setVisibility(View.VISIBLE);
            cb.setText(output.getName());
            cb.setChecked(output.isSel());
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean sel = !output.isSel();
                    clearAll();
                    output.setSel(sel);
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    /** Outputs of a switch type: the digit of Light1..Light4, else 4. */
    private static int outputsOf(String type) {
        // For example, "Light3" gives 3, while "Light5", "Light" or any other type gives 4. Those
        // types are then limited only by the list size and the four boxes.
        if (type != null && type.startsWith("Light") && type.length() == 6) {
            char c = type.charAt(5);
            if (c >= '1' && c <= '4') {
                return c - '0';
            }
        }
        return 4;
    }

    /**
     * Clears the device and output flags in every group, skipping null lists. It changes only the
     * model; callers redraw afterwards.
     */
    private void clearAll() {
        for (RoomDetails room : list) {
            if (room.getDeviceDetails() == null) {
                continue;
            }
            for (DeviceDetails d : room.getDeviceDetails()) {
                d.setSel(false);
                if (d.getLightDetails() != null) {
                    for (LightDetails l : d.getLightDetails()) {
                        l.setSel(false);
                    }
                }
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
