package com.velrifen.jiaweishi.utils;

import android.content.Context;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.GatewayInfo;

/**
 * Tells whether the current gateway answered the LAN scan (Constant.gatewayInfos), and so can be
 * reached directly.
 */
public class JudgeNetworkTypeUtils {

    /** True when the phone is on the current gateway's LAN; sets LOCAL_CONNECTION_IP then. */
    public static boolean judgeIsSameNetwork(Context context) {
        if (!NetUtil.checkNet(context)) {
            return false;
        }
        GatewayInfo info = findCurrentGateway();
        if (info == null) {
            return false;
        }
        Constant.LOCAL_CONNECTION_IP = info.getIp();
        return true;
    }

    /** Sets IS_LOCAL_CONNECTION (and the IP) from the scanned gateways. */
    public static void checkLocalConnection() {
        GatewayInfo info = findCurrentGateway();
        Constant.IS_LOCAL_CONNECTION = info != null;
        if (info != null) {
            Constant.LOCAL_CONNECTION_IP = info.getIp();
        }
    }

    private static GatewayInfo findCurrentGateway() {
        if (StringUtil.isEmpty(Constant.CURRENTHOSTID)) {
            return null;
        }
        synchronized (Constant.gatewayInfos) {
            for (GatewayInfo info : Constant.gatewayInfos) {
                if (Constant.CURRENTHOSTID.equals(info.getHostId()) && !StringUtil.isEmpty(info.getIp())) {
                    return info;
                }
            }
        }
        return null;
    }
}
