/*
 * Holds the app's mutable session state in public static fields that screens and services read and
 * write, plus helpers that turn that data into UI groupings and scene-mode parameters. Device
 * types map to categories through CATEGORIES, and room-type labels map to drawables through
 * ROOM_TYPES. Labels are resolved with the application context, so those helpers need
 * BaseApplication.onCreate to have run. The mode-device helpers build ModeDevice entries from
 * devices and fill their params with per-type defaults, looking up remote-control data in
 * DEVICE_RELATE.
 */
package com.velrifen.jiaweishi.constant;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.velrifen.jiaweishi.BuildConfig;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.mainnew.model.AddGatewayItemBean;
import com.velrifen.jiaweishi.mainnew.model.LinkModelBean;
import com.velrifen.jiaweishi.model.ControlDeviceValue;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceManage;
import com.velrifen.jiaweishi.model.DeviceManageChild;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.Family;
import com.velrifen.jiaweishi.model.GatewayInfo;
import com.velrifen.jiaweishi.model.Gateway;
import com.velrifen.jiaweishi.model.Host;
import com.velrifen.jiaweishi.model.Ignore;
import com.velrifen.jiaweishi.model.LightName;
import com.velrifen.jiaweishi.model.ModeDevice;
import com.velrifen.jiaweishi.model.RemoteCMatchData;
import com.velrifen.jiaweishi.model.Room;
import com.velrifen.jiaweishi.model.TimeTask;
import com.velrifen.jiaweishi.model.User;
import com.velrifen.jiaweishi.mvvmcomponent.utils.DeviceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Session state shared by the whole app (current user, gateway, caches) and helpers over it.
 */
public class Constant {

    // ---- session ----
    public static String USERID;
    public static String TOKEN;
    /** Token of /auth/negotiate, sent as ?token= on the auth calls. */
    public static String NEGOTIATE_TOKEN;
    /** AES key of the cloud and gateway payloads (16 ASCII chars). */
    public static String KEY = "Hx7q2Lm9Vt4Rb8Kc";
    public static String SESSION_KEY;
    public static String LOGIN_USERNNME;
    public static String LOGIN_PASSWORD;
    public static User LOGIN_USER;
    public static String CURRENTPHONE;
    /** Rights of the user, as sent by /auth/login. */
    public static String PERMISSIONS;
    /** Phone of the camera cloud account; "" until known. */
    public static String HOSTPHONE = "";

    // ---- current gateway ----
    public static String CURRENTHOSTID = "";
    public static String CURRENTHOSTNAME = "";
    /** The cloud is assumed reachable until a test says otherwise (log-in, NetReceiver); registration relies on it. */
    public static boolean IS_INTERNET_CONN = true;
    public static boolean IS_LOCAL_CONNECTION;
    /** LAN address of the current gateway; "" when not on its LAN. */
    public static String LOCAL_CONNECTION_IP = "";
    public static boolean IS_CHANGE_HOST;
    public static boolean ISMANAGER;
    public static boolean IS_GATEWAY_ONLINE;
    /** False suspends applying device-status replies. */
    public static boolean IS_DEVICE_STATUS_UPDATE = true;
    public static Gateway GATEWAY;
    /**
     * Devices of the current gateway, searched by getDeviceRelate. Logout replaces it with a new
     * empty list instead of clearing it.
     */
    public static List<DeviceRelate> DEVICE_RELATE = new ArrayList<>();
    /**
     * Also replaced with a new empty list on logout.
     */
    public static List<LinkModelBean> GLOBAL_MODE = new ArrayList<>();
    public static List<AddGatewayItemBean> HOME_GATEWAY_LIST = new ArrayList<>();
    /** Gateways found on the LAN; filled by the scan thread. */
    public static final List<GatewayInfo> gatewayInfos = new CopyOnWriteArrayList<>();
    /** roomId -> "on" while a light of that room is on. */
    public static Map<String, String> sRoomLighting = new HashMap<>();
    /**
     * Reset to "" by BaseActivity.clearStaticData, together with the two fields below.
     */
    public static String DEVICE_MD5_VALUE = "";
    public static String GATEWAY_MD5_VALUE = "";
    public static String GLOBALMODE_MD5_VALUE = "";
    /** True: multi-gateway scene-mode API (plan/show, updateMultiMode, activateMultiMode). */
    public static boolean isNewInterface = true;

    // ---- misc ----
    public static double latitude;
    public static double longitude;
    public static BluetoothDevice bluetoothDevice;
    public static long UpdateApkId = -1;
    /** Cache directory for pictures, ending in "/". */
    public static String PATH = cacheDir();
    public static final String KEY_PATH = "path";
    public static final String KEY_HOST = "host";

    /** Room types (label string, home tile icon, area grid icon); the last one also stands for unknown types. */
    public static final int[][] ROOM_TYPES = {
            {R.string.room_type_living, R.drawable.ic_home_room_living, R.drawable.ic_area_room_living},
            {R.string.room_type_bedroom, R.drawable.ic_home_room_bedroom, R.drawable.ic_area_room_bedroom},
            {R.string.room_type_kitchen, R.drawable.ic_home_room_kitchen, R.drawable.ic_area_room_kitchen},
            {R.string.room_type_dining, R.drawable.ic_home_room_dining, R.drawable.ic_area_room_dining},
            {R.string.room_type_study, R.drawable.ic_home_room_study, R.drawable.ic_area_room_study},
            {R.string.room_type_bathroom, R.drawable.ic_home_room_bathroom, R.drawable.ic_area_room_bathroom},
            {R.string.room_type_balcony, R.drawable.ic_home_room_balcony, R.drawable.ic_area_room_balcony},
            {R.string.room_type_children, R.drawable.ic_home_room_children, R.drawable.ic_area_room_children},
            {R.string.room_type_other, R.drawable.ic_home_room_other, R.drawable.ic_area_room_other}};

    /** Device categories: tile label, icon, device types. */
    private static final Object[][] CATEGORIES = {
            {R.string.light_control, R.drawable.ic_device_light, "Light1", "Light2", "Light3", "Light4", "LightAdjust"},
            {R.string.light_adjust_pannel_name, R.drawable.ic_device_light_adjust_pannel, "LightAdjustPannel"},
            {R.string.elec_control, R.drawable.ic_device_socket, "Socket"},
            {R.string.curtain_control, R.drawable.ic_device_curtain, "Curtain"},
            {R.string.air_condition_name, R.drawable.ic_device_air_condition_one, "AirCondition"},
            {R.string.cac_name, R.drawable.ic_device_air_condition_two, "CAC"},
            {R.string.wh_system_name, R.drawable.ic_device_wh_system, "WHSystem"},
            {R.string.floor_heating, R.drawable.ic_device_floor_heating, "FloorHeating"},
            {R.string.air_system_control, R.drawable.ic_device_air_system, "AirSystem"},
            {R.string.air_clean, R.drawable.ic_device_air_cleaner, "AirFilter"},
            {R.string.water_clean, R.drawable.ic_device_table_water_filter, "TableWaterFilter"},
            {R.string.video_control, R.drawable.ic_device_tv, "TV", "IPTV", "DVD"},
            {R.string.project_controll, R.drawable.ic_device_projector, "Projector"},
            {R.string.device_bg_music, R.drawable.ic_device_music, "Audio"},
            {R.string.integrated_service, R.drawable.ic_device_pannel, "Pannel", "LcdSwitch"},
            {R.string.camera_name, R.drawable.ic_device_camera, "Camera"},
            {R.string.air_check, R.drawable.ic_device_sensor, "Env", "Gsm", "Ch4CO", "O2CO2", "AirSensor"},
            {R.string.safety_alarm, R.drawable.ic_device_alarm, "Smoke", "SOS", "Fall", "Sov", "Water", "Exist", "AcoustoOpticAlarm", "CurtainSensor"},
            {R.string.device_finger_protect, R.drawable.ic_device_lock, "Lock"},
            {R.string.device_safety_protect, R.drawable.ic_device_guard, "Guard"},
            {R.string.smart_door_bell, R.drawable.ic_device_door_bell_filter, "Doorbell"}};

    /**
     * Tries the external cache dir first, then the internal cache dir, then a fixed path under
     * external storage. The catch covers running without Android classes at all.
     */
    private static String cacheDir() {
        File dir;
        try {
            Context context = BaseApplication.getAppContext();
            dir = context == null ? null : context.getExternalCacheDir();
            if (dir == null && context != null) {
                dir = context.getCacheDir();
            }
            if (dir == null) {
                dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + BuildConfig.APPLICATION_ID + "/cache");
            }
        } catch (Throwable e) {
            // no Android runtime (plain JVM)
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        // The trailing slash lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }

    private static String getString(int resId) {
        // Throws a NullPointerException if called before BaseApplication.onCreate has set the
        // context.
        return BaseApplication.getAppContext().getString(resId);
    }

    /** Index of the category of a device type, -1 when it has none. */
    private static int categoryOf(String type) {
        for (int i = 0; i < CATEGORIES.length; i++) {
            // Each row holds a label, an icon and then types, so only elements from index 2 on are
            // searched. "Light3" is found in row 0, while "HGC" is in no row and gives -1. A type
            // listed in two rows would match the first.
            if (Arrays.asList(CATEGORIES[i]).subList(2, CATEGORIES[i].length).contains(type)) {
                return i;
            }
        }
        return -1;
    }

    private static int deviceIcon(String type) {
        int c = categoryOf(type);
        // Types without a category get the generic device icon.
        return c < 0 ? R.drawable.ic_device_other : (Integer) CATEGORIES[c][1];
    }

    /**
     * One tile per device category present in the list, in a fixed order: "name" (the category
     * label SceneDisplayActivity routes by), "icon" (drawable id), "count" (devices in it).
     */
    public static List<Map<String, Object>> combinDeviceList(List<DeviceRelate> deviceList) {
        // One counter per CATEGORIES row, so tiles come out in CATEGORIES order, not in device
        // order.
        int[] counts = new int[CATEGORIES.length];
        for (DeviceRelate relate : deviceList) {
            // Entries without device properties are skipped, and so are types with no category; a
            // null list throws at the loop.
            if (relate.getDeviceProp() == null) continue;
            int c = categoryOf(relate.getDeviceProp().getType());
            if (c >= 0) counts[c]++;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < CATEGORIES.length; i++) {
            // Two Light1 and one Socket give two tiles: the light_control label with count 2, then
            // the elec_control label with count 1.
            if (counts[i] == 0) continue;
            Map<String, Object> map = new HashMap<>();
            map.put("name", getString((Integer) CATEGORIES[i][0]));
            map.put("icon", CATEGORIES[i][1]);
            map.put("count", counts[i]);
            list.add(map);
        }
        return list;
    }

    /**
     * Groups the devices (gateway excluded) for the device manager: first "all devices" (always
     * present, even when empty), then each non-empty category, then the uncategorised ones.
     */
    public static List<DeviceManage> setDeviceClassifyList(List<DeviceRelate> deviceList) {
        List<DeviceManageChild> all = new ArrayList<>();
        List<List<DeviceManageChild>> groups = new ArrayList<>();
        // One more slot than there are categories; the last index, CATEGORIES.length, collects
        // uncategorised devices.
        for (int i = 0; i <= CATEGORIES.length; i++) {
            groups.add(new ArrayList<DeviceManageChild>());
        }
        if (deviceList != null) {
            for (DeviceRelate relate : deviceList) {
                Device device = relate.getDeviceProp();
                // The gateway itself (type HGC) and entries without properties are left out of
                // every group, "all" included.
                if (device == null || "HGC".equals(device.getType())) continue;
                // The same child object goes into "all" and into its group, so a change to it
                // shows in both.
                DeviceManageChild child = new DeviceManageChild(device, deviceIcon(device.getType()));
                all.add(child);
                int c = categoryOf(device.getType());
                groups.get(c < 0 ? CATEGORIES.length : c).add(child);
            }
        }
        List<DeviceManage> result = new ArrayList<>();
        // The all-devices group comes first and stays even when empty; other groups appear only
        // when they have devices.
        result.add(new DeviceManage(getString(R.string.device_group_all), all));
        for (int i = 0; i <= CATEGORIES.length; i++) {
            if (groups.get(i).isEmpty()) continue;
            // The extra last slot takes the device_group_other title.
            String title = getString(i < CATEGORIES.length ? (Integer) CATEGORIES[i][0] : R.string.device_group_other);
            result.add(new DeviceManage(title, groups.get(i)));
        }
        return result;
    }

    /** Drawable of a room type; style 0 = home page tile, 1 = area manager grid; "" = the add tile. */
    public static int setImage(String roomType, int style) {
        if ("".equals(roomType)) {
            // Any style other than 0 gives the area-manager drawable.
            return style == 0 ? R.drawable.ic_home_room_add : R.drawable.ic_area_room_add;
        }
        int pos = setPosition(roomType);
        // Unknown or null types fall back to the last row, the "other" room type.
        int[] row = ROOM_TYPES[pos < 0 ? ROOM_TYPES.length - 1 : pos];
        return style == 0 ? row[1] : row[2];
    }

    /** Index of a room-type label in ROOM_TYPES, -1 when unknown. */
    public static int setPosition(String roomType) {
        if (TextUtils.isEmpty(roomType)) return -1;
        for (int i = 0; i < ROOM_TYPES.length; i++) {
            // Compares with the localized labels, so roomType must be the label in the current app
            // language.
            if (roomType.equals(getString(ROOM_TYPES[i][0]))) return i;
        }
        return -1;
    }

    /** Name of a room of the current gateway, "" when unknown. */
    public static String getRoomByRoomId(String roomId) {
        // Returns an empty string rather than null for a missing gateway, room list, id or name,
        // so callers can display the result directly.
        if (GATEWAY == null || GATEWAY.getRoom() == null || roomId == null) return "";
        for (Room room : GATEWAY.getRoom()) {
            if (roomId.equals(room.getRoomId())) {
                return room.getName() == null ? "" : room.getName();
            }
        }
        return "";
    }

    /** Whether the logged-in user administers the host. */
    public static boolean userIsAdmin(Host host) {
        if (host == null || host.getFamilies() == null || USERID == null) return false;
        for (Family family : host.getFamilies()) {
            // Admin means the value 1; any other value counts as an ordinary member.
            if (USERID.equals(family.getUserId()) && family.getAdmin() == 1) return true;
        }
        return false;
    }

    /** The current home's camera cloud account: its admin's phone (HOSTPHONE). */
    public static void setHostPhone(List<Host> hosts) {
        for (Host host : hosts == null ? new ArrayList<Host>() : hosts) {
            // HOSTPHONE is written only on a match and never reset here, so it keeps its old value
            // when no admin is found. With several admins, the last one wins.
            if (host.getHostId().equals(CURRENTHOSTID) && host.getFamilies() != null) {
                for (Family family : host.getFamilies()) {
                    if (family.getAdmin() == 1 && family.getUser() != null) {
                        HOSTPHONE = family.getUser().getMobile();
                    }
                }
            }
        }
    }

    /** Localized name of a device type, "" for unknown or null types. */
    public static String getDeviceTypeNameWithType(String devicetype) {
        return devicetype == null ? "" : DeviceUtil.getDeviceTypeNameWithType(devicetype);
    }

    /** The device of the current gateway a mode device stands for, null if absent. */
    public static DeviceRelate getDeviceRelate(ModeDevice modeDevice) {
        if (modeDevice == null || modeDevice.getDeviceAddr() == null) return null;
        for (DeviceRelate relate : DEVICE_RELATE) {
            Device device = relate.getDeviceProp();
            // Matches on address, and on type too when the mode device has one; the first match in
            // DEVICE_RELATE wins.
            if (device != null && modeDevice.getDeviceAddr().equals(device.getAddr())
                    && (modeDevice.getDevicetype() == null || modeDevice.getDevicetype().equals(device.getType()))) {
                return relate;
            }
        }
        return null;
    }

    /** Trigger time "HH:mm" of a timer ("" without a timer). */
    public static String getTimeSetting(TimeTask timeTask) {
        if (timeTask == null) return "";
        // A non-empty trigger time wins. Otherwise the first value found in the repeat entries is
        // returned, so repeat [{"1":"07:30"}] gives "07:30"; an empty repeat list gives "".
        if (!TextUtils.isEmpty(timeTask.getTriggerTime())) return timeTask.getTriggerTime();
        if (timeTask.getRepeat() != null) {
            for (Map<String, String> day : timeTask.getRepeat()) {
                for (String time : day.values()) {
                    return time;
                }
            }
        }
        return "";
    }

    /** Repeat days of a timer, e.g. "周一|周三" (week_index labels); "" when it does not repeat. */
    public static String getTimerWeekSetting(TimeTask timeTask) {
        if (timeTask == null || timeTask.getRepeat() == null) return "";
        String[] weekIndex = BaseApplication.getAppContext().getResources().getStringArray(R.array.week_index);
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> day : timeTask.getRepeat()) {
            for (String key : day.keySet()) {
                String label = key;
                try {
                    // Numeric keys in range become week_index labels, so keys "1" and "3" give
                    // week_index[1] and week_index[3] joined by "|". Any other key is kept as it
                    // is.
                    int i = Integer.parseInt(key);
                    if (i >= 0 && i < weekIndex.length) label = weekIndex[i];
                } catch (NumberFormatException ignored) {
                }
                if (sb.length() > 0) sb.append("|");
                sb.append(label);
            }
        }
        return sb.toString();
    }

    /**
     * Mode devices for a device list, with default params and, for Light2..4, every channel
     * included (Ignore "0").
     */
    public static List<ModeDevice> modeDeviceListFromDeviceList(List<Device> deviceList) {
        List<ModeDevice> list = new ArrayList<>();
        for (Device device : deviceList) {
            ModeDevice modeDevice = new ModeDevice();
            modeDevice.setAreaid(device.getAreaId());
            modeDevice.setAreaname(device.getAreaname());
            modeDevice.setRoomId(device.getRoomId());
            // The area is appended after a dash when there is one: room Bedroom with area North
            // gives Bedroom-North, and no area gives Bedroom.
            modeDevice.setRoomname(device.getRoomname() + (TextUtils.isEmpty(device.getAreaname()) ? "" : "-" + device.getAreaname()));
            modeDevice.setDeviceAddr(device.getAddr());
            modeDevice.setDevicetype(device.getType());
            modeDevice.setDevicename(device.getName());
            modeDevice.setBrand(device.getBrand());
            if (device.getLightName() != null) {
                LightName lightName = new LightName();
                lightName.setName1(device.getLightName().get("name1"));
                lightName.setName2(device.getLightName().get("name2"));
                lightName.setName3(device.getLightName().get("name3"));
                lightName.setName4(device.getLightName().get("name4"));
                modeDevice.setLightName(lightName);
            }
            // Channel count comes from the type: Light2 gives 2, Light3 gives 3, Light4 gives 4.
            // Every other type, Light1 included, gets no Ignore.
            int channels = "Light2".equals(device.getType()) ? 2 : "Light3".equals(device.getType()) ? 3
                    : "Light4".equals(device.getType()) ? 4 : 0;
            if (channels > 0) {
                Ignore ignore = new Ignore();
                ignore.setIgn1("0");
                ignore.setIgn2("0");
                // Unused channels stay null. Light2 sets only ign1 and ign2 to "0"; Light3 adds
                // ign3.
                ignore.setIgn3(channels >= 3 ? "0" : null);
                ignore.setIgn4(channels >= 4 ? "0" : null);
                modeDevice.setIgnore(ignore);
            }
            // Fresh params first, then index -1 fills only the per-type defaults and applies no
            // action.
            modeDevice.setParams(new ControlDeviceValue());
            controlDeviceValue(modeDevice, -1, false);
            list.add(modeDevice);
        }
        return list;
    }

    /**
     * Fills in the defaults of a mode device's params and applies one action: channel index 1..4
     * on/off; for a LightAdjustPannel index 1..6 picks that scene. index -1 only sets defaults.
     */
    public static void controlDeviceValue(ModeDevice modeDevice, int index, boolean open) {
        ControlDeviceValue params = modeDevice.getParams();
        // Null params are replaced with a new object that is stored back at the end, so the mode
        // device always leaves with params.
        if (params == null) {
            params = new ControlDeviceValue();
        }
        String onOff = open ? "1" : "0";
        // A null type reaches the default branch as the empty string.
        String type = modeDevice.getDevicetype() == null ? "" : modeDevice.getDevicetype();
        switch (type) {
            case "Light1":
            case "Light2":
            case "Light3":
            case "Light4": {
                // The channel count is the type's sixth character: "Light3".charAt(5) is '3', so
                // 3. Indexes above the count are ignored, so index 4 on Light2 changes nothing.
                int channels = type.charAt(5) - '0';
                params.setState(orDefault(params.getState(), "0"));
                if (channels >= 2) params.setState2(orDefault(params.getState2(), "0"));
                if (channels >= 3) params.setState3(orDefault(params.getState3(), "0"));
                if (channels >= 4) params.setState4(orDefault(params.getState4(), "0"));
                if (index == 1) params.setState(onOff);
                else if (index == 2 && channels >= 2) params.setState2(onOff);
                else if (index == 3 && channels >= 3) params.setState3(onOff);
                else if (index == 4 && channels >= 4) params.setState4(onOff);
                break;
            }
            case "LightAdjust":
                params.setState(orDefault(params.getState(), "0"));
                params.setCoeff(orDefault(params.getCoeff(), "0"));
                params.setLightingTime(orDefault(params.getLightingTime(), "0"));
                if (index == 1) params.setState(onOff);
                break;
            case "LightAdjustPannel":
                params.setState(orDefault(params.getState(), "0"));
                // The index picks a scene, so index 4 stores state "4". open is not used here, and
                // out-of-range indexes leave the state as it was.
                if (index >= 1 && index <= 6) params.setState("" + index);
                break;
            case "Audio":
                params.setState(orDefault(params.getState(), "0"));
                // The volume, max volume and period defaults apply only to the Wise485 brand.
                if ("Wise485".equals(modeDevice.getBrand())) {
                    params.setVolume(orDefault(params.getVolume(), "1"));
                    params.setMaxVol(orDefault(params.getMaxVol(), "2"));
                    params.setPeriod(orDefault(params.getPeriod(), "1"));
                }
                if (index == 1) params.setState(onOff);
                break;
            case "Exist":
            case "AcoustoOpticAlarm":
            case "Gsm":
            case "CurtainSensor":
                // these carry their on/off in "set"
                params.setSet(orDefault(params.getSet(), "0"));
                if (index == 1) params.setSet(onOff);
                break;
            case "Curtain":
            case "Projector":
                // "2" = closed/off
                String s = params.getState();
                // Empty, "0" and "2" all become "2", and other values are kept. An action then
                // sets "1" for open and "2" otherwise.
                params.setState(TextUtils.isEmpty(s) || "0".equals(s) || "2".equals(s) ? "2" : s);
                if (index == 1) params.setState(open ? "1" : "2");
                break;
            case "TV":
            case "AirCondition":
                // Unlike the curtain branch, "0" is kept here; only empty or "2" becomes "2".
                params.setState(TextUtils.isEmpty(params.getState()) || "2".equals(params.getState()) ? "2" : params.getState());
                if (index == 1) params.setState(open ? "1" : "2");
                DeviceRelate relate = getDeviceRelate(modeDevice);
                // Remote-control data comes from the matching device in DEVICE_RELATE. Without a
                // match, the value is left as it was.
                RemoteCMatchData remote = relate == null ? null : relate.getDeviceProp().getRemoteInfo();
                if (remote != null) params.setValue(remote);
                break;
            case "AirSystem":
                params.setState(orDefault(params.getState(), "0"));
                if (index == 1) params.setState(onOff);
                // cmd and data follow state. State "0" gives cmd "1" and data "0"; any other
                // state, such as "1" after opening, gives cmd "2" and data "1".
                params.setCmd("0".equals(params.getState()) ? "1" : "2");
                params.setData("1".equals(params.getCmd()) ? "0" : "1");
                params.setDataLen("1");
                break;
            default:
                // Empty becomes "0", and any other existing state is kept.
                params.setState(TextUtils.isEmpty(params.getState()) || "0".equals(params.getState()) ? "0" : params.getState());
                if (index == 1) params.setState(onOff);
                break;
        }
        modeDevice.setParams(params);
    }

    private static String orDefault(String value, String def) {
        // Treats null and empty the same way.
        return TextUtils.isEmpty(value) ? def : value;
    }
}
