/*
 * Describes one room of a gateway with its id, name, type label, serial number and areas, plus a
 * lightShow flag. Identity is roomId alone, so rooms built with the one-argument constructor share
 * a null roomId and equal one another.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * A room of a gateway; type is the localized room-type label. Equal by roomId.
 */
public class Room implements Serializable {

    public Room() {
    }

    /**
     * Leaves roomId, type, serialNo and areas null.
     */
    public Room(String name) {
        this.name = name;
    }

    public Room(String name, String roomId) {
        this.name = name;
        this.roomId = roomId;
    }

    private String roomId;
    private String name;
    private String type;
    private String serialNo;
    private List<Area> areas;
    /**
     * Marked transient, so Java serialization skips it and a deserialized Room reads false here.
     */
    private transient boolean lightShow;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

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

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public List<Area> getAreas() {
        return areas;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }

    public boolean isLightShow() {
        return lightShow;
    }

    public void setLightShow(boolean lightShow) {
        this.lightShow = lightShow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Room)) return false;
        String other = ((Room) o).roomId;
        // Null roomIds match each other; name, type and areas take no part.
        return roomId == null ? other == null : roomId.equals(other);
    }

    @Override
    public int hashCode() {
        // A null roomId hashes to 0, matching equals.
        return roomId == null ? 0 : roomId.hashCode();
    }
}
