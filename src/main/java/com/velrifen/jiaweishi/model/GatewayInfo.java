/*
 * Holds the ip, hostId and host name of one gateway, with a toString that lists all three.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

/**
 * A gateway found on the LAN.
 */
public class GatewayInfo implements Serializable {
    private String ip;
    private String hostId;
    private String hostName;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null" through string concatenation; the order is hostId,
        // hostName, ip.
        return "GatewayInfo{hostId=" + hostId + ", hostName=" + hostName + ", ip=" + ip + "}";
    }
}
