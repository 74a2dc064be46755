/*
 * Serializable pair of an area id and its display name, with plain getters and setters.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

public class Area implements Serializable {
    private String areaId;
    private String name;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
