package com.velrifen.jiaweishi.model;

import java.io.Serializable;

/**
 * Infrared remote match data of an appliance (TV, air conditioner).
 */
public class RemoteCMatchData implements Serializable {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
