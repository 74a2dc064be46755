/*
 * Serializable base of replies. Subclasses such as ApplyInfosResult add their payload next to
 * these two fields.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

/**
 * Common reply: "ret" 0 = success, "msg" the error text.
 */
public class BaseResult implements Serializable {
    /**
     * Starts at 0, so an object whose ret was never filled reads as success.
     */
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
