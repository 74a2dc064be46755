/*
 * Edits the two action lists of an alarm device and stores them back on that device. The actions
 * map always holds the keys "0" and "1". onCreate fills it from the device's saved alarmLink, and
 * onActivityResult replaces one key's whole list with the devices picked for it; after each change
 * the same map is handed to the adapter again. save() puts the map into the Device and sends it
 * with updateDeviceProp; only a reply with ret 0 closes the screen with RESULT_OK.
 */
package com.velrifen.jiaweishi.mainnew.view.mode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.mainnew.view.mode.adapter.LinkAlarmActionAdapter;
import com.velrifen.jiaweishi.model.BaseResult;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.ModeDevice;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;
import com.velrifen.jiaweishi.utils.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The actions linked to an alarm device (extra "device", Device): group "0" while it alarms, group
 * "1" when the alarm ends. Each group's "+" picks devices (LinkChooseDeviceActivity, request
 * 1000 / 2000); each device's action is edited in place. Save keeps them as the device's property
 * alarmLink (updateDeviceProp) and returns RESULT_OK.
 */
public class LinkAlarmActionActivity extends BaseActivity {
    /** Air-quality sensors: their groups read "over the limit" / "back to normal". */
    private static final String[] AIR_SENSORS = {"Env", "O2CO2"};

    /**
     * Both keys are put before the adapter sees the map and are only ever replaced later, so
     * get(key) always finds a list.
     */
    private final Map<String, List<ModeDevice>> actions = new HashMap<>();
    private LinkAlarmActionAdapter adapter;
    private Device device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_alarm_action);
        // May be null. Then the title falls back to the default, the adapter gets an empty type,
        // and no saved links are read.
        device = (Device) getIntent().getSerializableExtra("device");
        String name = device == null ? null : device.getName();
        initTopBar(TextUtils.isEmpty(name) ? getString(R.string.alarm_link_plan_title) : name, R.string.txt_save, true, device != null);
        actions.put("0", new ArrayList<ModeDevice>());
        actions.put("1", new ArrayList<ModeDevice>());
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.elv_link_action);
        adapter = new LinkAlarmActionAdapter(this, device == null ? "" : device.getType(), actions, listView, AIR_SENSORS);
        listView.setAdapter(adapter);
        // the adapter expands groups with devices, which the list can do only once it holds it
        Map<String, List<ModeDevice>> saved = device == null ? null : device.getAlarmLink();
        // Only keys "0" and "1" are copied. Other keys of the saved map are dropped, and a null
        // list for a key leaves that group empty.
        if (saved != null) {
            for (String key : actions.keySet()) {
                if (saved.get(key) != null) {
                    actions.get(key).addAll(saved.get(key));
                }
            }
            adapter.setmMapData(actions);
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The live map is stored in the Device, so the device object holds the edited lists even
        // if the update then fails.
        device.setAlarmLink(actions);
        toastUtils.showProgress(R.string.txt_submitting);
        DeviceController.getInstance().updateDeviceProp(this, device, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                BaseResult result = GsonUtil.getObject(json, BaseResult.class);
                // A reply that cannot be parsed gives null, which shows an error with empty text
                // and keeps the screen open.
                if (result != null && result.getRet() == 0) {
                    toastUtils.showSuccessWithStatus(R.string.device_setting_activity_close_success);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toastUtils.showErrorWithStatus(result == null ? "" : result.getMsg());
                }
            }

            @Override
            public void onFailed(String message) {
                toastUtils.showErrorWithStatus(message);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves both lists as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Serializable chosen = data.getSerializableExtra("data");
        if (!(chosen instanceof List)) {
            return;
        }
        // Request 1000 refills group "0" and 2000 refills group "1"; any other code is ignored,
        // even when it carries a list.
        String key = requestCode == 1000 ? "0" : requestCode == 2000 ? "1" : null;
        if (key != null) {
            // The picked list is copied into a new list that replaces the group, so devices left
            // unticked in the picker are dropped from it.
            actions.put(key, new ArrayList<>((List<ModeDevice>) chosen));
            adapter.setmMapData(actions);
        }
    }
}
