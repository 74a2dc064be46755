package com.velrifen.jiaweishi.mvvmcomponent.networkmanager.hostscan;

import com.velrifen.jiaweishi.model.GatewayInfo;

/**
 * Results of a LAN gateway scan. Both methods are called on the scan thread.
 */
public interface HostCallback {
    void onHostCallback(GatewayInfo gatewayInfo);

    void onFinishCallback();
}
