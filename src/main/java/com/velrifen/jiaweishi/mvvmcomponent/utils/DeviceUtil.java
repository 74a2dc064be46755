/*
 * Maps device type codes to localized display names, and turns backend Device records into
 * ModeDevice entries with default control parameters. deviceListToModeDeviceList converts each
 * Device through deviceToModeDevice. That method copies location, address, type, name, brand and
 * per-channel light names, and attaches an empty ControlDeviceValue. It then calls
 * controlDeviceValue with index -1, so only defaults are filled in. controlDeviceValue chooses
 * which fields to fill by device type, and for TV and air conditioner types it adds infrared
 * remote data found through getRemoteInfo.
 */
package com.velrifen.jiaweishi.mvvmcomponent.utils;

import android.text.TextUtils;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.ControlDeviceValue;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.LightName;
import com.velrifen.jiaweishi.model.ModeDevice;
import com.velrifen.jiaweishi.model.RemoteCMatchData;

import java.util.ArrayList;
import java.util.List;

public final class DeviceUtil {


    /**
     * Looks up the display string for a type code in the application context's resources. Matching
     * is exact and case-sensitive, and an unknown code returns the empty string. A null code
     * throws NullPointerException, because a switch on a String dereferences it.
     */
    public static String getDeviceTypeNameWithType(String type) {

        String name = "";
        switch (type) {

            case "Pannel"://干接点
                name = BaseApplication.getAppContext().getString(R.string.pannel_name);
                break;
            case "Projector"://红外投影仪
                name = BaseApplication.getAppContext().getString(R.string.projector_name);
                break;
            case "Socket"://红外插座
                name = BaseApplication.getAppContext().getString(R.string.socket_name);
                break;
            case "Curtain"://红外窗帘
                name = BaseApplication.getAppContext().getString(R.string.curtain_name);
                break;
            case "LightAdjust"://单路调光
                name = BaseApplication.getAppContext().getString(R.string.light_adjust_name);
                break;
            case "LightAdjustPannel"://面板调光
                name = BaseApplication.getAppContext().getString(R.string.light_adjust_pannel_name);
                break;
            case "Exist"://人体存在检测
                name = BaseApplication.getAppContext().getString(R.string.exist_name);
                break;
            case "Sound"://声音检测
                name = BaseApplication.getAppContext().getString(R.string.sound_name);
                break;
            case "SOS":
                name = BaseApplication.getAppContext().getString(R.string.sos_name);
                break;
            case "Fall"://摔倒
                name = BaseApplication.getAppContext().getString(R.string.fall_name);
                break;
            case "Sov"://门/窗磁
                name = BaseApplication.getAppContext().getString(R.string.sov_name);
                break;
            case "Smoke"://烟感
                name = BaseApplication.getAppContext().getString(R.string.smoke_name);
                break;
            case "CAC"://可燃气体
                name = BaseApplication.getAppContext().getString(R.string.cac_name);
                break;
            case "Env"://多功能传感器,环境检测传感
                name = BaseApplication.getAppContext().getString(R.string.env_name);
                break;
            case "Gsm"://多功能传感器,可燃气体传感
                name = BaseApplication.getAppContext().getString(R.string.gsm_name);
                break;
            case "Guard"://门禁
                name = BaseApplication.getAppContext().getString(R.string.intercom_name);
                break;
            case "DVD":
                name = BaseApplication.getAppContext().getString(R.string.dvd_name);
                break;
            case "Audio":
                name = BaseApplication.getAppContext().getString(R.string.audio_name);
                break;
            case "Lock":
                name = BaseApplication.getAppContext().getString(R.string.lock_name);
                break;
            case "TV":
                name = BaseApplication.getAppContext().getString(R.string.tv_name);
                break;
            case "IPTV":
                name = BaseApplication.getAppContext().getString(R.string.iptv_name);
                break;
            case "AirCondition":
                name = BaseApplication.getAppContext().getString(R.string.air_condition_name);
                break;
            case "AirFilter":
                name = BaseApplication.getAppContext().getString(R.string.device_airFilter);
                break;
            case "O2CO2":
                name = BaseApplication.getAppContext().getString(R.string.o2_co2_name);
                break;
            case "Ch4CO":
                name = BaseApplication.getAppContext().getString(R.string.ch4_co_name);
                break;
            case "FloorHeating":
                name = BaseApplication.getAppContext().getString(R.string.floor_heating_name);
                break;
            case "Water":
                name = BaseApplication.getAppContext().getString(R.string.water_name);
                break;
            case "CurtainSensor":
                name = BaseApplication.getAppContext().getString(R.string.curtainSensor_name);
                break;
            case "Camera":
                name = BaseApplication.getAppContext().getString(R.string.camera_name);
                break;
            case "Doorbell":
                name = BaseApplication.getAppContext().getString(R.string.device_doorBellFilter);
                break;
            case "AcoustoOpticAlarm":
                name = BaseApplication.getAppContext().getString(R.string.device_AcoustoOpticAlarm);
                break;
            case "TableWaterFilter":
                name = BaseApplication.getAppContext().getString(R.string.device_tableWaterFilter);
                break;
            case "FloorWaterFilter":
                name = BaseApplication.getAppContext().getString(R.string.device_floorWaterFilter);
                break;
            case "AirSystem":
                name = BaseApplication.getAppContext().getString(R.string.air_system_name);
                break;
            case "LcdSwitch":
                name = BaseApplication.getAppContext().getString(R.string.lcd_name);
                break;
            case "AirSensor":
                name = BaseApplication.getAppContext().getString(R.string.air_quality_name);
                break;
            case "WHSystem":
                name = BaseApplication.getAppContext().getString(R.string.wh_system_name);
                break;
            case "Light1":
                name = BaseApplication.getAppContext().getString(R.string.light1_name);
                break;
            case "Light2":
                name = BaseApplication.getAppContext().getString(R.string.light2_name);
                break;
            case "Light3":
                name = BaseApplication.getAppContext().getString(R.string.light3_name);
                break;
            case "Light4":
                name = BaseApplication.getAppContext().getString(R.string.light4_name);
                break;
        }
        return name;
    }


    /**
     * 普通设备转modeDevice
     */
    private static ModeDevice deviceToModeDevice(Device device) {
        ModeDevice modeDevice = new ModeDevice();
        modeDevice.setAreaid(device.getAreaId());
        modeDevice.setAreaname(device.getAreaname());
        modeDevice.setRoomId(device.getRoomId());

        // The shown room name is the room joined to a non-empty area by a dash, so room Bedroom
        // with area East gives Bedroom-East; a null or empty area leaves just Bedroom.
        modeDevice.setRoomname(device.getRoomname() + (device.getAreaname() != null && !"".equals(device.getAreaname()) ? "-" + device.getAreaname() : ""));

        modeDevice.setDeviceAddr(device.getAddr());
        modeDevice.setDevicetype(device.getType());
        //这里type和name一样都用后台返回的
        modeDevice.setDevicename(device.getName());

        modeDevice.setBrand(device.getBrand());


        // Only devices that carry a light-name map get a LightName, with keys name1 to name4
        // copied into its four slots.
        if (device.getLightName() != null) {//多功能调光面板,设备名称为"每路灯的名字"
            LightName lightName = new LightName();
            lightName.setName1(device.getLightName().get("name1"));
            lightName.setName2(device.getLightName().get("name2"));
            lightName.setName3(device.getLightName().get("name3"));
            lightName.setName4(device.getLightName().get("name4"));
            modeDevice.setLightName(lightName);
        }
        // The params object must be attached before controlDeviceValue runs, because that method
        // reads it back through getParams and writes defaults into it.
        ControlDeviceValue controlDeviceValue = new ControlDeviceValue();
        modeDevice.setParams(controlDeviceValue);
        //判断是开还是关设置参数
        controlDeviceValue(modeDevice, -1, false);

        return modeDevice;
    }


    /**
     * 普通设备列表转modeDevice列表
     */
    public static List<ModeDevice> deviceListToModeDeviceList(List<Device> deviceList) {
        // Returns a new list in the same order, with one entry per device. An empty input gives an
        // empty list, and a null input throws when the loop starts.
        List<ModeDevice> list = new ArrayList<>();
        for (Device device : deviceList) {
            ModeDevice modeDevice = deviceToModeDevice(device);
            list.add(modeDevice);
        }
        return list;
    }


    /**
     * 判断是开还是关设置参数
     *
     * @param index 是否是某一路灯(是单路灯传-1就可以了 不为-1 则是多路时)
     * @param open  开关操作
     */
    private static void controlDeviceValue(ModeDevice modeDevice, int index, boolean open) {
        // Works in place on the params already attached to modeDevice. Each branch first fills
        // empty fields with defaults and keeps existing values. Then index picks the channel to
        // switch: 1 is state, 2 is state2, 3 is state3 and 4 is state4 where the type has them.
        // Any other index, such as -1, switches nothing.
        ControlDeviceValue params = modeDevice.getParams();
        // A null device type throws NullPointerException here, because Java's switch on a String
        // dereferences the value.
        switch (modeDevice.getDevicetype()) {//控制0或1
            case "Light1":

                params.setState(TextUtils.isEmpty(params.getState()) ? "0" : params.getState());
                if (index == 1) {
                    params.setState(open ? "1" : "0");//ditype 1灯的开关
                }
                break;
            case "LightAdjust"://单路调光控制开关
                params.setState(TextUtils.isEmpty(params.getState()) ? "0" : params.getState());
                params.setCoeff(TextUtils.isEmpty(params.getCoeff()) ? "0" : params.getCoeff());
                params.setLightingTime(TextUtils.isEmpty(params.getCoeff()) ? "0" : params.getCoeff());
                if (index == 1) {
                    params.setState(open ? "1" : "0");//ditype 1灯的开关
                }
                break;
            case "Audio":
                params.setState(TextUtils.isEmpty(params.getState()) ? "0" : params.getState());
                //apx背景音乐添加控制参数
                if (modeDevice.getBrand().equals("Wise485")) {
                    params.setVolume(TextUtils.isEmpty(params.getVolume()) ? "1" : params.getVolume());
                    params.setMaxVol(TextUtils.isEmpty(params.getMaxVol()) ? "2" : params.getMaxVol());
                    params.setPeriod(TextUtils.isEmpty(params.getPeriod()) ? "1" : params.getPeriod());
                }
                if (index == 1) {
                    params.setState(open ? "1" : "0");
                }
                break;
            case "Light2":
                // Both channels default to 0, and index 1 or 2 switches one channel while leaving
                // the other as it was.
                params.setState(TextUtils.isEmpty(params.getState()) ? "0" : params.getState());
                params.setState2(TextUtils.isEmpty(params.getState2()) ? "0" : params.getState2());

                if (index == 1) {
                    params.setState(open ? "1" : "0");//ditype 1灯的开关
                } else if (index == 2) {
                    params.setState2(open ? "1" : "0");//ditype 2灯的开关
                }
                break;
            case "Light3":
                params.setState(TextUtils.isEmpty(params.getState()) ? "0" : params.getState());
                params.setState2(TextUtils.isEmpty(params.getState2()) ? "0" : params.getState2());
                params.setState3(TextUtils.isEmpty(params.getState3()) ? "0" : params.getState3());
                if (index == 1) {
                    params.setState(open ? "1" : "0");//ditype 1灯的开关
                } else if (index == 2) {
                    params.setState2(open ? "1" : "0");//ditype 2灯的开关
                } else if (index == 3) {
                    params.setState3(open ? "1" : "0");//ditype 3灯的开关
                }
                break;
            case "Light4":
                params.setState(TextUtils.isEmpty(params.getState()) ? "0" : params.getState());
                params.setState2(TextUtils.isEmpty(params.getState2()) ? "0" : params.getState2());
                params.setState3(TextUtils.isEmpty(params.getState3()) ? "0" : params.getState3());
                params.setState4(TextUtils.isEmpty(params.getState4()) ? "0" : params.getState4());
                if (index == 1) {
                    params.setState(open ? "1" : "0");//ditype 1灯的开关
                } else if (index == 2) {
                    params.setState2(open ? "1" : "0");//ditype 2灯的开关
                } else if (index == 3) {
                    params.setState3(open ? "1" : "0");//ditype 3灯的开关
                } else if (index == 4) {
                    params.setState4(open ? "1" : "0");//ditype 4灯的开关
                }
                break;
            case "Exist"://人体人存检测
            case "AcoustoOpticAlarm"://声光报警器
            case "Gsm"://多功能传感器,可燃气体
            case "CurtainSensor"://雷达窗帘传感器
                // These sensor types keep their on/off value in the set field rather than in
                // state.
                params.setSet(TextUtils.isEmpty(params.getSet()) ? "0" : params.getSet());
                if (index == 1) {
                    params.setSet(open ? "1" : "0");
                }
                break;
            case "Curtain"://窗帘
            case "Projector"://投影仪
                // Curtain and projector use 2 for off. A stored state is kept only if it is
                // non-empty and is neither 0 nor 2, so 0 or empty becomes 2, and closing writes 2,
                // not 0.
                params.setState(!TextUtils.isEmpty(params.getState()) && (!params.getState().equals("0") && !params.getState().equals("2")) ? params.getState() : "2");//前一次的状态，开关默认2
                if (index == 1) {
                    params.setState(open ? "1" : "2");
                }
                break;
            case "TV"://电视
            case "AirCondition"://空调
                // Unlike the curtain branch, a stored 0 is kept here; only an empty value or 2
                // ends up as 2.
                params.setState(!TextUtils.isEmpty(params.getState()) && !params.getState().equals("2") ? params.getState() : "2");//前一次的状态，开关默认2
                if (index == 1) {
                    params.setState(open ? "1" : "2");
                }
                //红外遥控参数要根据需要增加
                RemoteCMatchData remoteInfo=getRemoteInfo(modeDevice);
                if(remoteInfo!=null){
                    params.setValue(remoteInfo);
                }
                break;
            case "AirSystem"://新风系统
                params.setState(TextUtils.isEmpty(params.getState())?"0":params.getState());
                if(index==1){
                    params.setState(open ? "1" : "0");
                }
                // cmd and data follow the final state. State 0 gives cmd 1 and data 0, any other
                // state gives cmd 2 and data 1, and dataLen is always 1.
                params.setCmd(params.getState().equals("0")?"1":"2");
                params.setData(params.getCmd().equals("1")?"0":"1");
                params.getCmd().equals("1");
                params.setDataLen("1");
                break;
            default:
                // Any other type keeps a non-empty state other than 0 and otherwise defaults to 0,
                // so an unlisted type still gets an on/off state.
                params.setState(!TextUtils.isEmpty(params.getState()) && !params.getState().equals("0") ? params.getState() : "0");
                if (index == 1) {
                    params.setState(open ? "1" : "0");
                }
                break;
        }
        // Stores back the same object that was read at the top of the method.
        modeDevice.setParams(params);
    }

    /**
     * 获取电器的红外控制的参数
     */
    private static RemoteCMatchData getRemoteInfo(ModeDevice modeDevice){
        // Finds the related record through Constant for this mode device and reads the remote info
        // from its device properties; returns null when no record matches.
        DeviceRelate deviceRelate=Constant.getDeviceRelate(modeDevice);
        if(deviceRelate!=null){
            return deviceRelate.getDeviceProp().getRemoteInfo();
        }
        return null;
    }
}
