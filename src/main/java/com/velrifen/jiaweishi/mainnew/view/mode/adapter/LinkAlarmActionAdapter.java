/*
 * Backs an expandable list where each group holds the devices that react to one device type's
 * alarm and each child row edits one device's target action. Groups are read from a map keyed by
 * the decimal group position, such as "0" and "1", so the map's keys must run 0 to size-1.
 * getGroupView titles each group and opens LinkChooseDeviceActivity with a request code that
 * encodes the group. getChildView calls updateUI and then childClick on a recycled row. updateUI
 * draws the row from the device's params and Ignore values. childClick installs listeners that
 * write user edits back into that same ModeDevice.
 */
package com.velrifen.jiaweishi.mainnew.view.mode.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.velrifen.jiaweishi.mainnew.view.mode.LinkChooseDeviceActivity;
import com.velrifen.jiaweishi.model.ControlDeviceValue;
import com.velrifen.jiaweishi.model.Ignore;
import com.velrifen.jiaweishi.model.ModeDevice;
import com.velrifen.jiaweishi.view.popupWindow.MusicChoosePopupWindow;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Both holders are cached in the inflated view's tag, so every bind must reset whatever the last
 * device changed on that view.
 */
public class LinkAlarmActionAdapter extends BaseExpandableListAdapter {
    /**
     * An Activity rather than a plain Context, because the adapter calls startActivityForResult
     * and getWindow on it.
     */
    private Activity mContext;
    /**
     * The type of the device whose alarm triggers the actions. It only shapes the group titles,
     * and each child row switches on its own device's type instead.
     */
    private String deviceType;
    /**
     * Group data keyed by the group position as a string. getGroupCount takes its size, and the
     * other getters look up ""+groupPosition.
     */
    private Map<String, List<ModeDevice>> mMapData;
    private ExpandableListView expandableListView;
    /**
     * Device types that get the air-alarm wording in group titles. Arrays.asList wraps the given
     * array as a fixed-size list.
     */
    private List<String> mAirSensors;


    /**
     * The fields must be set before expandGroup runs, because it reads mMapData through
     * getChildrenCount and calls into expandableListView.
     */
    public LinkAlarmActionAdapter(Activity context, String deviceType, Map<String, List<ModeDevice>> mapData,
                                  ExpandableListView expandableListView, String[] sensors) {
        mContext = context;
        this.deviceType = deviceType;
        mMapData = mapData;
        this.expandableListView = expandableListView;
        mAirSensors = Arrays.asList(sensors);
        expandGroup(mapData);
    }

    /**
     * The field is replaced before the data set is invalidated and the groups are expanded,
     * because getChildrenCount reads the field and not the argument. The list redraws from the new
     * map, and its non-empty groups are opened.
     */
    public void setmMapData(Map<String, List<ModeDevice>> mMapData) {
        this.mMapData = mMapData;
        notifyDataSetInvalidated();
        expandGroup(mMapData);
    }

    /**
     * The argument gives only the loop count, and child counts come from mMapData. With groups "0"
     * and "1" holding 2 and 0 devices, only group 0 is expanded. Groups that are already open are
     * skipped.
     */
    private void expandGroup(Map<String, List<ModeDevice>> mapData) {
        for (int i = 0; i < mapData.size(); i ++) {
            if (getChildrenCount(i) != 0 && !expandableListView.isGroupExpanded(i)) {
                expandableListView.expandGroup(i);
            }
        }
    }

    @Override
    public int getGroupCount() {
        // Unlike getChildrenCount, this reads the map with no null check, so the map must be set
        // before the list asks for groups.
        return mMapData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null map counts as no children. Otherwise the key ""+groupPosition must be present, or
        // get returns null and size() is called on it.
        return mMapData == null ? 0 : mMapData.get(""+groupPosition).size();
    }

    @Override
    public List<ModeDevice> getGroup(int groupPosition) {
        // Returns the live list from the map, and the group's add button passes it to the chooser
        // activity as its extra.
        return mMapData.get(""+groupPosition);
    }

    @Override
    public ModeDevice getChild(int groupPosition, int childPosition) {
        return mMapData.get(""+groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list cannot track rows across
        // data changes and rebinds them by position.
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

    @SuppressLint("SetTextI18n")
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_link_alarm_action_group, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The title is the type's display name plus a suffix. "Lock" gets no suffix. Group 0 gets
        // the alarm-start string and every other group gets the alarm-end string, and each uses
        // the air variant when deviceType is in mAirSensors. For a type in mAirSensors, group 1
        // shows its name followed by R.string.text_air_alarm_end.
        holder.tv_alarm_group.setText(Constant.getDeviceTypeNameWithType(deviceType) + (deviceType.equals("Lock") ? "" : (groupPosition == 0 ? (!mAirSensors.contains(deviceType) ? mContext.getString(R.string.text_alarm_ing) : mContext.getString(R.string.text_air_alarm_ing)) : (!mAirSensors.contains(deviceType) ? mContext.getString(R.string.text_alarm_end) : mContext.getString(R.string.text_air_alarm_end)))));
        // The listener is set again on every bind, so a recycled group view always launches for
        // its current position.
        holder.iv_add_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code is (groupPosition + 1) * 1000, which gives 1000 for group 0 and
                // 2000 for group 1, so the activity's result handler can tell which group to
                // update. The group's device list is sent as the Serializable extra "data".
                mContext.startActivityForResult(new Intent(mContext, LinkChooseDeviceActivity.class).putExtra("data", (Serializable) getGroup(groupPosition)), (groupPosition + 1) * 1000);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_mode_timer_child, null);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // The holder may belong to a recycled row. Every listener installed below captures this
        // device and this holder, and rebinding replaces them so clicks reach the device now
        // shown.
        final ModeDevice modeDevice = getChild(groupPosition, childPosition);
        childHolder.tv_device_name.setText(modeDevice.getDevicename() + "【" + modeDevice.getRoomname() + "】");
        // The old radio listener must be removed before updateUI calls radioGroup.check. If it
        // were kept, that programmatic check would fire the previous binding's listener and write
        // a light mode into a device with no user action. childClick installs the new listener
        // afterwards.
        childHolder.radioGroup.setOnCheckedChangeListener(null);
        updateUI(childHolder, modeDevice);
        childClick(childHolder, modeDevice);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items, so all interaction goes through the click
        // listeners that childClick sets on views inside the row.
        return false;
    }

    /**
     * Draws one child row from the device's type, params and Ignore. The four switch rows map to
     * channels 1 to 4, and the label of each row comes from the light's custom name or a numbered
     * default.
     */
    private void updateUI(ChildHolder childHolder, ModeDevice modeDevice) {
        String devicetype = modeDevice.getDevicetype();
        ControlDeviceValue deviceValue = modeDevice.getParams();
        Ignore ignore = modeDevice.getIgnore();
        // The light names are optional. With no LightName object, or an empty name, each label
        // falls back to R.string.text_light with its channel number.
        String name1 = modeDevice.getLightName() == null ? null : modeDevice.getLightName().getName1();
        String name2 = modeDevice.getLightName() == null ? null : modeDevice.getLightName().getName2();
        String name3 = modeDevice.getLightName() == null ? null : modeDevice.getLightName().getName3();
        String name4 = modeDevice.getLightName() == null ? null : modeDevice.getLightName().getName4();

        // Resets everything the type cases below may change, because a recycled row can still show
        // the previous device's rows, disabled toggles, selected labels, radio group or lock icon.
        childHolder.llSwitch1.setVisibility(View.GONE);
        childHolder.llSwitch2.setVisibility(View.GONE);
        childHolder.llSwitch3.setVisibility(View.GONE);
        childHolder.llSwitch4.setVisibility(View.GONE);
        childHolder.llLightAdjust.setVisibility(View.GONE);

        childHolder.toggleButton2.setVisibility(View.VISIBLE);
        childHolder.toggleButton3.setVisibility(View.VISIBLE);
        childHolder.toggleButton4.setVisibility(View.VISIBLE);
        childHolder.toggleButton1.setEnabled(true);
        childHolder.toggleButton2.setEnabled(true);
        childHolder.toggleButton3.setEnabled(true);
        childHolder.toggleButton4.setEnabled(true);
        childHolder.tvDeviceNameChild.setSelected(false);
        childHolder.tvDeviceNameChild1.setSelected(false);
        childHolder.tvDeviceNameChild2.setSelected(false);
        childHolder.tvDeviceNameChild3.setSelected(false);
        childHolder.radioGroup.setVisibility(View.GONE);
        childHolder.tvDeviceNameChild.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Each case shows only the rows its type needs. A toggle's checked state is true only when
        // its value string is exactly "1", so null, empty and "0" all show as off.
        switch (devicetype) {
            case "Light1":  //一路开关
                childHolder.llSwitch1.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setText(TextUtils.isEmpty(name1) ? mContext.getString(R.string.text_light, "1") : name1);
                // A one-channel switch has no Ignore handling, so its toggle stays enabled from
                // the reset above.
                childHolder.toggleButton1.setChecked(!TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                break;
            case "Light2":  //二路开关
                childHolder.llSwitch1.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setText(TextUtils.isEmpty(name1) ? mContext.getString(R.string.text_light, "1") : name1);
                // For multi-channel switches a channel takes part only when its Ignore value is
                // non-empty. That marks the label as selected and enables the toggle, and
                // otherwise the toggle is disabled. The lock icon on the first label marks this
                // choice as clickable.
                childHolder.tvDeviceNameChild.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn1()));
                childHolder.toggleButton1.setChecked(!TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                childHolder.llSwitch2.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild1.setText(TextUtils.isEmpty(name2) ? mContext.getString(R.string.text_light, "2") : name2);
                childHolder.toggleButton2.setChecked(!TextUtils.isEmpty(deviceValue.getState2()) && deviceValue.getState2().equals("1"));
                childHolder.tvDeviceNameChild1.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn2()));
                childHolder.toggleButton1.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn1()));
                childHolder.toggleButton2.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn2()));
                childHolder.tvDeviceNameChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_linkage_lock_on, 0, 0, 0);
                break;
            case "Light3":    //三路开关
                childHolder.llSwitch1.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setText(TextUtils.isEmpty(name1) ? mContext.getString(R.string.text_light, "1") : name1);
                childHolder.tvDeviceNameChild.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn1()));
                childHolder.toggleButton1.setChecked(!TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                childHolder.llSwitch2.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild1.setText(TextUtils.isEmpty(name2) ? mContext.getString(R.string.text_light, "2") : name2);
                childHolder.tvDeviceNameChild1.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn2()));
                childHolder.toggleButton2.setChecked(!TextUtils.isEmpty(deviceValue.getState2()) && deviceValue.getState2().equals("1"));
                childHolder.llSwitch3.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild2.setText(TextUtils.isEmpty(name3) ? mContext.getString(R.string.text_light, "3") : name3);
                childHolder.tvDeviceNameChild2.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn3()));
                childHolder.toggleButton3.setChecked(!TextUtils.isEmpty(deviceValue.getState3()) && deviceValue.getState3().equals("1"));
                childHolder.toggleButton1.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn1()));
                childHolder.toggleButton2.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn2()));
                childHolder.toggleButton3.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn3()));
                childHolder.tvDeviceNameChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_linkage_lock_on, 0, 0, 0);
                break;
            case "Light4":   //四路开关
                childHolder.llSwitch1.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setText(TextUtils.isEmpty(name1) ? mContext.getString(R.string.text_light, "1") : name1);
                childHolder.tvDeviceNameChild.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn1()));
                childHolder.toggleButton1.setChecked(!TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                childHolder.llSwitch2.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild1.setText(TextUtils.isEmpty(name2) ? mContext.getString(R.string.text_light, "2") : name2);
                childHolder.tvDeviceNameChild1.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn2()));
                childHolder.toggleButton2.setChecked(!TextUtils.isEmpty(deviceValue.getState2()) && deviceValue.getState2().equals("1"));
                childHolder.llSwitch3.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild2.setText(TextUtils.isEmpty(name3) ? mContext.getString(R.string.text_light, "3") : name3);
                childHolder.tvDeviceNameChild2.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn3()));
                childHolder.toggleButton3.setChecked(!TextUtils.isEmpty(deviceValue.getState3()) && deviceValue.getState3().equals("1"));
                childHolder.llSwitch4.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild3.setText(TextUtils.isEmpty(name4) ? mContext.getString(R.string.text_light, "4") : name4);
                childHolder.tvDeviceNameChild3.setSelected(ignore != null && !TextUtils.isEmpty(ignore.getIgn4()));
                childHolder.toggleButton4.setChecked(!TextUtils.isEmpty(deviceValue.getState4()) && deviceValue.getState4().equals("1"));
                childHolder.toggleButton1.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn1()));
                childHolder.toggleButton2.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn2()));
                childHolder.toggleButton3.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn3()));
                childHolder.toggleButton4.setEnabled(ignore != null && !TextUtils.isEmpty(ignore.getIgn4()));
                childHolder.tvDeviceNameChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sel_linkage_lock_on, 0, 0, 0);
                break;
            case "LightAdjustPannel":   //调光面板
                childHolder.llSwitch1.setVisibility(View.GONE);
                childHolder.radioGroup.setVisibility(View.VISIBLE);
                // The panel's mode is read from params.state as "1" to "6", and each value maps to
                // one radio button. The listener in childClick maps the buttons back to those same
                // numbers.
                String state = modeDevice.getParams().getState();
                int checkStateId = -1;
                switch (state) {
                    case "1":   //炫彩
                        checkStateId = R.id.rb_light_adjust_rhythm;
                        break;
                    case "2":   //微光
                        checkStateId = R.id.rb_light_adjust_hazy;
                        break;
                    case "3":   //暖光
                        checkStateId = R.id.rb_light_adjust_warm;
                        break;
                    case "4":   //电影
                        checkStateId = R.id.rb_light_adjust_film;
                        break;
                    case "5":   //明亮
                        checkStateId = R.id.rb_light_adjust_bright;
                        break;
                    case "6":   //关闭
                        checkStateId = R.id.rb_light_adjust_off;
                        break;
                }
                // Any other state leaves checkStateId at -1, and RadioGroup.check(-1) clears the
                // selection, so no mode is shown.
                childHolder.radioGroup.check(checkStateId);
                break;
            case "CurtainSensor":
            case "Gsm":
            case "Exist":
            case "Sov": {
                childHolder.llSwitch1.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setText(mContext.getString(R.string.text_deployment));
                // These types store their armed state in params.set instead of params.state, and
                // the single row is labelled with R.string.text_deployment.
                childHolder.toggleButton1.setChecked(!TextUtils.isEmpty(deviceValue.getSet()) && deviceValue.getSet().equals("1"));
                break;
            }
            case "Audio": {   //音乐
                String brand = modeDevice.getBrand();
                // The "Wise485" brand uses three rows for start volume, end volume and fade time.
                // The toggles of the second and third rows are made INVISIBLE instead of GONE, so
                // the row layout keeps its space. Other audio brands show only an on/off switch.
                if (brand.equals("Wise485")) {
                    childHolder.llSwitch1.setVisibility(View.VISIBLE);
                    childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                    childHolder.tvDeviceNameChild.setText(mContext.getString(R.string.text_start_volume, modeDevice.getParams().getVolume()));
                    childHolder.toggleButton1.setChecked(!TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                    childHolder.llSwitch2.setVisibility(View.VISIBLE);
                    childHolder.tvDeviceNameChild1.setText(mContext.getString(R.string.text_end_volume, modeDevice.getParams().getMaxVol()));
                    childHolder.toggleButton2.setVisibility(View.INVISIBLE);
                    childHolder.llSwitch3.setVisibility(View.VISIBLE);
                    childHolder.tvDeviceNameChild2.setText(mContext.getString(R.string.text_gradual_time, modeDevice.getParams().getPeriod()));
                    childHolder.toggleButton3.setVisibility(View.INVISIBLE);
                } else {
                    childHolder.llSwitch1.setVisibility(View.VISIBLE);
                    childHolder.tvDeviceNameChild.setText(mContext.getString(R.string.text_switch));
                    childHolder.toggleButton1.setChecked(!TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                }
                break;
            }
            case "LightAdjust": {     //调光
                childHolder.llSwitch1.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setText(mContext.getString(R.string.text_switch));
                childHolder.toggleButton1.setChecked(!TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                childHolder.llLightAdjust.setVisibility(View.VISIBLE);
                // The coeff string is parsed as a decimal integer and used as the seek bar
                // progress. An empty or null coeff shows 0.
                childHolder.seekBarAdjust.setProgress(!TextUtils.isEmpty(deviceValue.getCoeff()) ? Integer.valueOf(deviceValue.getCoeff()) : 0);
                break;
            }
            // Unlisted types get a plain on/off switch driven by params.state, with the label view
            // kept INVISIBLE so the toggle keeps its position.
            default:
                childHolder.llSwitch1.setVisibility(View.VISIBLE);
                childHolder.tvDeviceNameChild.setVisibility(View.INVISIBLE);
                childHolder.tvDeviceNameChild.setText(mContext.getString(R.string.text_switch));
                childHolder.toggleButton1.setChecked(!TextUtils.isEmpty(deviceValue.getState()) && deviceValue.getState().equals("1"));
                break;
        }
    }

    /**
     * Installs the listeners for one bind. Every listener is set on each call, so a recycled row
     * never keeps callbacks that point at an earlier device.
     */
    private void childClick(final ChildHolder childHolder, final ModeDevice modeDevice) {
        String devicetype = modeDevice.getDevicetype();
        final ControlDeviceValue deviceValue = modeDevice.getParams();

        childHolder.toggleButton1.setTag("");
        // A CheckedTextView does not flip itself on click, so each handler toggles it first and
        // then passes the new checked state to Constant.controlDeviceValue with the channel number
        // 1 to 4.
        childHolder.toggleButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("childClick ", " childHolder.toggleButton1 " + modeDevice.getDevicename());
                childHolder.toggleButton1.toggle();
                Constant.controlDeviceValue(modeDevice, 1, childHolder.toggleButton1.isChecked());
            }
        });
        childHolder.toggleButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("childClick ", " childHolder.toggleButton2 " + modeDevice.getDevicename());
                childHolder.toggleButton2.toggle();
                Constant.controlDeviceValue(modeDevice, 2, childHolder.toggleButton2.isChecked());
            }
        });
        childHolder.toggleButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("childClick ", " childHolder.toggleButton3 " + modeDevice.getDevicename());
                childHolder.toggleButton3.toggle();
                Constant.controlDeviceValue(modeDevice, 3, childHolder.toggleButton3.isChecked());
            }
        });
        childHolder.toggleButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("childClick ", " childHolder.toggleButton4 " + modeDevice.getDevicename());
                childHolder.toggleButton4.toggle();
                Constant.controlDeviceValue(modeDevice, 4, childHolder.toggleButton4.isChecked());
            }
        });

        // The coeff is written back only when the user lets go of the seek bar, as its progress in
        // decimal. Dragging itself changes nothing, and updateUI's setProgress does not write
        // either.
        childHolder.seekBarAdjust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                deviceValue.setCoeff("" + seekBar.getProgress());
            }
        });
        // Row clicks only open the music chooser for "Wise485" audio devices, where the three rows
        // show volume and fade values instead of a switch. For every other type they just log.
        childHolder.llSwitch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("childClick ", " childHolder.llSwitch1 " + modeDevice.getDevicename());
                if (modeDevice.getDevicetype().equals("Audio") && modeDevice.getBrand().equals("Wise485")) {
                    showChooseMusic(childHolder, modeDevice);
                }
            }
        });
        childHolder.llSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("childClick ", " childHolder.llSwitch2 " + modeDevice.getDevicename());
                if (modeDevice.getDevicetype().equals("Audio") && modeDevice.getBrand().equals("Wise485")) {
                    showChooseMusic(childHolder, modeDevice);
                }
            }
        });
        childHolder.llSwitch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("childClick ", " childHolder.llSwitch3 " + modeDevice.getDevicename());
                if (modeDevice.getDevicetype().equals("Audio") && modeDevice.getBrand().equals("Wise485")) {
                    showChooseMusic(childHolder, modeDevice);
                }
            }
        });
        // Flips the device's checked flag and mirrors it in iv_device_choice. The holder's
        // constructor makes that image INVISIBLE, so the selected state only affects its drawable
        // state.
        childHolder.ll_device_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeDevice.setChecked(!modeDevice.isChecked());
                childHolder.iv_device_choice.setSelected(modeDevice.isChecked());
            }
        });
        // Maps the checked radio button back to the panel mode number 1 to 6 and passes false as
        // the state. An id not listed here, including -1 from a cleared group, writes nothing.
        childHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_light_adjust_rhythm:   //炫彩
                        Constant.controlDeviceValue(modeDevice, 1, false);
                        break;
                    case R.id.rb_light_adjust_hazy:   //微光
                        Constant.controlDeviceValue(modeDevice, 2, false);
                        break;
                    case R.id.rb_light_adjust_warm:   //暖光
                        Constant.controlDeviceValue(modeDevice, 3, false);
                        break;
                    case R.id.rb_light_adjust_film:   //电影
                        Constant.controlDeviceValue(modeDevice, 4, false);
                        break;
                    case R.id.rb_light_adjust_bright:   //明亮
                        Constant.controlDeviceValue(modeDevice, 5, false);
                        break;
                    case R.id.rb_light_adjust_off:   //关闭
                        Constant.controlDeviceValue(modeDevice, 6, false);
                        break;
                }
            }
        });

        // Label clicks toggle a channel's Ignore value only for multi-channel switches whose
        // Ignore object exists. In every other case the label listeners are cleared, so a recycled
        // row cannot change a previous device's Ignore.
        if ((devicetype.equals("Light2") || devicetype.equals("Light3") || devicetype.equals("Light4")) && modeDevice.getIgnore() != null) {
            final Ignore ignore = modeDevice.getIgnore();
            childHolder.tvDeviceNameChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click moves the value between null and "0", and the label and toggle
                    // follow whether it is non-null. updateUI tests for non-empty instead, so a
                    // value of "" is drawn as unselected, and the first click turns it to null,
                    // which keeps it unselected until a second click.
                    ignore.setIgn1(ignore.getIgn1() == null ? "0" : null);
                    childHolder.tvDeviceNameChild.setSelected(ignore.getIgn1() != null);
                    childHolder.toggleButton1.setEnabled(ignore.getIgn1() != null);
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
        } else {
            childHolder.tvDeviceNameChild.setOnClickListener(null);
            childHolder.tvDeviceNameChild1.setOnClickListener(null);
            childHolder.tvDeviceNameChild2.setOnClickListener(null);
            childHolder.tvDeviceNameChild3.setOnClickListener(null);
        }
    }

    /**
     * Opens a chooser popup over the activity's decor view. The chosen start volume, end volume
     * and fade time are stored in the captured device's params, and the three labels of the
     * captured holder are refreshed with the same strings updateUI uses.
     */
    private void showChooseMusic(final ChildHolder childHolder, final ModeDevice modeDevice) {
        MusicChoosePopupWindow musicPopupWindow = new MusicChoosePopupWindow(mContext);
        musicPopupWindow.setListener(new MusicChoosePopupWindow.OnChooseResultListener() {
            @Override
            public void OnChooseResult(String startVolume, String endVolume, String gradualTime) {
                // Values are written straight into the device's ControlDeviceValue, and the labels
                // are then read back from it, so the row shows what was stored.
                ControlDeviceValue params = modeDevice.getParams();
                params.setVolume(startVolume);
                params.setMaxVol(endVolume);
                params.setPeriod(gradualTime);
                childHolder.tvDeviceNameChild.setText(mContext.getString(R.string.text_start_volume, modeDevice.getParams().getVolume()));
                childHolder.tvDeviceNameChild1.setText(mContext.getString(R.string.text_end_volume, modeDevice.getParams().getMaxVol()));
                childHolder.tvDeviceNameChild2.setText(mContext.getString(R.string.text_gradual_time, modeDevice.getParams().getPeriod()));
            }
        });
        musicPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, Gravity.BOTTOM);
    }

    /**
     * 分组项
     */
    static
    class GroupHolder {
        private TextView tv_alarm_group;
        private ImageView iv_add_device;

        /**
         * Looks up the title text and the add-device image once per inflated group view, so that
         * rebinding needs no more view lookups.
         */
        public GroupHolder(View convertView) {
            tv_alarm_group = (TextView) convertView.findViewById(R.id.tv_alarm_group);
            iv_add_device = (ImageView) convertView.findViewById(R.id.iv_add_device);
        }
    }

    /**
     * 子项
     */
    static
    class ChildHolder {
        private TextView tv_device_name;
        private ImageView iv_device_choice;
        private TextView tv_device_detail;
        private LinearLayout ll_device_info;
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
        private RadioGroup radioGroup;


        /**
         * The switch rows are numbered from 1 while their view ids are numbered from none up to
         * _3, and toggleButton4 is bound to R.id.toggleButton3. Keep this pairing when editing the
         * layout.
         */
        public ChildHolder(View convertView) {
            tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            llSwitch1 = (LinearLayout) convertView.findViewById(R.id.ll_switch);
            tvDeviceNameChild = (TextView) convertView.findViewById(R.id.tv_device_name_child);
            toggleButton1 = (CheckedTextView) convertView.findViewById(R.id.toggleButton);
            llSwitch2 = (LinearLayout) convertView.findViewById(R.id.ll_switch_1);
            tvDeviceNameChild1 = (TextView) convertView.findViewById(R.id.tv_device_name_child_1);
            toggleButton2 = (CheckedTextView) convertView.findViewById(R.id.toggleButton_1);
            llSwitch3 = (LinearLayout) convertView.findViewById(R.id.ll_switch_2);
            tvDeviceNameChild2 = (TextView) convertView.findViewById(R.id.tv_device_name_child_2);
            toggleButton3 = (CheckedTextView) convertView.findViewById(R.id.toggleButton_2);
            llSwitch4 = (LinearLayout) convertView.findViewById(R.id.ll_switch_3);
            tvDeviceNameChild3 = (TextView) convertView.findViewById(R.id.tv_device_name_child_3);
            toggleButton4 = (CheckedTextView) convertView.findViewById(R.id.toggleButton3);
            llLightAdjust = (LinearLayout) convertView.findViewById(R.id.ll_light_adjust);
            seekBarAdjust = (SeekBar) convertView.findViewById(R.id.seekBar_adjust);
            iv_device_choice = (ImageView) convertView.findViewById(R.id.iv_device_choice);
            tv_device_detail = (TextView) convertView.findViewById(R.id.tv_device_detail);
            ll_device_info = (LinearLayout) convertView.findViewById(R.id.ll_device_info);
            iv_device_choice.setVisibility(View.INVISIBLE);
            radioGroup = (RadioGroup) convertView.findViewById(R.id.rg_light_adjust);
        }
    }
}
