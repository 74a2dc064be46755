/*
 * Result wrapper that adds a ModeActBean response payload to BaseResult and can be serialized.
 */
package com.velrifen.jiaweishi.mainnew.view.mode.bean;

import com.velrifen.jiaweishi.model.BaseResult;

import java.io.Serializable;

public class ModeActResultBean extends BaseResult implements Serializable {
    private ModeActBean response;

    public ModeActBean getResponse() {
        return response;
    }

    public void setResponse(ModeActBean response) {
        this.response = response;
    }

}
