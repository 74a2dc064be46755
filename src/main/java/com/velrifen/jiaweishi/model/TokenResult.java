/*
 * Adds one token string to BaseResult; it is null until setToken is called.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

public class TokenResult extends BaseResult implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
