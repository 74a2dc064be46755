/*
 * Describes one device inside a scene mode: where it sits (area and room ids and names), what it
 * is (address, type, name, brand, hostId), its channel names, the control values the mode applies,
 * which channels those values cover, and a checked flag. Identity depends only on deviceAddr and
 * devicetype, so editing params, ignore or checked leaves a device equal to its earlier self.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

/**
 * A device in a scene mode with the values the mode sets. Equal by deviceAddr and devicetype; getBrand() never returns null.
 */
public class ModeDevice implements Serializable {
    private String areaid;
    private String areaname;
    private String roomId;
    private String roomname;
    /**
     * Together with devicetype forms the identity used by equals and hashCode; changing either
     * while the object is a HashSet element or HashMap key leaves it in the wrong bucket.
     */
    private String deviceAddr;
    private String devicetype;
    private String devicename;
    private String brand;
    private String hostId;
    private LightName lightName;
    private ControlDeviceValue params;
    private Ignore ignore;
    private boolean checked;

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }

    public void setDeviceAddr(String deviceAddr) {
        this.deviceAddr = deviceAddr;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getBrand() {
        // A null brand reads as the empty string, so callers can call equals or isEmpty on the
        // result without a null check; setBrand(null) is still accepted.
        return brand == null ? "" : brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public LightName getLightName() {
        return lightName;
    }

    public void setLightName(LightName lightName) {
        this.lightName = lightName;
    }

    public ControlDeviceValue getParams() {
        return params;
    }

    public void setParams(ControlDeviceValue params) {
        this.params = params;
    }

    public Ignore getIgnore() {
        return ignore;
    }

    public void setIgnore(Ignore ignore) {
        this.ignore = ignore;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ModeDevice)) return false;
        ModeDevice other = (ModeDevice) o;
        // Two null fields count as the same, so two devices both lacking an address match when
        // their types match.
        return same(deviceAddr, other.deviceAddr) && same(devicetype, other.devicetype);
    }

    @Override
    public int hashCode() {
        // Example: an address hash of 5 and a type hash of 2 give 5 * 31 + 2 = 157; a null field
        // adds 0, in line with same().
        return (deviceAddr == null ? 0 : deviceAddr.hashCode()) * 31 + (devicetype == null ? 0 : devicetype.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
