/*
 * Holds a scene mode's numeric id, name, tag and two flags for whether it has an active task and
 * whether it is current.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

/**
 * A global scene mode handed to SceneTimerActivity (extra "mode"); LinkModelBean adds what the list reads.
 */
public class Link implements Serializable {
    /**
     * An int here, while ModeAct keeps modeId as a String, so moving ids between the two needs a
     * conversion.
     */
    private int modeId;
    private String name;
    private String tag;
    private boolean hasActiveTask;
    private boolean current;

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

    /**
     * Named with get rather than is, unlike the sel flags elsewhere in this package.
     */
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
}
