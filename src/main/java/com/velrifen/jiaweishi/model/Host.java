/*
 * Describes one gateway home: the server record id, the gateway hostId, a name and its member
 * list.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * A gateway home with its members ("id" is the server record id).
 */
public class Host implements Serializable {
    /**
     * A separate field from hostId; a lookup by gateway hostId should not compare against this
     * one.
     */
    private String id;
    private String hostId;
    private String name;
    /**
     * Returned as stored and null until set; Host has no equals, so two Hosts match only when they
     * are the same object.
     */
    private List<Family> families;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Family> getFamilies() {
        return families;
    }

    public void setFamilies(List<Family> families) {
        this.families = families;
    }
}
