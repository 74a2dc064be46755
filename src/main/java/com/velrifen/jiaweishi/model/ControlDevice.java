/*
 * Serializable description of one device to control: its address, the names of its area, room and
 * device, its type and brand, and a ControlDeviceValue with the values to apply. It has only plain
 * getters and setters, with nothing checked or defaulted, so unset fields stay null.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

/**
 * Body of a device control request.
 */
public class ControlDevice implements Serializable {
    private String addr;
    private String areaName;
    private String roomName;
    private String deviceName;
    private String type;
    private String brand;
    /**
     * Held by reference and may be null; setValue stores the object it is given.
     */
    private ControlDeviceValue value;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public ControlDeviceValue getValue() {
        return value;
    }

    public void setValue(ControlDeviceValue value) {
        this.value = value;
    }
}
