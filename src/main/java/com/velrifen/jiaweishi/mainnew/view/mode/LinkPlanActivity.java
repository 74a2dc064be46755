/*
 * Shows the devices that can be given an alarm linkage plan and opens the linkage editor for a
 * tapped one. Creation inflates the layout, binds the list to planList through the adapter, and
 * starts the device-relation query. Pull-to-refresh and a successful return from the editor run
 * the same query again. Each successful query stores the raw relation list in
 * Constant.DEVICE_RELATE and rebuilds planList in place, keeping only listed device types whose
 * room exists on the current gateway.
 */
package com.velrifen.jiaweishi.mainnew.view.mode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.adapter.LinkPlanListAdapter;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.DeviceRelateResult;
import com.velrifen.jiaweishi.model.Room;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinkPlanActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    private View view;
    private ListView lvLinkPlanList;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place; assigning a
     * new list would leave the adapter showing the old rows.
     */
    private List<Device> planList = new
            ArrayList<>();
    private LinkPlanListAdapter adapter;
    /**
     * Only devices whose type is one of these strings are listed; any other type in the reply is
     * dropped.
     */
    private String[] deviceTypes = new String[]{"Lock", "Exist", "SOS", "Fall", "Water", "Gsm", "CurtainSensor", "Smoke", "Env", "Ch4CO", "O2CO2"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_link_plan, null);
        setContentView(view);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        initTopBar(R.string.alarm_link_plan_title, null, true, false);
        lvLinkPlanList = (ListView) findViewById(R.id.lvLinkPlanList);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        adapter = new LinkPlanListAdapter(this, planList);
        lvLinkPlanList.setAdapter(adapter);
        queryDeviceStatusInfo();
    }

    private void initListener() {
        lvLinkPlanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes planList directly, because that is the list the adapter
                // displays.
                Device device = planList.get(position);
                Intent intent = new Intent(LinkPlanActivity.this, LinkAlarmActionActivity.class);
                intent.putExtra("device", device);
                // Request code 1 is the value onActivityResult checks before reloading.
                startActivityForResult(intent, 1);

            }
        });
    }


    //查询设备状态信息
    private void queryDeviceStatusInfo() {
        toastUtils.showProgress(getString(R.string.progress_request));
        DeviceController.getInstance().queryDeviceRelateInfo(LinkPlanActivity.this, new RequestResultListener() {
            @Override
            public void onSuccess(String response) {
                Log.d("queryDeviceStatusInfo", response);
                // Both the swipe spinner and the progress dialog stop before parsing, so a reply
                // with a non-zero ret still ends loading but leaves the previous rows on screen.
                swipeRefreshLayout.setRefreshing(false);
                toastUtils.dismiss();
                response = StringUtil.deviceStateStringReplaceMap(response);
                DeviceRelateResult result = new Gson().fromJson(response, DeviceRelateResult.class);
                if (result.getRet() == 0) {
                    // The whole relation list is stored before filtering, so it also holds devices
                    // this screen hides.
                    Constant.DEVICE_RELATE = result.getResponse();
                    List<DeviceRelate> deviceRelateList = result.getResponse();
                    List typeList = Arrays.asList(deviceTypes);
                    List<Room> gatewayRoomList = Constant.GATEWAY.getRoom();
                    planList.clear();
                    for (DeviceRelate deviceRelate : deviceRelateList) {
                        Device device = deviceRelate.getDeviceProp();
                        if (typeList.contains(device.getType())) {
                            if (!TextUtils.isEmpty(device.getRoomId())) {
                                // indexOf finds the room by equals against a Room built from the
                                // id alone; a device with an empty room id, or whose room is not
                                // in Constant.GATEWAY's room list, is left out.
                                int index = gatewayRoomList.indexOf(new Room(null, device.getRoomId()));
                                if (index != -1) {
                                    // The gateway's room name is copied onto the device so its row
                                    // can show it.
                                    device.setRoomname(gatewayRoomList.get(index).getName());
                                    planList.add(device);
                                }
                            }

                        }

                    }
                    adapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onFailed(String message) {
                // On failure the current rows are kept and only the loading indicators are
                // stopped.
                if (toastUtils != null) {
                    toastUtils.dismiss();
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved linkage changes the device's properties: list them again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            queryDeviceStatusInfo();
        }
    }

    @Override
    public void onRefresh() {
        // Both callbacks of the query turn the spinner off again, the failure path only if it is
        // still spinning.
        swipeRefreshLayout.setRefreshing(true);
        queryDeviceStatusInfo();
    }
}
