/*
 * Serializable bag of optional control settings for one device. All flat fields are strings and
 * stay null when unset. Getters and setters neither convert nor check anything, so any number
 * parsing of fields such as volume or period is left to callers. The nested value field carries
 * RemoteCMatchData next to the flat fields.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

/**
 * Control values of one device ("params" of a mode device, "value" of a control request).
 */
public class ControlDeviceValue implements Serializable {
    /**
     * Four independent state fields; each setter changes only its own field.
     */
    private String state;
    private String state2;
    private String state3;
    private String state4;
    private String set;
    private String coeff;
    private String lightingTime;
    private String volume;
    /**
     * Stored as text like volume; nothing here checks that volume stays within maxVol.
     */
    private String maxVol;
    private String period;
    private String cmd;
    /**
     * data and dataLen are separate strings; nothing here keeps dataLen in step with data.
     */
    private String data;
    private String dataLen;
    /**
     * These are separate from ControlDevice's own brand; setting one does not change the other.
     */
    private String brand;
    private String modeId;
    /**
     * Named like ControlDevice.getValue, but here the getter returns RemoteCMatchData.
     */
    private RemoteCMatchData value;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState2() {
        return state2;
    }

    public void setState2(String state2) {
        this.state2 = state2;
    }

    public String getState3() {
        return state3;
    }

    public void setState3(String state3) {
        this.state3 = state3;
    }

    public String getState4() {
        return state4;
    }

    public void setState4(String state4) {
        this.state4 = state4;
    }

    public String getSet() {
        return set;
    }

    public void setSet(String set) {
        this.set = set;
    }

    public String getCoeff() {
        return coeff;
    }

    public void setCoeff(String coeff) {
        this.coeff = coeff;
    }

    public String getLightingTime() {
        return lightingTime;
    }

    public void setLightingTime(String lightingTime) {
        this.lightingTime = lightingTime;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getMaxVol() {
        return maxVol;
    }

    public void setMaxVol(String maxVol) {
        this.maxVol = maxVol;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDataLen() {
        return dataLen;
    }

    public void setDataLen(String dataLen) {
        this.dataLen = dataLen;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModeId() {
        return modeId;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public RemoteCMatchData getValue() {
        return value;
    }

    public void setValue(RemoteCMatchData value) {
        this.value = value;
    }
}
