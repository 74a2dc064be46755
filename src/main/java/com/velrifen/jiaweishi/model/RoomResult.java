/*
 * Reply type that adds one Room, its response, to the fields inherited from BaseResult.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

public class RoomResult extends BaseResult implements Serializable {
    private Room response;

    public Room getResponse() {
        return response;
    }

    public void setResponse(Room response) {
        this.response = response;
    }
}
