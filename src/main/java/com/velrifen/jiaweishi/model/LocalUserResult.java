/*
 * Unlike the reply classes here that extend BaseResult, this one stands alone, so its ret and
 * message fields are its own.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

/**
 * Reply of the gateway LAN login: {ret, message, userInfo}.
 */
public class LocalUserResult implements Serializable {
    /**
     * Starts at 0 in a new instance.
     */
    private int ret;
    private String message;
    private User userInfo;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }
}
