/*
 * Runs a LAN gateway scan on the AsyncTask worker thread and keeps the shared
 * Constant.gatewayInfos list current. doInBackground hands ScanHostHelper a wrapping callback that
 * stores each answer under the list's lock, then passes the answer and the final finish signal on
 * to the caller's callback. Cancelling the task stops the helper, which closes its socket and ends
 * the scan.
 */
package com.velrifen.jiaweishi.mvvmcomponent.networkmanager.hostscan;

import android.os.AsyncTask;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.GatewayInfo;

/**
 * Scans the LAN for gateways; each answer is added to Constant.gatewayInfos (once per hostId).
 */
public class HostScanTask extends AsyncTask<HostCallback, Void, Void> {

    @Override
    protected Void doInBackground(HostCallback... callbacks) {
        // Only the first callback given to execute is used; with none, the list is still updated.
        final HostCallback callback = callbacks.length > 0 ? callbacks[0] : null;
        ScanHostHelper.getInstance().scan(new HostCallback() {
            @Override
            public void onHostCallback(GatewayInfo gatewayInfo) {
                synchronized (Constant.gatewayInfos) {
                    for (GatewayInfo info : Constant.gatewayInfos) {
                        // An answer whose hostId is already stored replaces the old entry, so two
                        // answers from gateway "a" leave one entry; the break right after remove
                        // keeps the loop from stepping its iterator past the change.
                        if (info.getHostId().equals(gatewayInfo.getHostId())) {
                            Constant.gatewayInfos.remove(info);
                            break;
                        }
                    }
                    Constant.gatewayInfos.add(gatewayInfo);
                }
                if (callback != null) {
                    callback.onHostCallback(gatewayInfo);
                }
            }

            @Override
            public void onFinishCallback() {
                if (callback != null) {
                    callback.onFinishCallback();
                }
            }
        });
        return null;
    }

    @Override
    protected void onCancelled() {
        ScanHostHelper.getInstance().stop();
    }
}
