package com.velrifen.jiaweishi.mainnew.model;

/**
 * A category row of the device manager: title, icon (-1 = none) and device count.
 */
public class DeviceManagerItemLeftBean {

    public DeviceManagerItemLeftBean(String title, int resId, int count) {
        this.title = title;
        this.resId = resId;
        this.count = count;
    }

    private String title;
    private int resId;
    private int count;

    public String getTitle() {
        return title;
    }

    public int getResId() {
        return resId;
    }

    public int getCount() {
        return count;
    }
}
