/*
 * Serializable wrapper around one address string; it is built either empty or with the address.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

public class Addr implements Serializable {

    public Addr() {
    }

    public Addr(String addr) {
        this.addr = addr;
    }

    private String addr;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
