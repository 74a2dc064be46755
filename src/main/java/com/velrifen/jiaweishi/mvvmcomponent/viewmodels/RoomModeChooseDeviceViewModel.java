/*
 * Backs a picker for choosing the devices in a room mode. queryAllDevice collects devices from the
 * cached Constant.DEVICE_RELATE when offline or from the gateway otherwise. It drops dismissed
 * devices and any type named in either filter array, converts the rest to ModeDevice and
 * pre-checks those in the list given to setDeviceList. The result is posted to deviceData.
 * getAllSelectedModeDevice reads the checked items back, and the confirm and cancel clicks are
 * forwarded to navigation. getDeviceData must be called before queryAllDevice posts.
 */
package com.velrifen.jiaweishi.mvvmcomponent.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.ModeDevice;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.RoomModeChooseDeviceNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.utils.DeviceUtil;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.gateway.GatewayController;
import com.velrifen.jiaweishi.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomModeChooseDeviceViewModel extends AndroidViewModel {
    public RoomModeChooseDeviceViewModel(@NonNull Application application) {
        super(application);
    }

    private RoomModeChooseDeviceNavigation navigation;

    private MutableLiveData<List<ModeDevice>> deviceData;
    /**
     * Previously chosen devices, used only to pre-check matches by ModeDevice.equals; it may be
     * null.
     */
    private List<ModeDevice> deviceList;

    public void setNavigation(RoomModeChooseDeviceNavigation navigation) {
        this.navigation = navigation;
    }

    public MutableLiveData<List<ModeDevice>> getDeviceData() {
        if (deviceData == null) {
            deviceData = new MutableLiveData<>();
            deviceData.setValue(new ArrayList<ModeDevice>());
        }
        return deviceData;
    }

    public void setDeviceList(List<ModeDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public void setDeviceData(MutableLiveData<List<ModeDevice>> deviceData) {
        this.deviceData = deviceData;
    }

    public void confirmEvent() {
        if (navigation == null) return;
        navigation.onClickConfirm();
    }

    /**
     * Throws when deviceData holds no value. It returns the checked items in list order, or an
     * empty list when none are checked.
     */
    public List<ModeDevice> getAllSelectedModeDevice() {
        if (deviceData.getValue() == null) {
            throw new NullPointerException("deviceData is null");
        }
        List<ModeDevice> modeDevices = new ArrayList<>();
        for (ModeDevice item : deviceData.getValue()) {
            if (item.isChecked()) {
                modeDevices.add(item);
            }
        }
        return modeDevices;
    }

    public void cancelEvent() {
        if (navigation == null) return;
        navigation.onClickCancel();
    }

    /**
     * Status codes: 1 on start, 0 on success, 3 for a non-zero "ret", and 2 for a network failure
     * or an unparsable reply.
     */
    public void queryAllDevice(String gateway_id) {
        if (navigation != null) {
            navigation.requestStatusCallback(0, 1);
        }
        // When offline, the cached relations stand in for the gateway reply, and dismissed devices
        // are skipped before filtering.
        if (!Constant.IS_INTERNET_CONN) {
            List<DeviceRelate> data = Constant.DEVICE_RELATE;
            List<Device> deviceList1 = new ArrayList<>();
            for (DeviceRelate item : data) {
                if (item.getDeviceProp().getDismiss()) continue;
                deviceList1.add(item.getDeviceProp());
            }
            List<Device> cloneList = filterDevice(deviceList1);
            deviceData.postValue(setDeviceCheckState(cloneList));
            if (navigation != null) {
                navigation.requestStatusCallback(0, 0);
            }
            return;
        }
        GatewayController.getInstance().queryHomeGatewayAllRelateDevice(getApplication(), gateway_id, new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                JSONObject obj;
                List<Device> deviceList = null;
                try {
                    obj = new JSONObject(result);
                    // A non-zero "ret" reports status 3 and publishes nothing. Otherwise the
                    // "response" array is parsed into Device objects.
                    if (obj.getInt("ret") != 0) {
                        if (navigation != null) {
                            navigation.requestStatusCallback(0, 3);
                        }
                        return;
                    }
                    String r = obj.getJSONArray("response").toString();
                    deviceList = GsonUtil.getList(r, Device.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // When the body does not parse, deviceList is still null and the failure status is
                // sent.
                if (deviceList == null) {
                    if (navigation != null) {
                        navigation.requestStatusCallback(0, 2);
                    }
                    return;
                }
                List<Device> cloneList = filterDevice(deviceList);
                deviceData.postValue(setDeviceCheckState(cloneList));
                if (navigation != null) {
                    navigation.requestStatusCallback(0, 0);
                }
            }

            @Override
            public void onFailed(String error) {
                if (navigation != null) {
                    navigation.requestStatusCallback(0, 2);
                }
            }
        });
    }

    /**
     * A device whose type appears here or in FILTER_DEVICE is left out of the picker. Several
     * types appear in both arrays.
     */
    private String[] filterDeviceTypes = {
            "HGC",
            "ElecMeter", //"电表"
            "WaterMeter", //"水表"
            "Water", //"水浸"
            "Env", //"温湿度"
            "Fall", //"跌到"
            "Smoke", //"烟雾"
            "Ch4CO", //"气感"
            "SOS", //"SOS紧急按钮"
            "O2CO2", //"CO2"
            "Camera", //"摄像头"
            "Pannel",
            "Guard",
            "Lock", //"智能门锁"
            "Exist"  //"存在机"
    };

    private static final String[] FILTER_DEVICE = {
            "N4",
            "Fall",
            "Water",
            "SOS",
            "Ch4CO",
            "O2CO2",
            "Env",
            "Smoke",
            "FloorWaterFilter",
            "HGC",
            "TableWaterFilter",
            "GasMeter",
            "ElecMeter",
            "FloorHeating",
            "Projector"
    };

    /**
     * Keeps input order. Example: a dismissed device, a "Smoke" device and a "Projector" device
     * give an empty list, because "Smoke" is in both arrays and "Projector" is in FILTER_DEVICE.
     */
    private List<Device> filterDevice(List<Device> data) {
        List<Device> deviceList = new ArrayList<>();
        List<String> filterDevice = Arrays.asList(FILTER_DEVICE);
        List<String> filterDeviceTypes = Arrays.asList(this.filterDeviceTypes);
        for (Device item : data) {
            if (item.getDismiss()) continue;
            if (filterDevice.contains(item.getType())) continue;
            if (filterDeviceTypes.contains(item.getType())) continue;
            deviceList.add(item);
        }
        return deviceList;
    }

    /**
     * Converts the devices with DeviceUtil, then marks as checked each one that equals an entry in
     * the preselected list. Without a preselected list, nothing is checked.
     */
    private List<ModeDevice> setDeviceCheckState(List<Device> list) {
        List<ModeDevice> deviceList = DeviceUtil.deviceListToModeDeviceList(list);
        if (this.deviceList != null) {
            for (ModeDevice item : deviceList) {
                if (this.deviceList.contains(item)) {
                    item.setChecked(true);
                }
            }
        }
        return deviceList;
    }

}
