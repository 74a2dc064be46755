/*
 * Describes the current gateway: id, name, software and firmware versions and its rooms; every
 * field has only a getter, so no method here fills them.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * Properties of the current gateway: versions and rooms.
 */
public class Gateway implements Serializable {
    private String hostId;
    private String name;
    private String softver;
    private String firmver;
    /**
     * May be null.
     */
    private List<Room> room;

    public String getHostId() {
        return hostId;
    }

    public String getName() {
        return name;
    }

    public String getSoftver() {
        return softver;
    }

    public String getFirmver() {
        return firmver;
    }

    public List<Room> getRoom() {
        return room;
    }
}
