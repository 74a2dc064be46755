package com.velrifen.jiaweishi.model;

import java.io.Serializable;

/**
 * Reply of the admin password check: status 0 = correct.
 */
public class AdminInfo implements Serializable {
    private int status;
    private String statusinfo;

    public int getStatus() {
        return status;
    }

    public String getStatusinfo() {
        return statusinfo;
    }
}
