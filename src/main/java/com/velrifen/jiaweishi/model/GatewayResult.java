/*
 * Wraps one Gateway as the response on top of BaseResult; the response is null until set.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

public class GatewayResult extends BaseResult implements Serializable {
    private Gateway response;

    public Gateway getResponse() {
        return response;
    }

    public void setResponse(Gateway response) {
        this.response = response;
    }
}
