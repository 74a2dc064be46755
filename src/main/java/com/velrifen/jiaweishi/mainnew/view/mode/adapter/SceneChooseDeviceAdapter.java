/*
 * Feeds an ExpandableListView with devices grouped under the keys of a map of ModeDevice lists,
 * one group per key, each titled with the gateway name matched to its key. Construction and
 * setmMapData both rebuild the gateway-name lookup from Constant.HOME_GATEWAY_LIST and the ordered
 * key list from the map, then expand every group. Group positions are indices into that key list,
 * and child positions index that key's device list. Tapping a device row flips its checked flag on
 * the ModeDevice and updates the row's select icon in place.
 */
package com.velrifen.jiaweishi.mainnew.view.mode.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.model.AddGatewayItemBean;
import com.velrifen.jiaweishi.model.ModeDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneChooseDeviceAdapter extends BaseExpandableListAdapter {



    private Context mContext;
    private Map<String, List<ModeDevice>> mMapData;
    /**
     * Holds the map's keys in the map's own iteration order; position i here is group i in the
     * list.
     */
    private List<String> mMapKeys;
    /**
     * Maps host id to display name, rebuilt from the global gateway list on each data change.
     */
    private Map<String,String> mGatewayMap;
    private ExpandableListView expandableListView;


    public SceneChooseDeviceAdapter(Context mContext, Map<String, List<ModeDevice>> mMapData, ExpandableListView ev){
        this.mContext = mContext;
        this.mMapData = mMapData;
        this.expandableListView = ev;

        // Both lookups must be filled before expansion, since the group count and titles are read
        // from them.
        gatewayName();
        handleMapKeys(mMapData);
        //默认展开
        for(int i = 0 ; i< mMapData.size();i++){
            // Expands group indices 0 to size-1, which matches mMapKeys because the key list holds
            // exactly the map's keys.
            expandableListView.expandGroup(i);
        }
    }



    public void setmMapData(Map<String, List<ModeDevice>> mMapData) {
        this.mMapData = mMapData;

        gatewayName();
        handleMapKeys(mMapData);
        // Notifies only after the key list is rebuilt, so counts and titles come from the new map.
        notifyDataSetChanged();
        //默认展开
        for(int i = 0 ; i< mMapData.size();i++){
            expandableListView.expandGroup(i);
        }
    }

    /**
     * 处理Map的Keys的处理
     *
     * @param map 当前Map对象
     */
    private void handleMapKeys(Map<String, List<ModeDevice>> map) {
        if (mMapKeys == null) {
            mMapKeys = new ArrayList<>();
        } else {
            mMapKeys.clear();
        }
        // Example: a map whose keySet iterates as [h1, h2] gives group 0 = h1 and group 1 = h2; if
        // the map does not keep insertion order, neither do the groups.
        mMapKeys.addAll(map.keySet());
    }

    @Override
    public int getGroupCount() {
        return mMapKeys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
         return mMapData.get(mMapKeys.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mMapKeys.get(groupPosition);
    }

    @Override
    public List<ModeDevice> getChild(int groupPosition, int childPosition) {
        return mMapData.get(mMapKeys.get(groupPosition));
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
        // Ids are bare positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_mode_timer_group, null);
            viewHolder = new GroupHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupHolder) convertView.getTag();
        }
        // The group key is treated as a host id and translated to its gateway name.
        viewHolder.tv_gateway_name.setText(mGatewayMap.get(getGroup(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_choose_device, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads the device through the same key-then-index path as getChildrenCount.
        final ModeDevice item = mMapData.get(getGroup(groupPosition)).get(childPosition);
        updateUI(viewHolder, item);
        // The click listener is set again on every bind, so a reused row toggles the item it
        // currently shows rather than a previous one.
        viewHolderClick(viewHolder,item);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable through the list itself; selection goes through the click
        // listener on fl_parent.
        return false;
    }

    private void updateUI(ViewHolder viewHolder,ModeDevice item){
        viewHolder.tvRoomName.setText(item.getRoomname());
        viewHolder.tvAreaType.setText(Constant.getDeviceTypeNameWithType(item.getDevicetype()));
        viewHolder.tvDeviceName.setText(item.getDevicename());
        viewHolder.ivDeviceSelect.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
    }

    private void viewHolderClick(final ViewHolder viewHolder,final ModeDevice item){
        viewHolder.fl_parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                item.setChecked(!item.isChecked());

                viewHolder.ivDeviceSelect.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private Map<String,String> gatewayName() {
        if (mGatewayMap == null) {
            mGatewayMap = new HashMap<>();
        } else {
            mGatewayMap.clear();
        }
        for(AddGatewayItemBean gatewayName : Constant.HOME_GATEWAY_LIST){
            // Empty or null host names fall back to a string resource; a repeated host id keeps
            // the name of its last entry.
            mGatewayMap.put(gatewayName.getHostId(), TextUtils.isEmpty(gatewayName.getHostName()) ?
                    mContext.getString(R.string.family_manage_my_gateway) :
                    gatewayName.getHostName());

        }
        return mGatewayMap;
    }

    static class ViewHolder {
        public TextView tvRoomName;
        public TextView tvAreaType;
        public TextView tvDeviceName;
        public ImageView ivDeviceSelect;
        public FrameLayout fl_parent;

        public ViewHolder(View view) {
            tvRoomName = (TextView) view.findViewById(R.id.tvRoomName);
            tvAreaType = (TextView) view.findViewById(R.id.tvAreaType);
            tvDeviceName = (TextView) view.findViewById(R.id.tvDeviceName);
            ivDeviceSelect = (ImageView) view.findViewById(R.id.ivDeviceSelect);
            fl_parent = (FrameLayout) view.findViewById(R.id.fl_parent);
        }
    }

    static class GroupHolder{
        private TextView tv_gateway_name;

        public GroupHolder(View view) {
            tv_gateway_name = (TextView) view.findViewById(R.id.tv_gateway_name);
        }
    }
}
