/*
 * Serializable data holder for one scene mode: its identity and labels, a timestamp, an optional
 * timer task and the devices it acts on, grouped per gateway. It has only plain getters and
 * setters with no checks or defaults, so any unset field stays null, or 0 for timestamp.
 */
package com.velrifen.jiaweishi.mainnew.view.mode.bean;

import com.velrifen.jiaweishi.model.ModeDevice;
import com.velrifen.jiaweishi.model.TimeTask;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A scene mode of the new interface: devicelist maps hostId to the mode devices of that gateway.
 */
public class ModeActBean implements Serializable {
    private String modeId;
    private String name;
    private String tag;
    private String roomId;
    private String serialNo;
    /**
     * Held as an int, so values above Integer.MAX_VALUE cannot be stored.
     */
    private int timestamp;
    private TimeTask timeTask;
    /**
     * Stored by reference; getDevicelist returns this same map, so changes made through it change
     * the bean.
     */
    private Map<String, List<ModeDevice>> devicelist;

    public String getModeId() {
        return modeId;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public TimeTask getTimeTask() {
        return timeTask;
    }

    public void setTimeTask(TimeTask timeTask) {
        this.timeTask = timeTask;
    }

    public Map<String, List<ModeDevice>> getDevicelist() {
        return devicelist;
    }

    public void setDevicelist(Map<String, List<ModeDevice>> devicelist) {
        this.devicelist = devicelist;
    }
}
