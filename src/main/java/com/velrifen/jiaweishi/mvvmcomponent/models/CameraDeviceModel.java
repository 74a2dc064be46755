/*
 * Pairs a device with the URL of its thumbnail so the two travel together as one item, set and
 * read through plain accessors.
 */
package com.velrifen.jiaweishi.mvvmcomponent.models;

import com.velrifen.jiaweishi.model.Device;

public class CameraDeviceModel {

    private Device device;
    private String thumbUrl;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

}
