/*
 * Holds a scene mode's timer: id, type, a trigger time, a repeat list and an on/off switch, all
 * stored as given without checks.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Timer of a scene mode: triggerTime "HH:mm", repeat [{"<weekIndex>":"HH:mm"}], on "on"/"off".
 */
public class TimeTask implements Serializable {
    private int id;
    private String type;
    private String triggerTime;
    /**
     * Each list entry is a map; nothing here limits its keys or size, and the list may be null.
     */
    private List<Map<String, String>> repeat;
    /**
     * A String, so values other than the two named in the class comment are not rejected here.
     */
    private String on;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }

    public List<Map<String, String>> getRepeat() {
        return repeat;
    }

    public void setRepeat(List<Map<String, String>> repeat) {
        this.repeat = repeat;
    }

    public String getOn() {
        return on;
    }

    public void setOn(String on) {
        this.on = on;
    }
}
