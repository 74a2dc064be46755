/*
 * Backs a two-level expandable list of timed-mode devices: each group is a gateway host id from
 * the supplied map, and its children are that gateway's ModeDevice entries. Rebuilding the data
 * runs in a fixed order: the group key list is rebuilt, the list is invalidated, gateway display
 * names are reloaded from Constant.HOME_GATEWAY_LIST, and then every non-empty group is expanded.
 * Each child row is drawn by updateUI from the device type and its ControlDeviceValue and Ignore
 * objects, and childClick then wires listeners that write user edits straight back into those same
 * objects. Tapping a row selects the device, and the selection is undone if the serialized
 * selection would grow past a byte limit.
 */
package com.velrifen.jiaweishi.mainnew.view.mode.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.model.AddGatewayItemBean;
import com.velrifen.jiaweishi.mainnew.view.mode.SetTimeActivity;
import com.velrifen.jiaweishi.mainnew.view.mode.bean.ModeActBean;
import com.velrifen.jiaweishi.model.ControlDeviceValue;
import com.velrifen.jiaweishi.model.Ignore;
import com.velrifen.jiaweishi.model.ModeDevice;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.view.popupWindow.MusicChoosePopupWindow;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可扩展的ListView的适配器
 */
public class ModeTimerExListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Held as a Context but must be an Activity, which is why the constructor takes one:
     * showChooseMusic casts it to Activity to reach the window decor view.
     */
    private Context mContext;
    /**
     * Gateway host id mapped to that gateway's devices. Child rows read and change the ModeDevice
     * objects in these lists directly, so checked flags, params and ignore flags persist here and
     * are not copied.
     */
    private Map<String, List<ModeDevice>> mMapData;
    /**
     * Host id mapped to the name shown in the group header, rebuilt by gatewayName each time the
     * data is set.
     */
    private Map<String, String> mGatewayMap;
    /**
     * Snapshot of mMapData's keys in the map's own iteration order, so group position N always
     * means mMapKeys.get(N); it must be rebuilt whenever mMapData is replaced.
     */
    private List<String> mMapKeys;
    /**
     * The list this adapter feeds, kept so expandGroup can open groups programmatically after each
     * data load.
     */
    private ExpandableListView expandableListView;

    /**
     * The order matters: handleMapKeys must run before expandGroup, because expandGroup calls
     * getChildrenCount, which indexes mMapKeys; gatewayName must run before any header is drawn.
     */
    public ModeTimerExListViewAdapter(Activity context, Map<String, List<ModeDevice>> map, ExpandableListView exListView) {
        this.mContext = context;
        this.mMapData = map;
        this.expandableListView = exListView;
        handleMapKeys(map);
        gatewayName();
        expandGroup(map);
    }

    /**
     * @param map     数据源
     * @param forward true 只保留当前网关的数据 false 使用全部数据
     */
    public void setmMapData(Map<String, List<ModeDevice>> map, boolean forward) {
        // With forward set, only the entry under Constant.CURRENTHOSTID is kept; if that gateway
        // has no list, the adapter gets an empty map and shows no groups at all.
        if (forward) {
            List<ModeDevice> list = map.get(Constant.CURRENTHOSTID);
            Map<String, List<ModeDevice>> listMap = new HashMap<>();
            if (list != null)
                listMap.put(Constant.CURRENTHOSTID, list);
            this.mMapData = listMap;
            handleMapKeys(listMap);
            // Invalidation follows the key rebuild so the list re-queries group counts against the
            // new mMapKeys rather than the old one.
            notifyDataSetInvalidated();
            gatewayName();
            expandGroup(listMap);
        } else {
            this.mMapData = map;
            handleMapKeys(map);
            notifyDataSetInvalidated();
            gatewayName();
            expandGroup(map);
        }
    }

    /**
     * Loops over positions 0 to size-1, which lines up with mMapKeys because handleMapKeys has
     * just copied these same keys. Empty groups are left collapsed, and groups that are already
     * open are skipped. For example, with two gateways holding 3 and 0 devices, only group 0 is
     * expanded.
     */
    private void expandGroup(Map<String, List<ModeDevice>> listMap) {
        for (int i = 0; i < listMap.size(); i++) {
            int childrenCount = getChildrenCount(i);
            if (childrenCount != 0 && !expandableListView.isGroupExpanded(i)) {
                expandableListView.expandGroup(i);
            }
        }
    }

    /**
     * Reuses the same list object and clears it rather than allocating a new one, so repeated data
     * loads do not leave stale keys behind.
     */
    private void handleMapKeys(Map<String, List<ModeDevice>> map) {
        if (mMapKeys == null) {
            mMapKeys = new ArrayList<>();
        } else {
            mMapKeys.clear();
        }

        mMapKeys.addAll(map.keySet());
    }

    @Override
    public int getGroupCount() {
        return mMapKeys.size();
    }

    /**
     * A key whose list is null counts as an empty group, so a gateway can appear with a header and
     * no rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<ModeDevice> list = mMapData.get(mMapKeys.get(groupPosition));

        return list == null ? 0 : list.size();
    }

    @Override
    public String getGroup(int groupPosition) {

        return mMapKeys.get(groupPosition);
    }

    @Override
    public ModeDevice getChild(int groupPosition, int childPosition) {

        // Unlike getChildrenCount, this does not check for a null list; callers reach it only for
        // positions that getChildrenCount reported.
        return mMapData.get(mMapKeys.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false; ids change whenever
        // the key order or the lists change.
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

        GroupHolder groupHolder = null;

        // Standard holder reuse: a new row is inflated only when the list has no recycled view,
        // and the holder is cached in the view's tag so findViewById runs once per row view.
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.item_mode_timer_group, null);

            groupHolder = new GroupHolder(convertView);

            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // Looks the header text up by host id; a host id that is not in Constant.HOME_GATEWAY_LIST
        // yields null, so the header shows no name.
        groupHolder.tv_gateway_name.setText(mGatewayMap.get(getGroup(groupPosition)));


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder childHolder = null;

        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.item_mode_timer_child, null);

            childHolder = new ChildHolder(convertView);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        // The device is fetched fresh for every bind because recycled rows may have belonged to
        // any other device.
        final ModeDevice modeDevice = getChild(groupPosition, childPosition);
        childHolder.tv_device_name.setText(modeDevice.getDevicename() + "【" + modeDevice.getRoomname() + "】");
        updateUI(childHolder, modeDevice);

        // updateUI must run before childClick: updateUI detaches the radio group listener before
        // calling check, and childClick then attaches the listener for the current device, so
        // restoring the saved state never fires a control call.
        childClick(childHolder, modeDevice);
        return convertView;
    }

    /**
     * Draws one child row from the device's type, its params (the saved on/off, volume and
     * brightness values) and its ignore flags. A switch is shown as on only when its state string
     * is exactly "1", and a null params object shows every switch as off.
     */
    private void updateUI(ChildHolder childHolder, ModeDevice modeDevice) {
        String deviceType = modeDevice.getDevicetype();
        final ControlDeviceValue deviceValue = modeDevice.getParams();
        final Ignore ignore = modeDevice.getIgnore();
        String n1 = modeDevice.getLightName() == null ? null : modeDevice.getLightName().getName1();
        String n2 = modeDevice.getLightName() == null ? null : modeDevice.getLightName().getName2();
        String n3 = modeDevice.getLightName() == null ? null : modeDevice.getLightName().getName3();
        String n4 = modeDevice.getLightName() == null ? null : modeDevice.getLightName().getName4();


        // Resets every part of the row to a default first, because rows are recycled. Without
        // this, a row last used by a Light4 device would still show four switches when it is
        // reused for a Light1 device.
        childHolder.llSwitch1.setVisibility(View.GONE);
        childHolder.llSwitch2.setVisibility(View.GONE);
        childHolder.llSwitch3.setVisibility(View.GONE);
        childHolder.llSwitch4.setVisibility(View.GONE);
        childHolder.llLightAdjust.setVisibility(View.GONE);
        childHolder.toggleButton2.setVisibility(View.VISIBLE);
        childHolder.toggleButton3.setVisibility(View.VISIBLE);
        childHolder.toggleButton4.setVisibility(View.VISIBLE);
        childHolder.iv_device_choice.setVisibility(View.VISIBLE);
        // The selection marker mirrors the device's checked flag, which ll_device_info's click
        // handler toggles.
        childHolder.iv_device_choice.setSelected(modeDevice.isChecked());
        childHolder.radioGroup.setVisibility(View.GONE);
        childHolder.tvDeviceNameChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        childHolder.tvDeviceNameChild1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        childHolder.tvDeviceNameChild2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        childHolder.tvDeviceNameChild3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        childHolder.toggleButton1.setEnabled(true);
        // Picks the layout by device type string. Only the types listed below get special
        // handling; any other type falls through to a single switch with a hidden label.
        switch (deviceType) {
            case "Audio"://背景音乐
                // The Wise485 audio brand uses three rows for start volume, end volume and fade
                // period. The second and third toggles are made INVISIBLE rather than GONE, so the
                // rows keep their spacing with no switch shown.
                if (modeDevice.getBrand().equals("Wise485")) {
                    childHolder.llSwitch1.setVisibility(View.VISIBLE);
                    childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                    childHolder.tvDeviceNameChild.setText(mContext.getString(R.string.text_start_volume, deviceValue == null ? null : deviceValue.getVolume()));
                    childHolder.toggleButton1.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                    childHolder.llSwitch2.setVisibility(View.VISIBLE);
                    childHolder.tvDeviceNameChild1.setText(mContext.getString(R.string.text_end_volume, deviceValue == null ? null : deviceValue.getMaxVol()));
                    childHolder.toggleButton2.setVisibility(View.INVISIBLE);
                    childHolder.llSwitch3.setVisibility(View.VISIBLE);
                    childHolder.tvDeviceNameChild2.setText(mContext.getString(R.string.text_gradual_time, deviceValue == null ? null : deviceValue.getPeriod()));
                    childHolder.toggleButton3.setVisibility(View.INVISIBLE);
                } else {
                    childHolder.llSwitch1.setVisibility(View.VISIBLE);
                    childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                    childHolder.tvDeviceNameChild.setText(mContext.getString(R.string.text_switch));
                    childHolder.toggleButton1.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                }
                break;
            case "Sov":
            case "Gsm":
            case "CurtainSensor"://窗帘传感器
            case "Exist":
                childHolder.llSwitch1.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setText(mContext.getString(R.string.text_deployment));
                // These sensor types read params.getSet rather than getState, and the label shows
                // the arming text instead of an on/off label.
                childHolder.toggleButton1.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getSet()) && deviceValue.getSet().equals("1"));
                break;
            case "LightAdjust":
                childHolder.llSwitch1.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setText(mContext.getString(R.string.text_switch));
                childHolder.toggleButton1.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                childHolder.llLightAdjust.setVisibility(View.VISIBLE);
                if (deviceValue != null) {
                    // The brightness is stored as a decimal string and parsed to set the seek bar;
                    // for example, a coeff of "45" puts the bar at 45.
                    childHolder.seekBarAdjust.setProgress(Integer.valueOf(deviceValue.getCoeff()));
                } else {
                    childHolder.seekBarAdjust.setProgress(0);
                }
                break;
            case "LightAdjustPannel":
                childHolder.llSwitch1.setVisibility(View.GONE);
                childHolder.radioGroup.setVisibility(View.VISIBLE);
                // Maps the saved state "1" to "6" onto the six radio buttons. Any other non-empty
                // value leaves whichCheck at -1, and RadioGroup.check(-1) clears the selection.
                if (deviceValue != null && !TextUtils.isEmpty(deviceValue.getState())) {
                    int whichCheck = -1;
                    switch (modeDevice.getParams().getState()) {
                        case "1":
                            whichCheck = R.id.rb_light_adjust_rhythm;
                            break;
                        case "2":
                            whichCheck = R.id.rb_light_adjust_hazy;
                            break;
                        case "3":
                            whichCheck = R.id.rb_light_adjust_warm;
                            break;
                        case "4":
                            whichCheck = R.id.rb_light_adjust_film;
                            break;
                        case "5":
                            whichCheck = R.id.rb_light_adjust_bright;
                            break;
                        case "6":
                            whichCheck = R.id.rb_light_adjust_off;
                            break;
                    }
                    // The listener is removed before check so that restoring the saved choice does
                    // not send it again; childClick attaches the real listener afterwards.
                    childHolder.radioGroup.setOnCheckedChangeListener(null);
                    childHolder.radioGroup.check(whichCheck);
                }
                break;
            case "Light1":
                childHolder.llSwitch1.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                // A custom channel name wins; otherwise the label falls back to the numbered light
                // text, such as light 1.
                childHolder.tvDeviceNameChild.setText(TextUtils.isEmpty(n1) ? mContext.getString(R.string.text_light, "1") : n1);
                childHolder.toggleButton1.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                break;
            case "Light2":
                childHolder.llSwitch1.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setText(TextUtils.isEmpty(n1) ? mContext.getString(R.string.text_light, "1") : n1);
                // For multi-channel lights, a channel is active when its ign value is non-empty.
                // The selected label and the enabled switch both follow that flag, so a channel
                // with a null ign shows an unselected label and a disabled switch.
                childHolder.tvDeviceNameChild.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn1()));
                childHolder.toggleButton1.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                childHolder.llSwitch2.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild1.setText(TextUtils.isEmpty(n2) ? mContext.getString(R.string.text_light, "2") : n2);
                childHolder.toggleButton2.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getState2()) && deviceValue.getState2().equals("1"));
                childHolder.tvDeviceNameChild1.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn2()));
                childHolder.toggleButton1.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn1()));
                childHolder.toggleButton2.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn2()));
                // Adds the lock drawable to each channel label; it uses a selector, so its look
                // follows the label's selected state set above.
                childHolder.tvDeviceNameChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_linkage_lock_on, 0, 0, 0);
                childHolder.tvDeviceNameChild1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_linkage_lock_on, 0, 0, 0);
                break;
            case "Light3":
                childHolder.llSwitch1.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setText(TextUtils.isEmpty(n1) ? mContext.getString(R.string.text_light, "1") : n1);
                childHolder.tvDeviceNameChild.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn1()));
                childHolder.toggleButton1.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                childHolder.llSwitch2.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild1.setText(TextUtils.isEmpty(n2) ? mContext.getString(R.string.text_light, "2") : n2);
                childHolder.tvDeviceNameChild1.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn2()));
                childHolder.toggleButton2.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getState2()) && deviceValue.getState2().equals("1"));
                childHolder.llSwitch3.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild2.setText(TextUtils.isEmpty(n3) ? mContext.getString(R.string.text_light, "3") : n3);
                childHolder.tvDeviceNameChild2.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn3()));
                childHolder.toggleButton3.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getState3()) && deviceValue.getState3().equals("1"));
                childHolder.toggleButton1.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn1()));
                childHolder.toggleButton2.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn2()));
                childHolder.toggleButton3.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn3()));
                childHolder.tvDeviceNameChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_linkage_lock_on, 0, 0, 0);
                childHolder.tvDeviceNameChild1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_linkage_lock_on, 0, 0, 0);
                childHolder.tvDeviceNameChild2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_linkage_lock_on, 0, 0, 0);
                break;
            case "Light4":
                childHolder.llSwitch1.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setText(TextUtils.isEmpty(n1) ? mContext.getString(R.string.text_light, "1") : n1);
                childHolder.tvDeviceNameChild.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn1()));
                childHolder.toggleButton1.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                childHolder.llSwitch2.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild1.setText(TextUtils.isEmpty(n2) ? mContext.getString(R.string.text_light, "2") : n2);
                childHolder.tvDeviceNameChild1.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn2()));
                childHolder.toggleButton2.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getState2()) && deviceValue.getState2().equals("1"));
                childHolder.llSwitch3.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild2.setText(TextUtils.isEmpty(n3) ? mContext.getString(R.string.text_light, "3") : n3);
                childHolder.tvDeviceNameChild2.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn3()));
                childHolder.toggleButton3.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getState3()) && deviceValue.getState3().equals("1"));
                childHolder.llSwitch4.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild3.setText(TextUtils.isEmpty(n4) ? mContext.getString(R.string.text_light, "4") : n4);
                childHolder.tvDeviceNameChild3.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn4()));
                childHolder.toggleButton4.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getState4()) && deviceValue.getState4().equals("1"));
                childHolder.toggleButton1.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn1()));
                childHolder.toggleButton2.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn2()));
                childHolder.toggleButton3.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn3()));
                childHolder.toggleButton4.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn4()));
                childHolder.tvDeviceNameChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_linkage_lock_on, 0, 0, 0);
                childHolder.tvDeviceNameChild1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_linkage_lock_on, 0, 0, 0);
                childHolder.tvDeviceNameChild2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_linkage_lock_on, 0, 0, 0);
                childHolder.tvDeviceNameChild3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_linkage_lock_on, 0, 0, 0);
                break;
            default:
                childHolder.llSwitch1.setVisibility(View.VISIBLE);
                // Unknown types still get a working toggle in the first row, but its text label is
                // hidden.
                childHolder.tvDeviceNameChild.setVisibility(View.INVISIBLE);
                childHolder.tvDeviceNameChild.setText(mContext.getString(R.string.text_switch));
                childHolder.toggleButton1.setChecked(deviceValue != null && !TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                break;
        }
    }

    /**
     * Reattaches every listener on each bind, capturing this row's holder and device. Because
     * listeners are replaced rather than stacked, a recycled view never acts on the device it
     * showed before.
     */
    private void childClick(final ChildHolder childHolder, final ModeDevice modeDevice) {
        String deviceType = modeDevice.getDevicetype();
        final ControlDeviceValue deviceValue = modeDevice.getParams();

        childHolder.toggleButton1.setTag("");
        childHolder.toggleButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("childClick ", " childHolder.toggleButton1 " + modeDevice.getDevicename());
                // CheckedTextView does not toggle itself on click, so the handler flips it and
                // then passes the device, the channel number (1 to 4) and the new checked state to
                // Constant.controlDeviceValue.
                childHolder.toggleButton1.toggle();
                Constant.controlDeviceValue(modeDevice, 1, childHolder.toggleButton1.isChecked());
            }
        });
        childHolder.toggleButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("childClick ", " childHolder.toggleButton2 " + modeDevice.getDevicename());
                childHolder.toggleButton2.toggle();
                Constant.controlDeviceValue(modeDevice, 2, childHolder.toggleButton2.isChecked());
            }
        });
        childHolder.toggleButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("childClick ", " childHolder.toggleButton3 " + modeDevice.getDevicename());
                childHolder.toggleButton3.toggle();
                Constant.controlDeviceValue(modeDevice, 3, childHolder.toggleButton3.isChecked());
            }
        });
        childHolder.toggleButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("childClick ", " childHolder.toggleButton4 " + modeDevice.getDevicename());
                childHolder.toggleButton4.toggle();
                Constant.controlDeviceValue(modeDevice, 4, childHolder.toggleButton4.isChecked());
            }
        });
        childHolder.seekBarAdjust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Brightness is written into params only when the finger lifts, not on every progress
            // step, and it is stored as a string; for example, releasing at 70 stores "70".
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (deviceValue != null) {
                    deviceValue.setCoeff("" + seekBar.getProgress());//设置亮度
                }
            }
        });
        childHolder.llSwitch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("childClick ", " childHolder.llSwitch1 " + modeDevice.getDevicename());
                // Tapping any of the first three rows opens the music popup, but only for a
                // Wise485 audio device; for other types these row clicks only log.
                if (modeDevice.getDevicetype().equals("Audio") && modeDevice.getBrand().equals("Wise485")) {
                    showChooseMusic(childHolder, modeDevice);
                }
            }
        });
        childHolder.llSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("childClick ", " childHolder.llSwitch2 " + modeDevice.getDevicename());
                if (modeDevice.getDevicetype().equals("Audio") && modeDevice.getBrand().equals("Wise485")) {
                    showChooseMusic(childHolder, modeDevice);
                }
            }
        });
        childHolder.llSwitch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("childClick ", " childHolder.llSwitch3 " + modeDevice.getDevicename());
                if (modeDevice.getDevicetype().equals("Audio") && modeDevice.getBrand().equals("Wise485")) {
                    showChooseMusic(childHolder, modeDevice);
                }
            }
        });
        childHolder.ll_device_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles selection on the shared ModeDevice, then rebuilds a
                // gateway-to-checked-devices map across all gateways, dropping gateways with
                // nothing checked, to measure what the selection would serialize to.
                modeDevice.setChecked(!modeDevice.isChecked());
                childHolder.iv_device_choice.setSelected(modeDevice.isChecked());
                Map<String, List<ModeDevice>> map = new HashMap<>();
                for (String key : mMapData.keySet()) {
                    List<ModeDevice> modeDevices = new ArrayList<>();
                    List<ModeDevice> list = mMapData.get(key);
                    for (ModeDevice device : list) {
                        if (device.isChecked()) {
                            modeDevices.add(device);
                        }
                    }
                    if (modeDevices.size() != 0) {
                        map.put(key, modeDevices);
                    }
                }
                ModeActBean sceneActBean = new ModeActBean();
                sceneActBean.setDevicelist(map);
                Map<String, ModeActBean> sceneMap = new HashMap<>();
                sceneMap.put("mode", sceneActBean);
                Gson gson = new Gson();
                // The payload is Gson JSON of a single "mode" entry whose ModeActBean holds the
                // checked-device map.
                String information = gson.toJson(sceneMap);
                try {
                    int actLenth = information.getBytes("utf-8").length;
                    // If the UTF-8 size goes over 13000 bytes, the toggle is reversed and the
                    // marker restored, so selecting a device that pushes the payload to 13001
                    // bytes leaves it unselected. Deselecting a device only shrinks the payload,
                    // so in practice this undoes only selections.
                    if (actLenth > 13000) {
                        ToastHelper.showShortMsg(R.string.txt_device_number_limit);
                        modeDevice.setChecked(!modeDevice.isChecked());
                        childHolder.iv_device_choice.setSelected(modeDevice.isChecked());
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            }
        });
        childHolder.tv_device_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SetTimeActivity with no extras, so nothing about the tapped device is
                // passed along.
                mContext.startActivity(new Intent(mContext, SetTimeActivity.class));
            }
        });
        // Maps the chosen button back to the same 1 to 6 order used in updateUI and passes it to
        // Constant.controlDeviceValue with the checked flag set to false; an id outside the six
        // sends nothing.
        childHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_light_adjust_rhythm:
                        Constant.controlDeviceValue(modeDevice, 1, false);
                        break;
                    case R.id.rb_light_adjust_hazy:
                        Constant.controlDeviceValue(modeDevice, 2, false);
                        break;
                    case R.id.rb_light_adjust_warm:
                        Constant.controlDeviceValue(modeDevice, 3, false);
                        break;
                    case R.id.rb_light_adjust_film:
                        Constant.controlDeviceValue(modeDevice, 4, false);
                        break;
                    case R.id.rb_light_adjust_bright:
                        Constant.controlDeviceValue(modeDevice, 5, false);
                        break;
                    case R.id.rb_light_adjust_off:
                        Constant.controlDeviceValue(modeDevice, 6, false);
                        break;
                }
            }
        });

        // Label listeners are cleared first so that a recycled row that was a multi-channel light
        // does not keep ignore toggling for a device of another type.
        childHolder.tvDeviceNameChild.setOnClickListener(null);
        childHolder.tvDeviceNameChild1.setOnClickListener(null);
        childHolder.tvDeviceNameChild2.setOnClickListener(null);
        childHolder.tvDeviceNameChild3.setOnClickListener(null);
        // Ignore toggling is wired only for two-, three- and four-channel lights that have an
        // Ignore object. Light2 and Light3 rows still get handlers for the higher labels, but
        // those labels are GONE for them.
        if ((deviceType.equals("Light2") || deviceType.equals("Light3") ||
                deviceType.equals("Light4")) && modeDevice.getIgnore() != null) {
            final Ignore ignore = modeDevice.getIgnore();
            childHolder.tvDeviceNameChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the channel between null and "0". In both cases the label's selected
                    // state and the switch's enabled state follow whether the value is non-null.
                    // This agrees with updateUI's non-empty test, because the only value written
                    // here is "0".
                    ignore.setIgn1(ignore.getIgn1() == null ? "0" : null);
                    childHolder.tvDeviceNameChild.setSelected(ignore.getIgn1() != null);
                    childHolder.toggleButton1.setEnabled(ignore.getIgn1() != null);//设置开关的启用/禁用
                }
            });

            childHolder.tvDeviceNameChild1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ignore.setIgn2(ignore.getIgn2() == null ? "0" : null);
                    childHolder.tvDeviceNameChild1.setSelected(ignore.getIgn2() != null);
                    childHolder.toggleButton2.setEnabled(ignore.getIgn2() != null);

                }
            });


            childHolder.tvDeviceNameChild2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ignore.setIgn3(ignore.getIgn3() == null ? "0" : null);
                    childHolder.tvDeviceNameChild2.setSelected(ignore.getIgn3() != null);
                    childHolder.toggleButton3.setEnabled(ignore.getIgn3() != null);
                }
            });
            childHolder.tvDeviceNameChild3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ignore.setIgn4(ignore.getIgn4() == null ? "0" : null);
                    childHolder.tvDeviceNameChild3.setSelected(ignore.getIgn4() != null);
                    childHolder.toggleButton4.setEnabled(ignore.getIgn4() != null);
                }
            });
        }
    }

    /**
     * The popup's callback writes the chosen start volume, end volume and fade period into the
     * device's params and relabels the three rows. It calls methods on the result of getParams
     * without a null check, so the device needs a params object before this runs.
     */
    private void showChooseMusic(final ChildHolder childHolder, final ModeDevice modeDevice) {
        MusicChoosePopupWindow musicChoosePopupWindow = new MusicChoosePopupWindow(mContext);
        musicChoosePopupWindow.setListener(new MusicChoosePopupWindow.OnChooseResultListener() {
            @Override
            public void OnChooseResult(String startVolume, String endVolume, String gradualTime) {
                ControlDeviceValue deviceValue = modeDevice.getParams();
                deviceValue.setVolume(startVolume);
                deviceValue.setMaxVol(endVolume);
                deviceValue.setPeriod(gradualTime);

                childHolder.tvDeviceNameChild.setText(mContext.getString(R.string.text_start_volume, modeDevice.getParams().getVolume()));
                childHolder.tvDeviceNameChild1.setText(mContext.getString(R.string.text_end_volume, modeDevice.getParams().getMaxVol()));
                childHolder.tvDeviceNameChild2.setText(mContext.getString(R.string.text_gradual_time, modeDevice.getParams().getPeriod()));
            }
        });
        // The popup is anchored to the activity's decor view with no gravity, offset 80 pixels
        // down from the top.
        musicChoosePopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 80);

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items; every interaction goes through the listeners
        // set on views inside the row.
        return false;
    }

    /**
     * Caches the one header label so getGroupView avoids repeated view lookups on recycled
     * headers.
     */
    static class GroupHolder {
        private TextView tv_gateway_name;

        public GroupHolder(View view) {
            tv_gateway_name = (TextView) view.findViewById(R.id.tv_gateway_name);
        }
    }

    /**
     * Caches the child row's views: up to four switch rows (container, label and CheckedTextView
     * toggle), the brightness bar, the six-way radio group and the selection and detail controls.
     */
    static class ChildHolder {
        private TextView tv_device_name;

        private LinearLayout llSwitch1;
        private TextView tvDeviceNameChild;
        private CheckedTextView toggleButton1;
        private LinearLayout llSwitch2;
        private TextView tvDeviceNameChild1;
        private CheckedTextView toggleButton2;
        private LinearLayout llSwitch3;
        private TextView tvDeviceNameChild2;
        private CheckedTextView toggleButton3;
        private LinearLayout llSwitch4;
        private TextView tvDeviceNameChild3;
        private CheckedTextView toggleButton4;
        private LinearLayout llLightAdjust;
        private SeekBar seekBarAdjust;
        private ImageView iv_device_choice;
        private TextView tv_device_detail;
        private LinearLayout ll_device_info;
        private RadioGroup radioGroup;

        /**
         * The view ids are offset from the field numbering: the second switch row uses the ids
         * ending in _1, the third those ending in _2, and toggleButton4 binds to
         * R.id.toggleButton3.
         */
        public ChildHolder(View view) {
            tv_device_name = (TextView) view.findViewById(R.id.tv_device_name);
            llSwitch1 = (LinearLayout) view.findViewById(R.id.ll_switch);
            tvDeviceNameChild = (TextView) view.findViewById(R.id.tv_device_name_child);
            toggleButton1 = (CheckedTextView) view.findViewById(R.id.toggleButton);
            llSwitch2 = (LinearLayout) view.findViewById(R.id.ll_switch_1);
            tvDeviceNameChild1 = (TextView) view.findViewById(R.id.tv_device_name_child_1);
            toggleButton2 = (CheckedTextView) view.findViewById(R.id.toggleButton_1);
            llSwitch3 = (LinearLayout) view.findViewById(R.id.ll_switch_2);
            tvDeviceNameChild2 = (TextView) view.findViewById(R.id.tv_device_name_child_2);
            toggleButton3 = (CheckedTextView) view.findViewById(R.id.toggleButton_2);
            llSwitch4 = (LinearLayout) view.findViewById(R.id.ll_switch_3);
            tvDeviceNameChild3 = (TextView) view.findViewById(R.id.tv_device_name_child_3);
            toggleButton4 = (CheckedTextView) view.findViewById(R.id.toggleButton3);
            llLightAdjust = (LinearLayout) view.findViewById(R.id.ll_light_adjust);
            seekBarAdjust = (SeekBar) view.findViewById(R.id.seekBar_adjust);
            iv_device_choice = (ImageView) view.findViewById(R.id.iv_device_choice);
            tv_device_detail = (TextView) view.findViewById(R.id.tv_device_detail);
            ll_device_info = (LinearLayout) view.findViewById(R.id.ll_device_info);
            radioGroup = (RadioGroup) view.findViewById(R.id.rg_light_adjust);
        }
    }

    /**
     * Rebuilds the host id to name map from Constant.HOME_GATEWAY_LIST, clearing and reusing the
     * existing map. A later entry with the same host id overwrites an earlier one.
     */
    private Map<String, String> gatewayName() {
        if (mGatewayMap == null) {
            mGatewayMap = new HashMap<>();
        } else {
            mGatewayMap.clear();
        }
        for (AddGatewayItemBean gatewayItemBean : Constant.HOME_GATEWAY_LIST) {
            // A gateway with a null or empty host name gets the default "my gateway" string, so
            // every known gateway gets a non-empty header label.
            mGatewayMap.put(gatewayItemBean.getHostId(), TextUtils.isEmpty(gatewayItemBean.getHostName()) ? mContext.getString(R.string.family_manage_my_gateway) : gatewayItemBean.getHostName());
        }
        return mGatewayMap;
    }

}
