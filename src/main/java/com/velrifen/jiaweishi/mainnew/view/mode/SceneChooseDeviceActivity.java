/*
 * Lets the user pick devices from every home gateway for a scene and returns the picks to the
 * caller. Start-up sends one query per entry in Constant.HOME_GATEWAY_LIST; each reply, success or
 * failure, increments mCount, and the adapter receives the grouped map only when mCount reaches
 * the gateway count. A successful reply drops dismissed devices and excluded types, converts the
 * rest to ModeDevice and re-checks those found in the selection passed in under "data". Confirm
 * packs the checked devices per gateway into a new map and returns it with RESULT_OK.
 */
package com.velrifen.jiaweishi.mainnew.view.mode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.model.AddGatewayItemBean;
import com.velrifen.jiaweishi.mainnew.view.BaseActivity;
import com.velrifen.jiaweishi.mainnew.view.mode.adapter.SceneChooseDeviceAdapter;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.ModeDevice;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.gateway.GatewayController;
import com.velrifen.jiaweishi.utils.GsonUtil;
import com.velrifen.jiaweishi.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneChooseDeviceActivity extends BaseActivity {

    private ExpandableListView expandableListView;
    private SceneChooseDeviceAdapter mAdapter;
    /**
     * Keyed by gateway hostId, with each value holding that gateway's selectable devices; the
     * adapter is given this same instance at creation, so initData clears it rather than replacing
     * it.
     */
    private Map<String, List<ModeDevice>> mMapDatas;
    private ToastUtils mToastUtils;
    private TextView tvConfirm;
    /**
     * Replies received so far, compared with the gateway count to recognise the last reply.
     */
    private int mCount;
    /**
     * The caller's previous selection, shaped like mMapDatas; checkOldDevice and handleResultData
     * call get on it directly, so the "data" extra is expected to be present.
     */
    private Map<String, List<ModeDevice>> mOldDataBackup;
    //过滤掉门锁这种非智能场景模式设备
    private String[] filterDeviceTypes = new String[]{"HGC", "ElecMeter", "WaterMeter", "Water"
            , "Env", "Fall", "Smoke", "Ch4CO", "SOS", "O2CO2", "Camera", "Pannel", "Guard",  "Lock","Exist"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_choose_device;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        //去掉所有父项展开时自带的小箭头
        expandableListView.setGroupIndicator(null);
        mMapDatas = new HashMap<>();
        mToastUtils = new ToastUtils(this);
        mAdapter = new SceneChooseDeviceAdapter(this, mMapDatas, expandableListView);
        expandableListView.setAdapter(mAdapter);
        // Read before initData starts the queries whose replies depend on it.
        mOldDataBackup = (Map<String, List<ModeDevice>>) getIntent().getSerializableExtra("data");
    }

    private void initData() {
        // With three gateways, the third reply to arrive, whichever gateway it comes from, is the
        // one that hands the map to the adapter.
        mCount = 0;
        mToastUtils.showProgress(getString(R.string.toast_loading));
        if (mMapDatas == null) {
            mMapDatas = new HashMap<>();
        } else {
            mMapDatas.clear();
        }
        // Requests are asynchronous and their replies can come back in any order; each reply fills
        // only its own hostId key.
        for (AddGatewayItemBean item : Constant.HOME_GATEWAY_LIST) {
            queryGatewayDevice(item.getHostId());
        }
    }


    private void initListener() {
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so clicking a group header neither collapses
                // nor expands it.
                return true;
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result map is sent as Serializable; handleResultData builds it as a HashMap
                // of ArrayLists.
                setResult(RESULT_OK, new Intent().putExtra("data", (Serializable) handleResultData()));
                finish();
            }
        });
    }


    /**
     * 进行网关列表请求，根据请求结果对数据进行刷新
     */
    private void queryGatewayDevice(final String hostId) {
        GatewayController.getInstance().queryHomeGatewayAllRelateDevice(this, hostId, new RequestResultListener() {
            @Override
            public void onSuccess(String response) {
                // The reply is counted before parsing, so one that fails to parse still counts
                // toward completion.
                ++mCount;
                Log.d("queryGatewayDevice: ", "mCount: " + mCount + " hostId: " + hostId + ": " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        List<Device> mData = GsonUtil.getList(jsonArray.toString(), Device.class);
                        // An explicit Iterator lets dismissed devices be removed during the loop
                        // without a ConcurrentModificationException.
                        for (Iterator iterator = mData.iterator(); iterator.hasNext(); ) {
                            Device device = (Device) iterator.next();
                            if (device.getDismiss()) {
                                iterator.remove();
                            }
                        }
                        mMapDatas.put(hostId, Constant.modeDeviceListFromDeviceList(filterDevice(mData)));
                        // This walks every gateway already in the map, not only this one; setting
                        // checked to true again has no further effect.
                        checkOldDevice();
                        // Only the last reply publishes the map and closes the progress; earlier
                        // replies only fill mMapDatas.
                        if (mCount >= Constant.HOME_GATEWAY_LIST.size()) {
                            mAdapter.setmMapData(mMapDatas);
                            mToastUtils.dismiss();
                        }
                    } else {
                        if (mCount >= Constant.HOME_GATEWAY_LIST.size()) {
                            mAdapter.setmMapData(mMapDatas);
                        }
                        // With a non-zero ret this gateway gets no key in the map, and an error
                        // message is shown instead of the progress being dismissed.
                        mToastUtils.showInfoWithStatus(getString(R.string.toast_gateway_info_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCount >= Constant.HOME_GATEWAY_LIST.size()) {
                        mAdapter.setmMapData(mMapDatas);
                        mToastUtils.dismiss();
                    }
                }


            }

            @Override
            public void onFailed(String message) {
                // Failures are counted too; otherwise the count would never reach the gateway
                // total and the list would never be shown.
                ++mCount;

                if (mCount >= Constant.HOME_GATEWAY_LIST.size()) {
                    mAdapter.setmMapData(mMapDatas);
                }
                Log.d("queryGatewayDevice: ", hostId + ": " + message);
                if (mToastUtils != null) {
                    mToastUtils.showInfoWithStatus(hostId + message);
                }
            }
        });
    }


    //过滤掉一些非场景模式能联动的设备
    private List<Device> filterDevice(List<Device> deviceList){
        // This is an exclusion list: a device is kept only when its type is not among
        // filterDeviceTypes, and the input list is not modified.
        List typeList = Arrays.asList(filterDeviceTypes);
        List<Device> filterList = new ArrayList<>();
        for (Device device:deviceList){
            if (!typeList.contains(device.getType())){
            filterList.add(device);
            }
        }

        return filterList;

    }

    /**
     * 根据之前选中的设备信息设置选中
     */
    private void checkOldDevice() {
        for (String key : mMapDatas.keySet()) {
            List<ModeDevice> newDeviceList = mMapDatas.get(key);
            // Gateways with no previous selection keep the flags they arrived with.
            List<ModeDevice> oldDeviceList = mOldDataBackup.get(key);

            if (oldDeviceList == null) {
                continue;
            }
            for (ModeDevice newDevice : newDeviceList) {
                for (ModeDevice oldDeviece : oldDeviceList) {
                    // A match needs both the same address and the same type, so one address with
                    // two types counts as two devices.
                    if (newDevice.getDeviceAddr().equals(oldDeviece.getDeviceAddr()) && newDevice.getDevicetype().equals(oldDeviece.getDevicetype())) {
                        newDevice.setChecked(true);  //设置已选中
                    }
                }
            }
        }
    }

    /**
     * 根据mMapDatas重新组装数据（依旧是父子关系），去掉包含的子数据为空的父数据
     */
    private Map<String, List<ModeDevice>> handleResultData() {
        // A gateway gets a key only if it has at least one checked device, so a gateway whose
        // devices are all unchecked is absent from the result.
        Map<String, List<ModeDevice>> resultDatas = new HashMap<>();
        for (String key : mMapDatas.keySet()) {
            List<ModeDevice> childList = new ArrayList<>();
            List<ModeDevice> childSelectedData = mMapDatas.get(key);
            List<ModeDevice> oldDeviceList = mOldDataBackup.get(key);
            for (ModeDevice modeDevice : childSelectedData) {  //判断当前父项下面的子数据是否有选中的项
                if (!modeDevice.isChecked()) {
                    continue;
                } else {
                    // When the caller sent a selection for this gateway, the matching ModeDevice
                    // objects from that old selection are added instead of the new ones.
                    if (oldDeviceList != null) {
                        for (ModeDevice oldDevice : oldDeviceList) {
                            if (modeDevice.getDeviceAddr().equals(oldDevice.getDeviceAddr()) && modeDevice.getDevicetype().equals(oldDevice.getDevicetype())) {
                                childList.add(oldDevice);
                            }
                        }
                    } else {
                        childList.add(modeDevice);
                    }
                }
                // The new device is then added unless the list already holds an equal entry, as it
                // does after the else branch above; whether an old match counts as equal depends
                // on ModeDevice.equals.
                if (!childList.contains(modeDevice)) {
                    childList.add(modeDevice);  //只将存在的子数据添加到新建集合中
                }
            }
            if (childList.size() == 0) {
                continue;
            } else {
                resultDatas.put(key, childList);
            }

        }
        return resultDatas;
    }


}
