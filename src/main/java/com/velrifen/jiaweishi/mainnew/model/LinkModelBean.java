package com.velrifen.jiaweishi.mainnew.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A global scene mode: repeat {type, cycle}, devicelist a list or {hostId:[ModeDevice]}; modeId <= 6 = system mode.
 */
public class LinkModelBean {
    private int modeId;
    private String name;
    private String tag;
    private boolean hasActiveTask;
    private boolean current;
    private JsonObject repeat;
    private JsonElement devicelist;

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean getHasActiveTask() {
        return hasActiveTask;
    }

    public void setHasActiveTask(boolean hasActiveTask) {
        this.hasActiveTask = hasActiveTask;
    }

    public boolean getCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public JsonObject getRepeat() {
        return repeat;
    }

    public void setRepeat(JsonObject repeat) {
        this.repeat = repeat;
    }

    public JsonElement getDevicelist() {
        return devicelist;
    }

    public void setDevicelist(JsonElement devicelist) {
        this.devicelist = devicelist;
    }
}
