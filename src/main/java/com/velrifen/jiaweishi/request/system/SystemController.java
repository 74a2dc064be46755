/*
 * Asks for the latest software version available for the gateway and triggers its upgrade. Each is
 * a hostParams() request with no other parameters. GatewayUpdateManager uses the version query to
 * decide whether to show the user an update tip.
 */
package com.velrifen.jiaweishi.request.system;

import android.content.Context;

import com.velrifen.jiaweishi.request.BaseController;
import com.velrifen.jiaweishi.request.RequestResultListener;

/**
 * Gateway software version and its upgrade.
 */
public class SystemController extends BaseController {
    private static SystemController instance;

    public static synchronized SystemController getInstance() {
        if (instance == null) {
            instance = new SystemController();
        }
        return instance;
    }

    private SystemController() {
    }

    //最新版本 of the current gateway
    public void softwareNeedUpgrade(Context context, RequestResultListener listener) {
        send("A69", hostParams(), listener);
    }

    //系统升级 of the current gateway
    public void softwareUpgrade(Context context, RequestResultListener listener) {
        // Starts the upgrade directly. Nothing here calls softwareNeedUpgrade first, so the caller
        // decides when an upgrade is due.
        send("A68", hostParams(), listener);
    }
}
