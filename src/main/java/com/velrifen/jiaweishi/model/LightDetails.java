/*
 * Pairs an output name with a sel flag that records whether it is picked; sel starts false.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

/**
 * A pickable output of a multi-channel switch.
 */
public class LightDetails implements Serializable {
    private String name;
    /**
     * Kept apart from DeviceDetails.sel; nothing here links the two.
     */
    private boolean sel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
