/*
 * Wraps one ModeAct as the response on top of BaseResult; null until set.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

public class ModeActionResult extends BaseResult implements Serializable {
    private ModeAct response;

    public ModeAct getResponse() {
        return response;
    }

    public void setResponse(ModeAct response) {
        this.response = response;
    }
}
