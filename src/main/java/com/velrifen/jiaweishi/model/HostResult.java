/*
 * Carries a list of homes and a currentHostId string on top of BaseResult; neither has a setter
 * here.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;
import java.util.List;

public class HostResult extends BaseResult implements Serializable {
    private String currentHostId;
    private List<Host> hosts;

    public String getCurrentHostId() {
        return currentHostId;
    }

    public List<Host> getHosts() {
        return hosts;
    }
}
