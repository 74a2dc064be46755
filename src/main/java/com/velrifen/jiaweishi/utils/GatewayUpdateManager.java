/*
 * Checks whether the current gateway has newer software or firmware available and, if so, shows a
 * toast naming the gateway. It reuses Constant.GATEWAY when that belongs to the current gateway id
 * and otherwise fetches the properties first. It then asks for the latest versions and compares
 * them as integers. Nothing runs without an internet connection or a current gateway id, and
 * failures are only logged.
 */
package com.velrifen.jiaweishi.utils;

import android.content.Context;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Gateway;
import com.velrifen.jiaweishi.model.GatewayResult;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.gateway.GatewayController;
import com.velrifen.jiaweishi.request.system.SystemController;

/**
 * Compares the current gateway's software/firmware with the latest release (cloud) and tells the
 * user when a newer one exists.
 */
public class GatewayUpdateManager {
    private static GatewayUpdateManager instance;

    public static synchronized GatewayUpdateManager getInstance() {
        if (instance == null) {
            instance = new GatewayUpdateManager();
        }
        return instance;
    }

    public void checkAndUpdate(final Context context) {
        if (!Constant.IS_INTERNET_CONN || StringUtil.isEmpty(Constant.CURRENTHOSTID)) {
            return;
        }
        // Captured so that a properties reply arriving after a gateway switch is ignored.
        final String hostId = Constant.CURRENTHOSTID;
        // The cached gateway is reused only when it belongs to the current id, so properties left
        // over from another gateway are never compared.
        if (Constant.GATEWAY != null && hostId.equals(Constant.GATEWAY.getHostId())) {
            compare(context, Constant.GATEWAY);
            return;
        }
        GatewayController.getInstance().getGatewayProperties(context, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                GatewayResult result = GsonUtil.getObject(json, GatewayResult.class);
                if (result != null && result.getRet() == 0 && result.getResponse() != null
                        && hostId.equals(Constant.CURRENTHOSTID)) {
                    compare(context, result.getResponse());
                }
            }

            @Override
            public void onFailed(String error) {
                L.d("GatewayUpdateManager " + error);
            }
        });
    }

    private void compare(final Context context, final Gateway gateway) {
        SystemController.getInstance().softwareNeedUpgrade(context, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    // Both latest versions are read as integers and each is compared with the
                    // gateway's own. Either one being newer is enough: softver 12 against the
                    // gateway's 11 shows the tip even when the firmware matches.
                    int softver = JsonUtil.parseInt(json, "softver");
                    int firmver = JsonUtil.parseInt(json, "firmver");
                    if (softver > Integer.parseInt(gateway.getSoftver())
                            || firmver > Integer.parseInt(gateway.getFirmver())) {
                        BaseApplication.showToast(context.getString(R.string.common_gateway_update_tip,
                                gateway.getName() == null ? "" : gateway.getName()));
                    }
                } catch (Exception e) {
                    // Reached when a version value cannot be parsed as an integer. The check then
                    // ends without a tip.
                    L.e("GatewayUpdateManager " + e);
                }
            }

            @Override
            public void onFailed(String error) {
                L.d("GatewayUpdateManager " + error);
            }
        });
    }
}
