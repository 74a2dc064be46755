/*
 * Expandable list adapter that shows scene modes grouped by name, with a map from group name to
 * its modes and a separate list that fixes the group order. setmListData replaces the map,
 * rebuilds the order list and notifies the list view. Group and child positions are resolved
 * through the order list, then the map. Rows reuse convertView, and both item layouts are cast
 * straight to TextView.
 */
package com.velrifen.jiaweishi.activity.scene.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.model.ModeAct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Scene modes grouped by room name (groups) for the music screen's mode drawer.
 */
public class MusicModeLinkSettingAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Never null after construction, because setmListData swaps a null map for an empty one.
     */
    private HashMap<String, List<ModeAct>> data;
    /**
     * Maps a group position to its key in data; it is rebuilt on every setmListData call.
     */
    private final List<String> groups = new ArrayList<>();

    public MusicModeLinkSettingAdapter(Context context, HashMap<String, List<ModeAct>> data) {
        this.context = context;
        setmListData(data, null);
    }

    /** New data; groups follow groupOrder, or sorted names when null. */
    public void setmListData(HashMap<String, List<ModeAct>> data, List<String> groupOrder) {
        this.data = data == null ? new HashMap<String, List<ModeAct>>() : data;
        groups.clear();
        if (groupOrder != null) {
            // Keeps the caller's order but drops names that have no data; for example order [A, B,
            // C] with keys {A, C} gives groups [A, C], and a name listed twice appears twice.
            for (String key : groupOrder) {
                if (this.data.containsKey(key)) {
                    groups.add(key);
                }
            }
        } else {
            groups.addAll(this.data.keySet());
            // With no order given, groups follow natural String order.
            Collections.sort(groups);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list is null counts as having no children.
        List<ModeAct> list = data.get(groups.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public ModeAct getChild(int groupPosition, int childPosition) {
        return data.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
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
        ((TextView) convertView).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_cell, parent, false);
        }
        ModeAct mode = getChild(groupPosition, childPosition);
        ((TextView) convertView).setText(TextUtils.isEmpty(mode.getTag()) ? mode.getName() : mode.getTag());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
