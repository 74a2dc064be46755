/*
 * Shows one room's devices grouped by area in an expandable list and lets the user pick one
 * target, which is then posted on the default EventBus. With bindType "OnlyOneSwitch" the target
 * is one of four light outputs of a Light1–Light4 device; with "LightSensor" it is one RaySensor
 * device. onCreate reads the room, bindType and an optional earlier choice from the intent, then
 * runs initView, initData, initListener and setData in that order. setData fetches devices
 * asynchronously and rebuilds furnitureList, marking the earlier choice as selected. doConfirm
 * scans furnitureList for the first selected flag, posts a StringEvent describing it and finishes
 * the activity.
 */
package com.velrifen.jiaweishi.activity.scene;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.adapter.RoomDetailsListAdapter;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceDetails;
import com.velrifen.jiaweishi.model.LightDetails;
import com.velrifen.jiaweishi.model.Room;
import com.velrifen.jiaweishi.model.RoomDetails;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;
import com.velrifen.jiaweishi.utils.DensityUitl;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.lidroid.xutils.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Overrides deviceStatusUpdate with an empty body, so status pushes delivered through
 * BaseListenerActivity leave this screen unchanged.
 */
public class RoomDetailsActivity extends BaseListenerActivity {

    /**
     * Holds one RoomDetails per distinct areaId, each carrying its DeviceDetails. It is handed to
     * the adapter in initData and again in the first response. setData clears and refills this
     * same list object, then calls notifyDataSetChanged.
     */
    private List<RoomDetails> furnitureList = new ArrayList<RoomDetails>();
    private RoomDetailsListAdapter adapter;
    private ExpandableListView elvFurnitureList;

    private Room room;
    /**
     * The previously chosen target from the "choosedDevice" extra, possibly null. Its areaId and
     * addr locate the entry to preselect, and for switches keyName ("name1" to "name4") picks the
     * output.
     */
    private ModifyDeviceActivity.ChoosedEntity mChoosedEntity;
    /**
     * Only "OnlyOneSwitch" and "LightSensor" have behaviour. With any other value the list stays
     * empty, and confirm neither posts an event nor finishes.
     */
    private String bindType;
    /**
     * Stays true until the first successful response. It gates the adapter hand-over and the
     * collapse-all/expand-first step, so later responses keep whichever group the user opened.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is stored in the inherited view field before it is set as the content
        // view.
        view = LayoutInflater.from(this).inflate(R.layout.activity_room_details, null);
        setContentView(view);
        // room must be non-null: initView reads its name and setData reads its id without checks.
        room = (Room)getIntent().getSerializableExtra("room");
        bindType = getIntent().getStringExtra("bindType");
        mChoosedEntity = (ModifyDeviceActivity.ChoosedEntity)getIntent().getSerializableExtra("choosedDevice");

        // initView must run first because initData and initListener use elvFurnitureList. setData
        // runs last, so the adapter already exists when a response arrives.
        initView();
        initData();
        initListener();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Attaches the adapter to furnitureList and places the expand/collapse indicator near the
     * right edge of the screen.
     */
    private void initData() {
        adapter = new RoomDetailsListAdapter(this, furnitureList);

        elvFurnitureList.setAdapter(adapter);
        // Bounds run from 30 dp to 10 dp left of the display width. If dip2px converts at density
        // 3, a 1080-px wide screen puts the indicator between 990 and 1050 px.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        elvFurnitureList.setGroupIndicator(getResources().getDrawable(R.drawable.expandablelistviewselector));
        elvFurnitureList.setIndicatorBounds(width - DensityUitl.dip2px(this, 30), width - DensityUitl.dip2px(this, 10));

    }

    private void initView() {
        // The top bar title is the room's name.
        initTopBar(room.getName(), null, true, false);
        elvFurnitureList = (ExpandableListView)findViewById(R.id.elvFurnitureList);
    }

    @Override
    protected void deviceStatusUpdate() {

    }

    private void initListener() {
        // Gives accordion behaviour: expanding any group collapses every other group, so at most
        // one area is open at a time.
        elvFurnitureList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (adapter == null) {
                    return;
                }
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        elvFurnitureList.collapseGroup(i);
                    }
                }
            }
        });
        // The confirm button does all of its work in doConfirm, which also closes the screen for
        // the two known bind types.
        findViewById(R.id.tvModifyConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doConfirm();
            }
        });
    }

    /**
     * Both branches query the room's devices with a type filter. On a response whose "ret" is "0",
     * they rebuild furnitureList from scratch and restore the earlier selection. The try covers
     * only what runs before queryDevices returns, for example a null bindType.
     */
    private void setData() {
        try {
            if (bindType.equals("OnlyOneSwitch")) {
                HashMap<String, String> parameters = new HashMap<String, String>();
                parameters.put("roomId", room.getRoomId());
                // The comma-separated filter asks the server for the four switch types. The loop
                // below also drops any other type that comes back.
                parameters.put("type", "Light1,Light2,Light3,Light4");

                DeviceController.getInstance().queryDevices(this, parameters, new RequestResultListener() {
                    @Override
                    public void onSuccess(String object) {
                        LogUtils.d(object);
                        // Any ret other than "0", or a missing ret, leaves the list as it was and
                        // shows nothing to the user.
                        String ret = JsonUtil.parseString(object, "ret");

                        if (ret != null && "0".equals(ret)) {
                            List<Device> deviceList = JsonUtil.parseDataList(object, Device.class,
                                    "response");
                            // The list is cleared before rebuilding, so a repeated response does
                            // not duplicate groups or devices.
                            furnitureList.clear();
                            // Default output names come from formatting the txt_light_x resource
                            // with the numbers 1 to 4. A device's own names replace these below.
                            String light_x = StringUtil.getString(R.string.txt_light_x);
                            String light_xx1 = String.format(light_x, 1);
                            String light_xx2 = String.format(light_x, 2);
                            String light_xx3 = String.format(light_x, 3);
                            String light_xx4 = String.format(light_x, 4);
                            for (Device device : deviceList) {
                                // Keeps only devices whose type is exactly Light1, Light2, Light3
                                // or Light4.
                                if (!(device.getType().equals("Light1") || device.getType().equals("Light2") || device.getType()
                                        .equals("Light3") || device.getType().equals("Light4"))) {
                                    continue;
                                }
                                RoomDetails roomDetails = null;
                                boolean isExist = false;
                                // A linear search by areaId groups devices. Each group is created
                                // on the first device seen for its area, so group order follows
                                // response order.
                                for (RoomDetails room : furnitureList) {
                                    if (room.getAreaId().equals(device.getAreaId())) {
                                        roomDetails = room;
                                        isExist = true;
                                        break;
                                    }
                                }
                                String name1 = light_xx1;
                                String name2 = light_xx2;
                                String name3 = light_xx3;
                                String name4 = light_xx4;
                                // Each key "name1" to "name4" in the device's lightName map
                                // replaces the matching default name. A missing map or key keeps
                                // the default.
                                if (device.getLightName() != null && device.getLightName().get("name1") != null) {
                                    name1 = device.getLightName().get("name1");
                                }
                                if (device.getLightName() != null && device.getLightName().get("name2") != null) {
                                    name2 = device.getLightName().get("name2");
                                }
                                if (device.getLightName() != null && device.getLightName().get("name3") != null) {
                                    name3 = device.getLightName().get("name3");
                                }
                                if (device.getLightName() != null && device.getLightName().get("name4") != null) {
                                    name4 = device.getLightName().get("name4");
                                }
                                // Both branches give every switch exactly four unselected
                                // LightDetails, whatever its Light1–Light4 type. The
                                // existing-group branch appends to that group, and the other
                                // branch starts a new group.
                                if (isExist) {
                                    DeviceDetails deviceDetails = new DeviceDetails();
                                    deviceDetails.setName(device.getName());
                                    deviceDetails.setType(device.getType());
                                    deviceDetails.setAddr(device.getAddr());
                                    deviceDetails.setNote(device.getNote());

                                    List<LightDetails> lightDetailsList = new ArrayList<LightDetails>();
                                    LightDetails lightDetails = new LightDetails();
                                    lightDetails.setSel(false);
                                    lightDetails.setName(name1);
                                    LightDetails lightDetails2 = new LightDetails();
                                    lightDetails2.setSel(false);
                                    lightDetails2.setName(name2);
                                    LightDetails lightDetails3 = new LightDetails();
                                    lightDetails3.setSel(false);
                                    lightDetails3.setName(name3);
                                    LightDetails lightDetails4 = new LightDetails();
                                    lightDetails4.setSel(false);
                                    lightDetails4.setName(name4);
                                    lightDetailsList.add(lightDetails);
                                    lightDetailsList.add(lightDetails2);
                                    lightDetailsList.add(lightDetails3);
                                    lightDetailsList.add(lightDetails4);
                                    deviceDetails.setLightDetails(lightDetailsList);

                                    // The group's area name is overwritten with each added
                                    // device's area name, so the last device's name wins.
                                    roomDetails.setAreaName(device.getAreaname());
                                    roomDetails.getDeviceDetails().add(deviceDetails);
                                }
                                else {
                                    // First device of this areaId: a new group is created holding
                                    // just this device.
                                    RoomDetails roomDetails1 = new RoomDetails();
                                    roomDetails1.setAreaName(device.getAreaname());
                                    roomDetails1.setAreaId(device.getAreaId());
                                    List<DeviceDetails> deviceDetailsList = new ArrayList<DeviceDetails>();
                                    DeviceDetails deviceDetails = new DeviceDetails();
                                    deviceDetails.setName(device.getName());
                                    deviceDetails.setType(device.getType());
                                    deviceDetails.setAddr(device.getAddr());
                                    deviceDetails.setNote(device.getNote());
                                    deviceDetailsList.add(deviceDetails);

                                    List<LightDetails> lightDetailsList = new ArrayList<LightDetails>();
                                    LightDetails lightDetails = new LightDetails();
                                    lightDetails.setSel(false);
                                    lightDetails.setName(name1);
                                    LightDetails lightDetails2 = new LightDetails();
                                    lightDetails2.setSel(false);
                                    lightDetails2.setName(name2);
                                    LightDetails lightDetails3 = new LightDetails();
                                    lightDetails3.setSel(false);
                                    lightDetails3.setName(name3);
                                    LightDetails lightDetails4 = new LightDetails();
                                    lightDetails4.setSel(false);
                                    lightDetails4.setName(name4);
                                    lightDetailsList.add(lightDetails);
                                    lightDetailsList.add(lightDetails2);
                                    lightDetailsList.add(lightDetails3);
                                    lightDetailsList.add(lightDetails4);
                                    deviceDetails.setLightDetails(lightDetailsList);

                                    roomDetails1.setDeviceDetails(deviceDetailsList);
                                    furnitureList.add(roomDetails1);
                                }
                            }
                            // Restores the earlier choice. It finds the group with the same
                            // areaId, then the device with the same addr, and turns keyName into a
                            // 1-based output number. For example, "name3" becomes "3", then 3,
                            // then list index 2, the third output. keyName must be "name" followed
                            // by 1 to 4, or valueOf or get throws.
                            if (mChoosedEntity != null) {
                                for (int i = 0; i < furnitureList.size(); i++) {
                                    RoomDetails roomDetails = furnitureList.get(i);
                                    if (roomDetails.getAreaId().equals(mChoosedEntity.areaId)) {
                                        List<DeviceDetails> deviceDetailsList = roomDetails.getDeviceDetails();
                                        for (int j = 0; j < deviceDetailsList.size(); j++) {
                                            DeviceDetails deviceDetails = deviceDetailsList.get(j);
                                            if (deviceDetails.getAddr().equals(mChoosedEntity.addr)) {
                                                int choosedItem = Integer.valueOf(mChoosedEntity.keyName.replace("name", ""));
                                                List<LightDetails> lightDetailsList = deviceDetails.getLightDetails();
                                                LightDetails lightDetails = lightDetailsList.get(choosedItem - 1);
                                                lightDetails.setSel(true);
                                                break;
                                            }
                                        }
                                        // Only the first group with the matching areaId is
                                        // searched. This is enough because the building loop
                                        // creates at most one group per areaId.
                                        break;
                                    }
                                }
                            }
                            // First load only: give the list to the adapter, collapse all groups
                            // and open group 0.
                            if (isFirst) {
                                adapter.setFurnitureList(furnitureList);
                                for (int i = 0; i < adapter.getGroupCount(); i++) {
                                    elvFurnitureList.collapseGroup(i);
                                }
                                elvFurnitureList.expandGroup(0);
                                isFirst = false;
                            }
                            // Runs on every successful response, so refreshed data and selection
                            // flags reach the view even after the first load.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(String error) {

                    }
                });
            }
            else if (bindType.equals("LightSensor")) {
                HashMap<String, String> parameters = new HashMap<String, String>();
                parameters.put("roomId", room.getRoomId());
                // Sensors are requested by the single type RaySensor. Unlike the switch branch,
                // there is no client-side type check, so every returned device is listed.
                parameters.put("type", "RaySensor");

                DeviceController.getInstance().queryDevices(this, parameters, new RequestResultListener() {
                    @Override
                    public void onSuccess(String object) {
                        LogUtils.d(object);
                        String ret = JsonUtil.parseString(object, "ret");

                        if (ret != null && "0".equals(ret)) {
                            List<Device> deviceList = JsonUtil.parseDataList(object, Device.class,
                                    "response");
                            furnitureList.clear();
                            for (Device device : deviceList) {
                                // The area grouping matches the switch branch. Selection, however,
                                // is the sel flag on each DeviceDetails, since sensors have no
                                // per-output LightDetails.
                                RoomDetails roomDetails = null;
                                boolean isExist = false;
                                for (RoomDetails room : furnitureList) {
                                    if (room.getAreaId().equals(device.getAreaId())) {
                                        roomDetails = room;
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (isExist) {
                                    DeviceDetails deviceDetails = new DeviceDetails();
                                    deviceDetails.setName(device.getName());
                                    deviceDetails.setType(device.getType());
                                    deviceDetails.setAddr(device.getAddr());
                                    deviceDetails.setNote(device.getNote());
                                    // Every sensor starts unselected. Only the mChoosedEntity pass
                                    // below sets a flag.
                                    deviceDetails.setSel(false);
                                    roomDetails.setAreaName(device.getAreaname());
                                    roomDetails.getDeviceDetails().add(deviceDetails);
                                }
                                else {
                                    RoomDetails roomDetails1 = new RoomDetails();
                                    roomDetails1.setAreaName(device.getAreaname());
                                    roomDetails1.setAreaId(device.getAreaId());
                                    List<DeviceDetails> deviceDetailsList = new ArrayList<DeviceDetails>();
                                    DeviceDetails deviceDetails = new DeviceDetails();
                                    deviceDetails.setName(device.getName());
                                    deviceDetails.setType(device.getType());
                                    deviceDetails.setAddr(device.getAddr());
                                    deviceDetails.setNote(device.getNote());
                                    deviceDetails.setSel(false);
                                    deviceDetailsList.add(deviceDetails);
                                    roomDetails1.setDeviceDetails(deviceDetailsList);
                                    furnitureList.add(roomDetails1);
                                }
                            }
                            // The earlier choice is matched on areaId and addr only; keyName plays
                            // no part for sensors.
                            if (mChoosedEntity != null) {
                                for (int i = 0; i < furnitureList.size(); i++) {
                                    RoomDetails roomDetails = furnitureList.get(i);
                                    if (roomDetails.getAreaId().equals(mChoosedEntity.areaId)) {
                                        List<DeviceDetails> deviceDetailsList = roomDetails.getDeviceDetails();
                                        for (int j = 0; j < deviceDetailsList.size(); j++) {
                                            DeviceDetails deviceDetails = deviceDetailsList.get(j);
                                            if (deviceDetails.getAddr().equals(mChoosedEntity.addr)) {
                                                deviceDetails.setSel(true);
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            if (isFirst) {
                                adapter.setFurnitureList(furnitureList);
                                for (int i = 0; i < adapter.getGroupCount(); i++) {
                                    elvFurnitureList.collapseGroup(i);
                                }
                                elvFurnitureList.expandGroup(0);
                                isFirst = false;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // A failed query is only logged. The list keeps its previous contents,
                        // which are empty on first load.
                        Log.d("RoomDetailsActivity", error);

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the first selected entry in list order: group, then device, then output for switches.
     * It posts a StringEvent for it and finishes. With no selection, the event carries only
     * bindType and every other field stays null. An unknown bindType posts nothing and leaves the
     * activity open.
     */
    private void doConfirm() {
        if (bindType.equals("OnlyOneSwitch")) {
            int selectedRoom = -1;
            int selectedDevice = -1;
            int selectedDeviceOut = -1;
            for (int i = 0; i < furnitureList.size(); i++) {
                List<DeviceDetails> deviceDetails = furnitureList.get(i).getDeviceDetails();
                for (int j = 0; j < deviceDetails.size(); j++) {
                    List<LightDetails> lightDetails = deviceDetails.get(j).getLightDetails();
                    // The inner break ends only the output loop. The selectedRoom checks after
                    // each loop level carry the exit outward, so the first hit in list order wins.
                    for (int k = 0; k < lightDetails.size(); k++) {
                        if (lightDetails.get(k).isSel()) {
                            selectedRoom = i;
                            selectedDevice = j;
                            selectedDeviceOut = k;
                            break;
                        }
                    }
                    if (selectedRoom != -1) {
                        break;
                    }
                }
                if (selectedRoom != -1) {
                    break;
                }
            }
            if (selectedRoom != -1) {
                StringEvent stringEvent = new StringEvent();
                String roomName = room.getName();
                String areaName = furnitureList.get(selectedRoom).getAreaName();
                String deviceName = furnitureList.get(selectedRoom).getDeviceDetails().get(selectedDevice).getName();
                String lightName = furnitureList.get(selectedRoom).getDeviceDetails().get(selectedDevice).getLightDetails()
                        .get(selectedDeviceOut).getName();
                stringEvent.bindType = bindType;
                // The display path joins room, area and device with "/" and appends the output
                // name after "-". For example, room "Home", area "Hall", device "Switch A" and
                // output "Lamp" give "Home/Hall/Switch A-Lamp".
                stringEvent.string = roomName + "/" + areaName + "/" + deviceName + "-" + lightName;
                stringEvent.name = furnitureList.get(selectedRoom).getDeviceDetails().get(selectedDevice).getName();
                stringEvent.type = furnitureList.get(selectedRoom).getDeviceDetails().get(selectedDevice).getType();
                stringEvent.addr = furnitureList.get(selectedRoom).getDeviceDetails().get(selectedDevice).getAddr();
                HashMap<String, String> linkedMap = new HashMap<String, String>();
                // Output indices become 1-based keys. A selection at k = 2 yields linked {"link3":
                // "1"} and lightName {"name3": the output's shown name}. This is the same "nameN"
                // form that setData parses from keyName.
                linkedMap.put("link" + (selectedDeviceOut + 1), "1");
                List<LightDetails> lightDetailList = furnitureList.get(selectedRoom).getDeviceDetails().get(selectedDevice)
                        .getLightDetails();
                HashMap<String, String> lightNameMap = new HashMap<String, String>();
                // The stored name is the one shown in the list: the device's custom name, or the
                // formatted default.
                lightNameMap.put("name" + (selectedDeviceOut + 1), lightDetailList.get(selectedDeviceOut).getName());
                stringEvent.lightName = lightNameMap;
                stringEvent.linked = linkedMap;
                stringEvent.areaId = furnitureList.get(selectedRoom).getAreaId();
                stringEvent.note = furnitureList.get(selectedRoom).getDeviceDetails().get(selectedDevice).getNote();
                stringEvent.roomId = room.getRoomId();
                stringEvent.areaname = furnitureList.get(selectedRoom).getAreaName();

                EventBus.getDefault().post(stringEvent);
                finish();
            }
            else {
                // Posting an event with only bindType set, before finishing, still notifies
                // subscribers that this screen closed without a choice.
                StringEvent stringEvent = new StringEvent();
                stringEvent.bindType = bindType;
                EventBus.getDefault().post(stringEvent);
                finish();
            }
        }
        else if (bindType.equals("LightSensor")) {
            // For sensors a single pass over the device sel flags is enough. The first selected
            // device in group order is used.
            int selectedRoom = -1;
            int selectedDevice = -1;
            for (int i = 0; i < furnitureList.size(); i++) {
                List<DeviceDetails> deviceDetails = furnitureList.get(i).getDeviceDetails();
                for (int j = 0; j < deviceDetails.size(); j++) {
                    if (deviceDetails.get(j).isSel()) {
                        selectedRoom = i;
                        selectedDevice = j;
                        break;
                    }
                }
                if (selectedRoom != -1) {
                    break;
                }
            }
            if (selectedRoom != -1) {
                StringEvent stringEvent = new StringEvent();
                String roomName = room.getName();
                String areaName = furnitureList.get(selectedRoom).getAreaName();
                String deviceName = furnitureList.get(selectedRoom).getDeviceDetails().get(selectedDevice).getName();
                stringEvent.bindType = bindType;
                // The sensor path has no output suffix, for example "Home/Hall/Sensor 1".
                stringEvent.string = roomName + "/" + areaName + "/" + deviceName;
                stringEvent.name = furnitureList.get(selectedRoom).getDeviceDetails().get(selectedDevice).getName();
                stringEvent.type = furnitureList.get(selectedRoom).getDeviceDetails().get(selectedDevice).getType();
                stringEvent.addr = furnitureList.get(selectedRoom).getDeviceDetails().get(selectedDevice).getAddr();
                stringEvent.areaId = furnitureList.get(selectedRoom).getAreaId();
                stringEvent.note = furnitureList.get(selectedRoom).getDeviceDetails().get(selectedDevice).getNote();
                stringEvent.roomId = room.getRoomId();
                stringEvent.areaname = furnitureList.get(selectedRoom).getAreaName();

                EventBus.getDefault().post(stringEvent);
                finish();
            }
            else {
                // As in the switch branch, no selection still posts an event that carries only
                // bindType.
                StringEvent stringEvent = new StringEvent();
                stringEvent.bindType = bindType;
                EventBus.getDefault().post(stringEvent);
                finish();
            }
        }
    }

    /**
     * The payload posted on the default EventBus by doConfirm, with public fields and no
     * constructor. linked and lightName are filled only for "OnlyOneSwitch" selections and stay
     * null for sensors. When nothing is selected, only bindType is set.
     */
    public static class StringEvent {
        public String string;
        public String name;
        public String type;
        public String addr;
        public String areaId;
        public String note;
        public String areaname;
        public String roomId;
        public String bindType;
        public HashMap<String, String> linked;
        public HashMap<String, String> lightName;
    }

}
