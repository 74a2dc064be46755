package com.velrifen.jiaweishi.model;

import java.io.Serializable;

/**
 * A device row of the device manager with its icon.
 */
public class DeviceManageChild implements Serializable {

    public DeviceManageChild() {
    }

    public DeviceManageChild(Device device, int resId) {
        this.device = device;
        this.resId = resId;
    }

    private Device device;
    private int resId;

    public Device getDevice() {
        return device;
    }

    public int getResId() {
        return resId;
    }
}
