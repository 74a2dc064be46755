/*
 * Refreshes the app's connectivity flags each time a network change is broadcast. Without a
 * network it clears both flags at once; otherwise it starts two independent checks: an HTTP test
 * of the cloud whose answer sets IS_INTERNET_CONN on the main thread, and a gateway scan whose end
 * triggers the local-connection check.
 */
package com.velrifen.jiaweishi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.GatewayInfo;
import com.velrifen.jiaweishi.mvvmcomponent.networkmanager.hostscan.HostCallback;
import com.velrifen.jiaweishi.mvvmcomponent.networkmanager.hostscan.HostScanTask;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.ad.AdController;
import com.velrifen.jiaweishi.utils.JudgeNetworkTypeUtils;
import com.velrifen.jiaweishi.utils.NetUtil;

/**
 * On a connectivity change: tests the cloud again (IS_INTERNET_CONN) and looks for the current
 * gateway on the LAN (IS_LOCAL_CONNECTION, LOCAL_CONNECTION_IP).
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Context app = context.getApplicationContext();
        // With no network no test or scan runs, and LOCAL_CONNECTION_IP is left as it was.
        if (!NetUtil.checkNet(app)) {
            Constant.IS_INTERNET_CONN = false;
            Constant.IS_LOCAL_CONNECTION = false;
            return;
        }
        // The application context is passed because the request outlives this receiver's onReceive
        // call.
        AdController.getInstance().testToInternet(app, new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                Constant.IS_INTERNET_CONN = true;
            }

            @Override
            public void onFailed(String error) {
                Constant.IS_INTERNET_CONN = false;
            }
        });
        // Single answers need no handling here because HostScanTask already stores them in
        // Constant.gatewayInfos; the local check runs after the scan ends, with the list filled.
        new HostScanTask().execute(new HostCallback() {
            @Override
            public void onHostCallback(GatewayInfo gatewayInfo) {
            }

            @Override
            public void onFinishCallback() {
                JudgeNetworkTypeUtils.checkLocalConnection();
            }
        });
    }
}
