package com.velrifen.jiaweishi.mainnew.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.model.Link;

/**
 * A global scene mode: repeat {type, cycle}, devicelist a list or {hostId:[ModeDevice]}; modeId <= 6 = system mode.
 */
public class LinkModelBean extends Link {
    private JsonObject repeat;
    private JsonElement devicelist;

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
