/*
 * Carries a list of device-status pairs plus a list of alarm strings on top of BaseResult.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceRelateResult extends BaseResult implements Serializable {
    private List<DeviceRelate> response;
    private List<String> newAlarmList;

    public List<DeviceRelate> getResponse() {
        return response;
    }

    public void setResponse(List<DeviceRelate> response) {
        this.response = response;
    }

    public List<String> getNewAlarmList() {
        // Never returns null: a missing list gives a fresh empty ArrayList, so adding to it does
        // not change this object.
        return newAlarmList == null ? new ArrayList<String>() : newAlarmList;
    }
}
