/*
 * Builds the device requests on top of BaseController: most methods start from hostParams, add
 * their own fields and send one cloud action code. The status query can go to the gateway's local
 * HTTP service instead, and the weather uses a plain GET.
 */
package com.velrifen.jiaweishi.request.device;

import android.content.Context;
import android.text.TextUtils;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.constant.URLConfig;
import com.velrifen.jiaweishi.http.query.PacketBody;
import com.velrifen.jiaweishi.http.service.ReqLocService;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.request.BaseController;
import com.velrifen.jiaweishi.request.RequestResultListener;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device requests: status of all devices, queries, control, removal; and the weather.
 */
public class DeviceController extends BaseController {
    private static DeviceController instance;

    public static synchronized DeviceController getInstance() {
        if (instance == null) {
            instance = new DeviceController();
        }
        return instance;
    }

    private DeviceController() {
    }

    //查询设备信息
    public void queryDeviceRelateInfo(Context context, RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        // The gateway is asked directly only when the cloud test failed and a LAN gateway address
        // is known; with the cloud up, or with no local IP, the request goes to the cloud as A45.
        if (!Constant.IS_INTERNET_CONN && !TextUtils.isEmpty(Constant.LOCAL_CONNECTION_IP)) {
            // LAN only: the gateway answers the same status query itself
            enqueue(ReqLocService.getHttpService().locType1("/device/status",
                    PacketBody.getInstance().locReq(map)), listener);
            // The local answer goes through enqueue, so the listener sees the same outcome path as
            // a cloud reply.
            return;
        }
        send("A45", map, listener);
    }

    //查询所有设备 (roomId, type: csv of device types)
    public void queryDevices(Context context, Map<String, String> params,
                             RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        if (params != null) {
            // The caller's entries are added last, so a caller's "token" or "hostId" overrides the
            // default.
            map.putAll(params);
        }
        send("A18", map, listener);
    }

    //获取多个设备状态 ({token, devices:[{addr}]})
    public void queryDevicesStatus(Context context, JSONObject params, RequestResultListener listener) {
        // The params' top-level fields are copied, so {"devices":[{"addr":"01"}]} becomes a
        // "devices" entry next to token and hostId.
        HashMap<String, Object> map = fields(params);
        if (!map.containsKey("token")) {
            put(map, "token", Constant.TOKEN);
        }
        if (!TextUtils.isEmpty(Constant.CURRENTHOSTID)) {
            // Here the current gateway always replaces any hostId in params, unlike deviceControl.
            map.put("hostId", Constant.CURRENTHOSTID);
        }
        send("A75", map, listener);
    }

    //设备控制: the command's fields (addr, type, name, value) go at top level
    public void deviceControl(Context context, Serializable cmd, RequestResultListener listener) {
        // The command's own fields become the top-level request fields.
        HashMap<String, Object> map = fields(cmd);
        if (!map.containsKey("token")) {
            put(map, "token", Constant.TOKEN);
        }
        // A hostId carried by the command is kept; the current gateway only fills the gap.
        if (!map.containsKey("hostId") && !TextUtils.isEmpty(Constant.CURRENTHOSTID)) {
            map.put("hostId", Constant.CURRENTHOSTID);
        }
        send("A71", map, listener);
    }

    //在线删除
    public void removeDevice(Context context, List<Device> devices, RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        // A null list leaves out the "devices" key and sends only token and hostId.
        put(map, "devices", devices);
        send("A72", map, listener);
    }

    //离线删除
    public void dismissDevice(Context context, Device device, RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        // With a null device only token and hostId are sent; a null addr or type is left out.
        if (device != null) {
            put(map, "addr", device.getAddr());
            put(map, "type", device.getType());
        }
        send("A73", map, listener);
    }

    //修改属性: the device's properties as "device" (rebinding sends it with dismiss false)
    public void updateDeviceProp(Context context, Device device, RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        // The whole device is sent as a single value under "device", not spread into top-level
        // fields.
        put(map, "device", device);
        send("A74", map, listener);
    }

    //天气 (plain JSON from the cloud, location "lng,lat")
    public void getWeatherTemperature(RequestResultListener listener) {
        get(URLConfig.HTTP + "/weather?location=" + Constant.longitude + "," + Constant.latitude,
                15, listener);
    }
}
