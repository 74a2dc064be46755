/*
 * Holds a device's live status as plain fields with a nested value object; offline and linked have
 * only getters, so nothing in this class sets them.
 */
package com.velrifen.jiaweishi.model;

import com.velrifen.jiaweishi.model.waterClean.DeviceStatusValue;
import java.io.Serializable;
import java.util.Map;

/**
 * Live status of a device (deviceStatus); offline 1 = offline, linked "link1".."link4" -> "1".
 */
public class DeviceStatus implements Serializable {
    private String addr;
    private String type;
    private String name;
    /**
     * Boxed Integer, so it can be null; unboxing a null value throws NullPointerException, so
     * check for null or compare with equals.
     */
    private Integer offline;
    private String keyId;
    private String addrRaySense;
    /**
     * May be null, and get on a key that is not present returns null.
     */
    private Map<String, String> linked;
    /**
     * Returned as stored, so changes a caller makes to the map show here too.
     */
    private Map<String, String> lightName;
    private DeviceStatusValue value;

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

    public Integer getOffline() {
        return offline;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getAddrRaySense() {
        return addrRaySense;
    }

    public void setAddrRaySense(String addrRaySense) {
        this.addrRaySense = addrRaySense;
    }

    public Map<String, String> getLinked() {
        return linked;
    }

    public Map<String, String> getLightName() {
        return lightName;
    }

    public void setLightName(Map<String, String> lightName) {
        this.lightName = lightName;
    }

    public DeviceStatusValue getValue() {
        return value;
    }

    public void setValue(DeviceStatusValue value) {
        this.value = value;
    }
}
