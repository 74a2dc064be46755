/*
 * Serializable device record. It holds identity (addr, type, name), placement by room and area,
 * versions, a dismissed flag, light names, remote data, two link records and the alarm linkage
 * lists. The two nested link classes add nothing to DeviceRelate; they only give each link its own
 * type. Since equality rests on the address alone, a fresh copy of a device finds or replaces an
 * older copy in lists, sets and map keys, whatever its other fields hold.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Properties of a device (deviceProp). Equal by addr. getBrand() and getRoomname() never return null.
 */
public class Device implements Serializable {

    /** The switch output a dimmer is wired to. */
    public static class LinkOnlyOneSwitch extends DeviceRelate {
    }

    /** The light sensor a dimmer follows. */
    public static class LinkLightSensor extends DeviceRelate {
    }

    private String addr;
    private String type;
    private String name;
    private String brand;
    private String roomId;
    private String roomname;
    private String areaId;
    private String areaname;
    private String note;
    /**
     * softwareVer and hardwareVer have getters only; nothing here sets them.
     */
    private String softwareVer;
    private String hardwareVer;
    /**
     * False unless set; LinkChooseDeviceActivity leaves out devices that have it set.
     */
    private boolean dismiss;
    private Map<String, String> lightName;
    private RemoteCMatchData remoteInfo;
    private LinkOnlyOneSwitch linkOnlyOneSwitch;
    private LinkLightSensor linkLightSensor;
    /** An alarm device's linked actions: "0" while it alarms, "1" when the alarm ends. */
    private Map<String, List<ModeDevice>> alarmLink;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        // The field itself can still hold null, since setBrand stores whatever it is given; only
        // reads are replaced with an empty string.
        return brand == null ? "" : brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomname() {
        // Same substitution as getBrand. getAreaname has none and can return null.
        return roomname == null ? "" : roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSoftwareVer() {
        return softwareVer;
    }

    public String getHardwareVer() {
        return hardwareVer;
    }

    public boolean getDismiss() {
        return dismiss;
    }

    public void setDismiss(boolean dismiss) {
        this.dismiss = dismiss;
    }

    public Map<String, String> getLightName() {
        return lightName;
    }

    public void setLightName(Map<String, String> lightName) {
        this.lightName = lightName;
    }

    public RemoteCMatchData getRemoteInfo() {
        return remoteInfo;
    }

    public LinkOnlyOneSwitch getLinkOnlyOneSwitch() {
        return linkOnlyOneSwitch;
    }

    public LinkLightSensor getLinkLightSensor() {
        return linkLightSensor;
    }

    public Map<String, List<ModeDevice>> getAlarmLink() {
        return alarmLink;
    }

    public void setAlarmLink(Map<String, List<ModeDevice>> alarmLink) {
        // Stores the map by reference; LinkAlarmActionActivity passes its live map, so later edits
        // to that map appear in this device.
        this.alarmLink = alarmLink;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Device)) return false;
        String other = ((Device) o).addr;
        // Two devices that both have a null addr are equal to each other.
        return addr == null ? other == null : addr.equals(other);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: the same addr gives the same hash, and a null addr hashes to
        // 0.
        return addr == null ? 0 : addr.hashCode();
    }
}
