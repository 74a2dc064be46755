/*
 * Groups device rows under one titled category; both values can only be given through the
 * two-argument constructor, as no setters exist.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * One category of the device manager with its devices.
 */
public class DeviceManage implements Serializable {

    /**
     * Leaves groupTitle and childList null.
     */
    public DeviceManage() {
    }

    public DeviceManage(String groupTitle, List<DeviceManageChild> childList) {
        this.groupTitle = groupTitle;
        this.childList = childList;
    }

    private String groupTitle;
    /**
     * Returned as stored, so callers see and change the same list object.
     */
    private List<DeviceManageChild> childList;

    public String getGroupTitle() {
        return groupTitle;
    }

    public List<DeviceManageChild> getChildList() {
        return childList;
    }
}
