package com.velrifen.jiaweishi.model.mode;

import com.velrifen.jiaweishi.model.ModeDevice;
import java.io.Serializable;
import java.util.List;

/**
 * A scene mode of one group in the all-modes reply ({"group":[PannelModeBean]}).
 */
public class PannelModeBean implements Serializable {
    private String modeId;
    private String name;
    private String tag;
    private String roomId;
    private String serialNo;
    private List<ModeDevice> devicelist;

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

    public List<ModeDevice> getDevicelist() {
        return devicelist;
    }

    public void setDevicelist(List<ModeDevice> devicelist) {
        this.devicelist = devicelist;
    }
}
