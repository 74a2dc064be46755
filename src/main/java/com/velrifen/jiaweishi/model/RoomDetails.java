/*
 * Groups the devices that can be picked in one area, keyed by areaId and labeled by areaName; each
 * DeviceDetails carries its own sel flag, so the picked set is found by walking this list.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * An area of a room with the devices that can be picked in it.
 */
public class RoomDetails implements Serializable {
    private String areaId;
    private String areaName;
    /**
     * Null until set.
     */
    private List<DeviceDetails> deviceDetails;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<DeviceDetails> getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(List<DeviceDetails> deviceDetails) {
        this.deviceDetails = deviceDetails;
    }
}
