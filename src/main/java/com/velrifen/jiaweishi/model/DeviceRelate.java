/*
 * Pairs a device with its status and makes identity depend on the device alone, so collections of
 * these treat two entries with the same device as one, whatever their status.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

/**
 * A device with its status. Equal when the devices are equal (same addr).
 */
public class DeviceRelate implements Serializable {
    private Device deviceProp;
    private DeviceStatus deviceStatus;

    public Device getDeviceProp() {
        return deviceProp;
    }

    public void setDeviceProp(Device deviceProp) {
        this.deviceProp = deviceProp;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(DeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceRelate)) return false;
        Device other = ((DeviceRelate) o).deviceProp;
        // Two null devices count as equal; otherwise the comparison is handed to Device.equals.
        return deviceProp == null ? other == null : deviceProp.equals(other);
    }

    @Override
    public int hashCode() {
        // A null device hashes to 0, matching equals; the status takes no part.
        return deviceProp == null ? 0 : deviceProp.hashCode();
    }
}
