/*
 * Serializable holder for one gateway's string fields (id, name, alias, state and selection
 * state), set and read only through its getters and setters. FamilyUtils sorts lists of these by
 * hostId.
 */
package com.velrifen.jiaweishi.mainnew.model;

import java.io.Serializable;

public class AddGatewayItemBean implements Serializable{
    private String hostId;
    /**
     * The field is spelled with a capital H, so setHostName assigns it without "this.", while the
     * accessors keep the usual names.
     */
    private String HostName;
    private String hostAlias;
    private String hostState;
    private String hostSelState;

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return HostName;
    }

    public void setHostName(String hostName) {
        HostName = hostName;
    }

    public String getHostAlias() {
        return hostAlias;
    }

    public void setHostAlias(String hostAlias) {
        this.hostAlias = hostAlias;
    }

    public String getHostState() {
        return hostState;
    }

    public void setHostState(String hostState) {
        this.hostState = hostState;
    }

    public String getHostSelState() {
        return hostSelState;
    }

    public void setHostSelState(String hostSelState) {
        this.hostSelState = hostSelState;
    }
}
