/*
 * Holds one device as a selectable entry: name, type, addr and note describe it, sel records
 * whether it is picked, and lightDetails may carry per-output entries that each have their own sel
 * flag.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * A pickable device; lightDetails holds its outputs when it has several.
 */
public class DeviceDetails implements Serializable {
    private String name;
    private String type;
    private String addr;
    private String note;
    /**
     * May be null, and nothing here creates the list or keeps its sel flags in step with this
     * object's sel.
     */
    private List<LightDetails> lightDetails;
    /**
     * False for a new instance until setSel is called.
     */
    private boolean sel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<LightDetails> getLightDetails() {
        return lightDetails;
    }

    public void setLightDetails(List<LightDetails> lightDetails) {
        this.lightDetails = lightDetails;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
