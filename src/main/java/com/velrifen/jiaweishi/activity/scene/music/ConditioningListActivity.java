/*
 * Shows the devices passed in through the launching intent and opens a control or settings screen
 * for the one tapped. onCreate reads the "devices" list and gives that same list to
 * DeviceRelateAdapter on the bound listView, so OnItemClick can index it with the clicked
 * position. The adapter draws each row's name, type icon, remark and online state. The click
 * handler picks the next activity from the same type string. Besides "devices", the intent
 * supplies "name" for the title and "room", which only the Pannel branch reads.
 */
package com.velrifen.jiaweishi.activity.scene.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.remotectler.AirConditionControllerActivity;
import com.velrifen.jiaweishi.activity.remotectler.CACConditionControllerActivity;
import com.velrifen.jiaweishi.activity.remotectler.TVControllerActivity;
import com.velrifen.jiaweishi.activity.scene.PannelSettingActivity;
import com.velrifen.jiaweishi.activity.scene.WHSystemActivity;
import com.velrifen.jiaweishi.activity.scene.airclean.AirCleanActivity;
import com.velrifen.jiaweishi.activity.scene.waterclean.WaterCleanActivity;
import com.velrifen.jiaweishi.activity.smartdoorbell.SmartDoorbellActivity;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.DeviceStatus;
import com.velrifen.jiaweishi.model.Room;
import com.velrifen.jiaweishi.utils.NotificationsUtils;
import com.velrifen.jiaweishi.utils.userPermissionCheck.PermissionPopupWindow;

import java.util.List;

public class ConditioningListActivity extends BaseListenerActivity {
    @Bind(R.id.listView)
    ListView listView;
    /**
     * The adapter is backed by this same list, so a clicked position is always a valid index into
     * it.
     */
    private List<DeviceRelate> objects;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder's required lookup of
        // listView searches the content view.
        setContentView(R.layout.activity_music_list);
        ButterKnife.bind(this);

        initTopBar(getIntent().getStringExtra("name"),null,true,false);
        // Unchecked cast: whatever Serializable the sender stored under "devices" is treated as a
        // list of DeviceRelate.
        objects= (List<DeviceRelate>) getIntent().getSerializableExtra("devices");
        DeviceRelateAdapter arrAdapter = new DeviceRelateAdapter(this, R.layout.activity_music_list_item, objects);
        listView.setAdapter(arrAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Errors from unbinding are printed and swallowed; super.onDestroy has already run by then.
       try{ ButterKnife.unbind(this);}catch (Exception e){e.printStackTrace();}
    }

    /**
     * Dispatches on the device type string. AirFilter, TableWaterFilter, WHSystem, Doorbell and TV
     * pass the whole DeviceRelate under "device". AirCondition, CAC and Pannel pass only
     * getDeviceProp() under that same key, so what each receiving screen reads from "device"
     * depends on the branch. Those three prop-only branches also play the
     * push_right_in/push_left_out transition. A null type throws before any branch is chosen.
     */
    @OnItemClick(R.id.listView)
    void OnItemClick(int position){
        DeviceRelate deviceRelate=objects.get(position);

            if (deviceRelate.getDeviceProp().getType().equals("AirFilter")) {
              startActivity(new Intent(this, AirCleanActivity.class).putExtra("device", deviceRelate));
            }else if (deviceRelate.getDeviceProp().getType().equals("TableWaterFilter")) {
                startActivity(new Intent(this, WaterCleanActivity.class).putExtra("device", deviceRelate));
            }else if (deviceRelate.getDeviceProp().getType().equals("WHSystem")) {
                Intent intent=new Intent(this, WHSystemActivity.class);
                intent.putExtra("device", deviceRelate);
                startActivity(intent);
            }else if (deviceRelate.getDeviceProp().getType().equals("AirCondition")) {
                Intent intent=new Intent(this, AirConditionControllerActivity.class);
                intent.putExtra("device", deviceRelate.getDeviceProp());
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
            }else if (deviceRelate.getDeviceProp().getType().equals("CAC")) {
                Intent intent=new Intent(this, CACConditionControllerActivity.class);
                intent.putExtra("device", deviceRelate.getDeviceProp());
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
            }else if (deviceRelate.getDeviceProp().getType().equals("Pannel")) {
                Intent intent=new Intent(this, PannelSettingActivity.class);
                intent.putExtra("device", deviceRelate.getDeviceProp());
                // The room is only relayed from this activity's own intent, so whoever opens this
                // list must supply it for Pannel devices.
                intent.putExtra("room", (Room)getIntent().getSerializableExtra("room"));
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
            }else if (deviceRelate.getDeviceProp().getType().equals("Doorbell")) {
                // When the notification check fails, a popup with the notification string is
                // centred over the window instead. The doorbell screen opens only on a later tap
                // that passes the check.
                if(!NotificationsUtils.isNotificationEnabled(this)){
                    PermissionPopupWindow cameraPopupWindow=new PermissionPopupWindow(this,this.getString(R.string.notification));
                    cameraPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }else{
                    startActivity(new Intent(this, SmartDoorbellActivity.class).putExtra("device", deviceRelate));
                }

            }else if (deviceRelate.getDeviceProp().getType().equals("LcdSwitch")) {

            } else if (deviceRelate.getDeviceProp().getType().equals("DVD")) {
            }else if (deviceRelate.getDeviceProp().getType().equals("TV")) {
                Intent intent=new Intent(this,TVControllerActivity.class);
                intent.putExtra("device",deviceRelate);
                startActivity(intent);
            }else if (deviceRelate.getDeviceProp().getType().equals("IPTV")) {

            }

    }
    /**
     * Row adapter over the shared device list. It keeps the layout id itself so that getView can
     * inflate that row layout.
     */
    class DeviceRelateAdapter extends ArrayAdapter<DeviceRelate> {
        private int resourceId;
        public DeviceRelateAdapter(Context context, int textViewResourceId,List<DeviceRelate> objects) {
            super(context, textViewResourceId,objects);
            resourceId = textViewResourceId;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeviceRelate deviceRelate = getItem(position);
            View view;
            ViewHolder viewHolder;
            // A fresh row is inflated with attachToRoot false, so the parent's layout params apply
            // while ListView adds the row itself. Its four child views are then cached in a
            // ViewHolder tag. Recycled rows skip the lookups, which is why every field below is
            // rewritten on each call.
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
                viewHolder.tvBrand = (TextView) view.findViewById(R.id.tvBrand);
                viewHolder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.name.setText(deviceRelate.getDeviceProp().getName());
            // This chain uses the same type strings as the click handler, so a new device type
            // belongs in both. Icons are set only on a match; otherwise the row's icon is
            // cleared.
            if (deviceRelate.getDeviceProp().getType().equals("AirFilter")) {
                viewHolder.icon.setImageResource(R.drawable.ic_device_air_cleaner);
            }else if (deviceRelate.getDeviceProp().getType().equals("TableWaterFilter")) {
                viewHolder.icon.setImageResource(R.drawable.ic_device_table_water_filter);
            }else if (deviceRelate.getDeviceProp().getType().equals("WHSystem")) {
                viewHolder.icon.setImageResource(R.drawable.ic_device_wh_system);
            }else if (deviceRelate.getDeviceProp().getType().equals("AirCondition")) {
                viewHolder.icon.setImageResource(R.drawable.ic_device_air_condition_one);
            }else if (deviceRelate.getDeviceProp().getType().equals("CAC")) {
                viewHolder.icon.setImageResource(R.drawable.ic_device_air_condition_two);
            }else if (deviceRelate.getDeviceProp().getType().equals("Pannel")) {
                viewHolder.icon.setImageResource(R.drawable.ic_device_pannel);
            }else if (deviceRelate.getDeviceProp().getType().equals("Doorbell")) {
                viewHolder.icon.setImageResource(R.drawable.ic_device_door_bell_filter);
            }else if (deviceRelate.getDeviceProp().getType().equals("LcdSwitch")) {
                viewHolder.icon.setImageResource(R.drawable.ic_device_lcd);
            } else if (deviceRelate.getDeviceProp().getType().equals("DVD")) {
                viewHolder.icon.setImageResource(R.drawable.ic_device_dvd);
            }else if (deviceRelate.getDeviceProp().getType().equals("TV")) {
                viewHolder.icon.setImageResource(R.drawable.ic_device_tv);
            }else if (deviceRelate.getDeviceProp().getType().equals("IPTV")) {
                viewHolder.icon.setImageResource(R.drawable.ic_device_iptv);
            }else {
                viewHolder.icon.setImageDrawable(null);
            }
            // A null note becomes empty, so the label shows the remark text followed by ":" alone
            // rather than ":null", which string concatenation would produce.
            String note = deviceRelate.getDeviceProp().getNote();
            if (note==null){
                note="";
            }
            viewHolder.tvBrand.setText(getString(R.string.family_remark)+":"+note);
            DeviceStatus deviceStatus = deviceRelate.getDeviceStatus();
            String stateStr;
            // A device is online only if a value exists, its state exists and that state isn't
            // "0". For example, state "1" shows online, while "0", a null state or a null value
            // shows offline. getDeviceStatus() itself must not be null.
            if (deviceStatus.getValue() != null && deviceStatus.getValue().getState() != null && !deviceStatus.getValue().getState().equals("0")) {
                stateStr = getString(R.string.online);
            } else {
                stateStr = getString(R.string.offline);
            }
            viewHolder.tvStatus.setText(stateStr);
            return view;
        }
        /**
         * Per-row cache of the child views, found once at inflation and stored as the row's tag.
         */
        class ViewHolder {
            TextView name,tvBrand,tvStatus;
            ImageView icon;
        }

    }

}
