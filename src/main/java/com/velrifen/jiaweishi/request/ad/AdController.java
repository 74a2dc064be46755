/*
 * Checks whether the cloud can be reached, through one lazily created singleton. Its result
 * arrives on the main thread with a 5 s timeout.
 */
package com.velrifen.jiaweishi.request.ad;

import android.content.Context;

import com.velrifen.jiaweishi.constant.URLConfig;
import com.velrifen.jiaweishi.request.BaseController;
import com.velrifen.jiaweishi.request.RequestResultListener;

/**
 * Cloud reachability.
 */
public class AdController extends BaseController {
    private static AdController instance;

    /**
     * Synchronized so that threads calling together share one instance.
     */
    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    private AdController() {
    }

    //公网连通测试: any 2xx from the cloud counts as reachable
    public void testToInternet(Context context, RequestResultListener listener) {
        get(URLConfig.HTTP + "/ping", 5, listener);
    }
}
