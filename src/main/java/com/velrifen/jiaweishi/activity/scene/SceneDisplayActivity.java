/*
 * Builds a room screen from the Room passed under the "RoomObject" extra. The room's device
 * categories become grid tiles, and the room's modes, fetched from the gateway, become a row of
 * buttons. Tiles come from Constant.DEVICE_RELATE, narrowed to this room and grouped by
 * Constant.combinDeviceList into maps. Each map's "name" entry serves as both the tile label and
 * the dispatch key. A tile tap gathers that category's devices and opens a controller or a list
 * screen. Mode buttons activate a mode on tap and open an editor on long press; a successful edit
 * triggers a fresh gateway query.
 */
package com.velrifen.jiaweishi.activity.scene;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.camera.MainActivity;
import com.velrifen.jiaweishi.activity.remotectler.AirConditionControllerActivity;
import com.velrifen.jiaweishi.activity.remotectler.CACConditionControllerActivity;
import com.velrifen.jiaweishi.activity.remotectler.TVControllerActivity;
import com.velrifen.jiaweishi.activity.scene.airclean.AirCleanActivity;
import com.velrifen.jiaweishi.activity.scene.music.ConditioningListActivity;
import com.velrifen.jiaweishi.activity.scene.music.MusicListActivity;
import com.velrifen.jiaweishi.activity.scene.music.MusicWise485Activity;
import com.velrifen.jiaweishi.activity.scene.waterclean.WaterCleanActivity;
import com.velrifen.jiaweishi.activity.smartdoorbell.SmartDoorbellActivity;
import com.velrifen.jiaweishi.adapter.SceneDisplayAdapter;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.ModeAct;
import com.velrifen.jiaweishi.model.Room;
import com.velrifen.jiaweishi.mvvmcomponent.views.FloorHeatingActivity;
import com.velrifen.jiaweishi.mvvmcomponent.views.LightAdjustActivity;
import com.velrifen.jiaweishi.mvvmcomponent.views.MusicWiseActivity;
import com.velrifen.jiaweishi.mvvmcomponent.views.RoomDeviceListActivity;
import com.velrifen.jiaweishi.mvvmcomponent.views.RoomModeSettingActivity;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.link.LinkManageController;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.Loger;
import com.velrifen.jiaweishi.utils.NotificationsUtils;
import com.velrifen.jiaweishi.utils.userPermissionCheck.PermissionPopupWindow;
import com.velrifen.jiaweishi.widget.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows the device categories of one room as a grid of tiles. Tapping a tile opens either a single
 * device's controller or a list of that category's devices. Below them, the room's own modes.
 */
public class SceneDisplayActivity extends BaseListenerActivity {
    private SceneDisplayAdapter adapter;
    /**
     * Backing list handed to the adapter itself; setDeviceInfo refills this same instance in
     * place, so the adapter always sees the current tiles without being rebuilt.
     */
    private List<Map<String, Object>> typeList = new ArrayList<>();
    private Room intentRoom;//传递过来的房间
    private MyGridView gvLivingRoom;
    /**
     * Modes of this room in the order the gateway returned them; loadRoomModes fills it and
     * roomListBySerialNo sorts a copy of it for display.
     */
    private List<ModeAct> modeActList = new ArrayList<>();
    private LinearLayout llRoomModes;
    /**
     * Request code that lets onActivityResult recognise the return from RoomModeSettingActivity.
     */
    private static final int EDIT_ROOM_MODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in the inherited view field as well as set as the content
        // view.
        view = LayoutInflater.from(this).inflate(R.layout.activity_living_room, null);
        setContentView(view);
        if (getIntent() != null) {
            // Every later step reads intentRoom (title, room-id filters, mode query), so callers
            // must put a Room under this key.
            intentRoom = (Room) getIntent().getSerializableExtra("RoomObject");
        }
        // Order matters: initView looks up the grid and mode container that initData then fills,
        // and initData attaches the adapter that tile clicks read from.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void deviceStatusUpdate() {
        setDeviceInfo();
    }

    private void initView() {
        // The room's name becomes the top bar title.
        initTopBar(intentRoom.getName(), null, true, false);
        gvLivingRoom = (MyGridView) findViewById(R.id.gvLivingRoom);
        llRoomModes = (LinearLayout) findViewById(R.id.llRoomModes);
    }

    private void initData() {
        // The adapter holds typeList itself, which is why later updates mutate that list instead
        // of assigning a new one.
        adapter = new SceneDisplayAdapter(SceneDisplayActivity.this, typeList);
        gvLivingRoom.setAdapter(adapter);
        // Tiles are built synchronously from cached devices, while modes arrive asynchronously and
        // fill llRoomModes later.
        setDeviceInfo();
        loadRoomModes();
    }

    /** The room's own modes from the gateway, in modeActList. */
    private void loadRoomModes() {
        // The query is scoped by room id, yet each parsed mode is still checked against the room
        // below, so modes of other rooms in the response never show.
        LinkManageController.getInstance().queryAllMode2CunrrentGateWay(this, intentRoom.getRoomId(), new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                // The payload under "response" is a JSON object whose keys name groups; each key's
                // value is parsed as a ModeAct list.
                String response = JsonUtil.parseString(result, "response");
                // Cleared first so that a reload after editing replaces the list rather than
                // appending duplicates.
                modeActList.clear();
                try {
                    Iterator<String> groups = new JSONObject(response).keys();
                    while (groups.hasNext()) {
                        for (ModeAct modeAct : JsonUtil.parseDataList(response, ModeAct.class, groups.next())) {
                            // equals is called on the room's own id, so a mode with a null room id
                            // simply fails the test.
                            if (intentRoom.getRoomId().equals(modeAct.getRoomId())) {
                                modeActList.add(modeAct);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse error stops reading the remaining groups; modes gathered before it
                    // are kept and still displayed by the next line.
                    Loger.d("loadRoomModes " + e);
                }
                // Sorting happens on every successful load, so the button order always follows
                // serial numbers, not gateway order.
                showRoomModes(roomListBySerialNo());
            }

            @Override
            public void onFailed(String errorMsg) {
                // On failure the existing buttons are left untouched.
                Loger.d("loadRoomModes " + errorMsg);
            }
        });
    }

    /** One button per mode: a tap activates it, a long press opens RoomModeSettingActivity. */
    private void showRoomModes(List<ModeAct> modes) {
        // Removing the old buttons first means each call shows exactly the given modes, however
        // often it is repeated.
        llRoomModes.removeAllViews();
        for (final ModeAct modeAct : modes) {
            // Inflated with attachToRoot false so layout params come from llRoomModes, while the
            // view is added explicitly at the end of the loop.
            TextView tvMode = (TextView) LayoutInflater.from(this).inflate(R.layout.item_room_mode, llRoomModes, false);
            // The label falls back to the mode name when the tag is null or empty.
            tvMode.setText(TextUtils.isEmpty(modeAct.getTag()) ? modeAct.getName() : modeAct.getTag());
            tvMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activeMode(modeAct);
                }
            });
            tvMode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startActivityForResult(new Intent(SceneDisplayActivity.this, RoomModeSettingActivity.class)
                            .putExtra("modeAct", modeAct), EDIT_ROOM_MODE);
                    // Returning true consumes the long press, so the click listener does not also
                    // activate the mode.
                    return true;
                }
            });
            llRoomModes.addView(tvMode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the editor refetches modes; a cancelled edit leaves the
        // buttons as they were.
        if (requestCode == EDIT_ROOM_MODE && resultCode == RESULT_OK) {
            loadRoomModes();
        }
    }

    private void setDeviceInfo() {
        // The global device list is first narrowed to this room by filterDismissDeviceList and
        // then grouped into category maps by Constant.combinDeviceList.
        List<Map<String, Object>> listData = Constant.combinDeviceList(filterDismissDeviceList(Constant.DEVICE_RELATE));
        // If nothing remains, typeList is not cleared, so the grid keeps its previous tiles rather
        // than going blank.
        if (listData.size() > 0) {
            typeList.clear();
            typeList.addAll(listData);
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Keeps devices that are not dismissed, belong to intentRoom and have a type other than HGC,
     * Pannel or Sound; devices with a null room id or type are dropped. Example: a room holding a
     * TV, a Pannel and a dismissed curtain yields only the TV.
     */
    private List<DeviceRelate> filterDismissDeviceList(List<DeviceRelate> srcList) {
        List<DeviceRelate> deviceRelateList = new ArrayList<>();
        for (DeviceRelate deviceRelate : srcList) {
            // getDismiss returns a Boolean, which the negation in the test below unboxes.
            Boolean dismiss = deviceRelate.getDeviceProp().getDismiss();
            String roomId = deviceRelate.getDeviceProp().getRoomId();
            String devType = deviceRelate.getDeviceProp().getType();
            if (!dismiss && null != roomId && roomId.equals(intentRoom.getRoomId())
                    && null != devType && !devType.equals("HGC")
                    && !devType.equals("Pannel") && !devType.equals("Sound")
            ) {
                deviceRelateList.add(deviceRelate);
            }
        }
        return deviceRelateList;
    }

    private void initListener() {
        gvLivingRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tiles are maps, and their "name" entry is the text that startTargetActivity
                // compares against string resources to choose a destination.
                String name= (String) ((Map)adapter.getItem(position)).get("name");
                    startTargetActivity(name,intentRoom);

            }
        });
    }

    /**
     * 查询电器设备
     */
    private List<DeviceRelate> getDevice(String roomId) {
        List<DeviceRelate> deviceRelateList = new ArrayList<>();
        // Scans the shared list for this room's undismissed devices whose type is TV, IPTV or DVD;
        // these feed the audio-video tile.
        for (DeviceRelate deviceRelate : Constant.DEVICE_RELATE) {
            Device dev = deviceRelate.getDeviceProp();
            if (dev.getRoomId() != null && dev.getRoomId().equals(roomId) && !dev.getDismiss()) {
                if ("TV".equals(dev.getType()) || "IPTV".equals(dev.getType())
                        || "DVD".equals(dev.getType())) {
                    deviceRelateList.add(deviceRelate);
                }
            }
        }
        return deviceRelateList;
    }

    /**
     * 查询空调设备
     */
    private List<DeviceRelate> getAirDevice(String roomId) {
        List<DeviceRelate> deviceRelateList = new ArrayList<>();
        // Same scan as getDevice, but for AirCondition, CAC and WHSystem, the three types the air
        // condition tile can open directly.
        for (DeviceRelate deviceRelate : Constant.DEVICE_RELATE) {
            Device dev = deviceRelate.getDeviceProp();
            if (dev.getRoomId() != null && dev.getRoomId().equals(roomId) && !dev.getDismiss()) {
                if ("AirCondition".equals(dev.getType())
                        || "CAC".equals(dev.getType())
                        || "WHSystem".equals(dev.getType())) {
                    deviceRelateList.add(deviceRelate);
                }
            }
        }
        return deviceRelateList;
    }

    /**
     * 获取一体机
     */
    private List<DeviceRelate> getIntegratedDevice(String roomId) {
        List<DeviceRelate> deviceRelateList = new ArrayList<>();
        for (DeviceRelate deviceRelate : Constant.DEVICE_RELATE) {
            Device dev = deviceRelate.getDeviceProp();
            if (dev.getRoomId() != null && dev.getRoomId().equals(roomId) && !dev.getDismiss()) {
                // Of this room's undismissed devices, only those of type Pannel or LcdSwitch are
                // returned.
                if (!"HGC".equals(dev.getType())) {
                    if ("Pannel".equals(dev.getType())
                            || "LcdSwitch".equals(dev.getType())) {
                        deviceRelateList.add(deviceRelate);
                    }
                }
            }
        }
        return deviceRelateList;
    }

    private void activeMode(ModeAct modeAct) {
        // Mode and room ids are stored as strings and parsed with Integer.valueOf here, so both
        // must be decimal integer strings.
        LinkManageController.getInstance().activate(SceneDisplayActivity.this, Integer.valueOf(modeAct.getModeId()),
                Integer.valueOf(modeAct.getRoomId()), new RequestResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The outcome is only logged; the button shows no result to the user.
                        Loger.d("activeMode " + response);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        Loger.d("activeMode " + errorMsg);
                    }
                });
    }

    /**
     * Insertion sort of modeActList by numeric serialNo, ascending, into a new list. Each mode
     * goes before the first entry with a strictly larger serial, so equal serials keep gateway
     * order. Example with serials 3a, 1, 3b, 2: [3a], then [1, 3a], then 3b is not less than
     * either and is appended to give [1, 3a, 3b], then 2 goes before 3a to give [1, 2, 3a, 3b].
     */
    private List<ModeAct> roomListBySerialNo() {
        List<ModeAct> roomList = new ArrayList<>();
        for (ModeAct modeAct : modeActList) {
            boolean insert = false;
            for (int j = 0; j < roomList.size(); j++) {
                ModeAct room = roomList.get(j);
                // Both serials are parsed on every comparison, so each must be an integer string.
                if (Integer.valueOf(modeAct.getSerialNo()) < Integer.valueOf(room.getSerialNo())) {
                    roomList.add(j, modeAct);
                    insert = true;
                    break;
                }
            }
            // No larger serial was found, which includes the first mode meeting an empty list, so
            // the mode is appended at the end.
            if (!insert) {
                roomList.add(modeAct);
            }
        }
        return roomList;
    }

    /**
     * Exact-type variant of the scans above: returns this room's undismissed devices of one given
     * type.
     */
    private List<DeviceRelate> filterDismissDevice(String roomId, String deviceType) {
        if (TextUtils.isEmpty(deviceType)) {
            // A null or empty type returns the shared immutable empty list, so callers must not
            // add to the result.
            return Collections.emptyList();
        }
        List<DeviceRelate> deviceRelateList = new ArrayList<>();
        for (DeviceRelate deviceRelate : Constant.DEVICE_RELATE) {
            Device dev = deviceRelate.getDeviceProp();
            // The known roomId is on the left of equals, so a device with a null room id simply
            // does not match.
            if (deviceType.equals(dev.getType()) && roomId.equals(dev.getRoomId()) && !dev.getDismiss()) {
                deviceRelateList.add(deviceRelate);
            }
        }
        return deviceRelateList;
    }

    /**
     * Dispatches on the tile label. Each branch compares name with a localised string resource, so
     * the labels produced by Constant.combinDeviceList must come from the same resources. Most
     * device branches follow one rule: exactly one match opens its controller directly, while zero
     * or several matches open a list screen that receives them under "devices".
     */
    private void startTargetActivity(String name, Room room) {
        if (name.equals(getString(R.string.light_control))) {//照明控制
            Intent intent = new Intent(this, LightingControlActivity.class);
            intent.putExtra("roomId", room.getRoomId());
            startActivity(intent);
        } else if (name.equals(getString(R.string.elec_control))) {//电源管理
            Intent intent = new Intent(this, PowerManageActivity.class);
            intent.putExtra("roomId", room.getRoomId());
            startActivity(intent);
        } else if (name.equals(getString(R.string.air_condition_control))) {//空调控制
            // With exactly one device, the controller is chosen by its type. The CAC and
            // AirCondition screens receive the Device, while the WHSystem screen receives the
            // whole DeviceRelate.
            List<DeviceRelate> devicesList = getAirDevice(room.getRoomId());
            if (devicesList.size() == 1) {
                if (devicesList.get(0).getDeviceProp().getType().equals("CAC")) {
                    Intent intent = new Intent(SceneDisplayActivity.this, CACConditionControllerActivity.class);
                    intent.putExtra("device", devicesList.get(0).getDeviceProp());
                    startActivity(intent);
                    // The slide animation has to follow startActivity for it to apply to this
                    // transition.
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                } else if (devicesList.get(0).getDeviceProp().getType().equals("AirCondition")) {
                    Intent intent = new Intent(SceneDisplayActivity.this, AirConditionControllerActivity.class);
                    intent.putExtra("device", devicesList.get(0).getDeviceProp());
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                } else if (devicesList.get(0).getDeviceProp().getType().equals("WHSystem")) {
                    Intent intent = new Intent(SceneDisplayActivity.this, WHSystemActivity.class);
                    intent.putExtra("device", devicesList.get(0));
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                }
            } else {
                // Zero or several devices lead here; the cast to Serializable relies on the list
                // being an ArrayList.
                startActivity(new Intent(SceneDisplayActivity.this, ConditioningListActivity.class).putExtra("name", name).putExtra("devices", (Serializable) devicesList));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        } else if (name.equals(getString(R.string.camera_name))) {//视频控制
            Intent intent = new Intent();
            // Fully qualified so that the camera package's MainActivity is the one started.
            intent.setClass(this, com.velrifen.jiaweishi.activity.camera.MainActivity.class);
            intent.putExtra("roomId", room.getRoomId());
            startActivity(intent);
        } else if (name.equals(getString(R.string.curtain_control))) {//窗帘控制
            Intent intent = new Intent(this, CurtainControlActivity.class);
            intent.putExtra("roomId", room.getRoomId());
            startActivity(intent);
        } else if (name.equals(getString(R.string.integrated_service))) {//一体机
            List<DeviceRelate> devicesList = getIntegratedDevice(room.getRoomId());
            if (devicesList.size() == 1) {
                if (devicesList.get(0).getDeviceProp().getType().equals("Pannel")) {
                    Intent intent = new Intent(SceneDisplayActivity.this, PannelSettingActivity.class);
                    intent.putExtra("device", devicesList.get(0).getDeviceProp());
                    intent.putExtra("room", room);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                } else if (devicesList.get(0).getDeviceProp().getType().equals("LcdSwitch")) {
                }
            } else {
                // Unlike the other list branches, this list screen also receives the Room.
                startActivity(new Intent(SceneDisplayActivity.this, ConditioningListActivity.class).putExtra("name", name).putExtra("devices", (Serializable) devicesList).putExtra("room", room));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        } else if (name.equals(getString(R.string.video_control))) {//影音控制
            List<DeviceRelate> devicesList = getDevice(room.getRoomId());
            if (devicesList.size() == 1) {
                DeviceRelate deviceRelate = devicesList.get(0);
                if (deviceRelate.getDeviceProp().getType().equals("DVD")) {

                } else if (deviceRelate.getDeviceProp().getType().equals("TV")) {
                    Intent intent3 = new Intent(SceneDisplayActivity.this, TVControllerActivity.class);
                    // TVControllerActivity gets the DeviceRelate, not just its Device.
                    intent3.putExtra("device", deviceRelate);
                    startActivity(intent3);
                } else if (deviceRelate.getDeviceProp().getType().equals("IPTV")) {
                }
            } else {
                Intent intent = new Intent(SceneDisplayActivity.this, ConditioningListActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("devices", (Serializable) devicesList);
                startActivity(intent);
            }
        } else if (name.equals(getString(R.string.air_check))) {//空气检测
            Intent intent = new Intent(this, GasTestActivity.class);
            intent.putExtra("roomId", room.getRoomId());
            startActivity(intent);
        } else if (name.equals(getString(R.string.safety_alarm))) {//安全报警
            Intent intent = new Intent(this, SecurityAlarmActivity.class);
            intent.putExtra("roomId", room.getRoomId());
            startActivity(intent);
        } else if (name.equals(getString(R.string.device_safety_protect))) {//安全防护

        } else if (name.equals(getString(R.string.device_finger_protect))) {//联网锁
            Intent i = new Intent(this, LockControlActivity.class);
            i.putExtra("roomId", room.getRoomId());
            startActivity(i);
        } else if (name.equals(getString(R.string.device_bg_music))) {//背景音乐
            // Audio devices are matched by type, and the single-device case then picks a screen by
            // brand string.
            List<DeviceRelate> audioList = filterDismissDevice(room.getRoomId(), "Audio");
            if (audioList.size() == 1) {
                String brand = audioList.get(0).getDeviceProp().getBrand();
                if (brand.equals("Wise")) {//WISE背景音乐主机
                    // Only the first brand checks Constant.LOCAL_CONNECTION_IP; when it is empty,
                    // an error toast is shown and nothing opens.
                    if (Constant.LOCAL_CONNECTION_IP.equals("")) {//不连接网关进入
                        toastUtils.showErrorWithStatus(R.string.toast_not_in_gateway);
                        return;
                    }
                    Intent intent = new Intent(this, MusicWiseActivity.class);
                    intent.putExtra("device", audioList.get(0));
                    startActivity(intent);
                } else if (brand.equals("Wise485")) {//485背景音乐主机
                    Intent intent = new Intent(this, MusicWise485Activity.class);
                    intent.putExtra("device", audioList.get(0));
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(SceneDisplayActivity.this, MusicListActivity.class);
                intent.putExtra("devices", (Serializable) audioList);
                startActivity(intent);
            }
        } else if (name.equals(getString(R.string.air_clean))) {//空气净化器
            List<DeviceRelate> airCleanList = filterDismissDevice(room.getRoomId(), "AirFilter");
            // Unlike most branches, no matching purifier means nothing opens.
            if (airCleanList.size() != 0) {
                if (airCleanList.size() == 1) {
                    startActivity(new Intent(this, AirCleanActivity.class).putExtra("device", airCleanList.get(0)));
                } else {
                    startActivity(new Intent(this, ConditioningListActivity.class).putExtra("name", name).putExtra("devices", (Serializable) airCleanList));
                }
            }
        } else if (name.equals(getString(R.string.water_clean))) {//净水器
            List<DeviceRelate> waterCleanList = filterDismissDevice(room.getRoomId(), "TableWaterFilter");
            // As with the purifier, an empty result opens nothing.
            if (waterCleanList.size() != 0) {
                if (waterCleanList.size() == 1) {
                    startActivity(new Intent(this, WaterCleanActivity.class).putExtra("device", waterCleanList.get(0)));
                } else {
                    startActivity(new Intent(this, ConditioningListActivity.class).putExtra("name", name).putExtra("devices", (Serializable) waterCleanList));
                }
            }
        } else if (name.equals(getString(R.string.wh_system_name))) {
            List<DeviceRelate> whSystemList = filterDismissDevice(room.getRoomId(), "WHSystem");
            if (whSystemList.size() == 1) {
                // Unlike the air condition tile's WHSystem case, this branch also handles several
                // devices, passing the DeviceRelate when there is exactly one.
                startActivity(new Intent(this, WHSystemActivity.class).putExtra("device", whSystemList.get(0)));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            } else {
                startActivity(new Intent(this, ConditioningListActivity.class).putExtra("name", name).putExtra("devices", (Serializable) whSystemList));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        } else if (name.equals(getString(R.string.air_condition_name))) { //空调
            List<DeviceRelate> airConditionList = filterDismissDevice(room.getRoomId(), "AirCondition");
            if (airConditionList.size() == 1) {
                Intent intent = new Intent(this, AirConditionControllerActivity.class);
                // The controller receives the bare Device, matching the single-device AirCondition
                // case of the air condition tile.
                intent.putExtra("device", airConditionList.get(0).getDeviceProp());
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            } else {
                startActivity(new Intent(this, ConditioningListActivity.class).putExtra("name", name).putExtra("devices", (Serializable) airConditionList));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        } else if (name.equals(getString(R.string.cac_name))) { //cac
            List<DeviceRelate> cacList = filterDismissDevice(room.getRoomId(), "CAC");
            if (cacList.size() == 1) {
                Intent intent = new Intent(this, CACConditionControllerActivity.class);
                // As with AirCondition, the CAC controller receives the Device rather than the
                // DeviceRelate.
                intent.putExtra("device", cacList.get(0).getDeviceProp());
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            } else {
                startActivity(new Intent(this, ConditioningListActivity.class).putExtra("name", name).putExtra("devices", (Serializable) cacList));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        } else if (name.equals(getString(R.string.floor_heating))) { //地暖
            List<DeviceRelate> floorheating = filterDismissDevice(room.getRoomId(), "FloorHeating");
            // An empty list opens nothing. With more than one device, RoomDeviceListActivity gets
            // the list under "device" and the label under "title", unlike the list screens above
            // that use "devices" and "name".
            if (floorheating != null && floorheating.size() > 0) {
                if (floorheating.size() > 1)
                    startActivity(new Intent(this, RoomDeviceListActivity.class).putExtra("device", (Serializable) floorheating).putExtra("title", name));
                else
                    startActivity(new Intent(this, FloorHeatingActivity.class).putExtra("device", floorheating.get(0)));
                // One animation call covers both branches of the if/else above.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        } else if (name.equals(getString(R.string.light_adjust_pannel_name))) {
            List<DeviceRelate> lightAdjust = filterDismissDevice(room.getRoomId(), "LightAdjustPannel");
            // Same three-way rule as floor heating: no device opens nothing, several open the room
            // device list, and one opens its own screen.
            if (lightAdjust != null && lightAdjust.size() > 0) {
                if (lightAdjust.size() > 1)
                    startActivity(new Intent(this, RoomDeviceListActivity.class).putExtra("device", (Serializable) lightAdjust).putExtra("title", name));
                else
                    startActivity(new Intent(this, LightAdjustActivity.class).putExtra("device", lightAdjust.get(0)));
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        } else if (name.equals(getString(R.string.air_system_control))) {
            List<DeviceRelate> airSystem = filterDismissDevice(room.getRoomId(), "AirSystem");
            // Same rule again; here each branch sets its own slide animation.
            if (airSystem != null && airSystem.size() != 0) {
                if (airSystem.size() > 1) {
                    startActivity(new Intent(this, RoomDeviceListActivity.class).putExtra("device", (Serializable) airSystem).putExtra("title", name));
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                } else {
                    startActivity(new Intent(this, AirSystemActivity.class).putExtra("device", airSystem.get(0)));
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                }
            }
        } else if (name.equals(getString(R.string.smart_door_bell))) {//智能门铃
            List<DeviceRelate> smartDoorBellDevices = filterDismissDevice(room.getRoomId(), "Doorbell");
            if (smartDoorBellDevices.size() == 1) {
                // A single doorbell also needs app notifications enabled. When they are off, a
                // permission popup centred on the window appears instead of the doorbell screen.
                if (!NotificationsUtils.isNotificationEnabled(this)) {
                    PermissionPopupWindow permissionPopupWindow = new PermissionPopupWindow(this, getString(R.string.notification));
                    permissionPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    startActivity(new Intent(this, SmartDoorbellActivity.class).putExtra("device", smartDoorBellDevices.get(0)));
                }
            } else {
                // Zero or several doorbells open the list screen without the notification check.
                startActivity(new Intent(this, ConditioningListActivity.class).putExtra("name", name).putExtra("devices", (Serializable) smartDoorBellDevices));

            }
        } else if (name.equals(getString(R.string.project_controll))) {//投影仪
            List<DeviceRelate> projector = filterDismissDevice(room.getRoomId(), "Projector");
            // The projector screen always opens, receiving the possibly empty list of this room's
            // projectors.
            startActivity(new Intent(this, ProjectorControllActivity.class).putExtra("name", name).putExtra("devices", (Serializable) projector));
        }
    }

}
