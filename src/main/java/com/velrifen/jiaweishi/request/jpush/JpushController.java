/*
 * Registers the device's push identifier with the server in a single request under code A119.
 */
package com.velrifen.jiaweishi.request.jpush;

import android.content.Context;

import com.velrifen.jiaweishi.request.BaseController;
import com.velrifen.jiaweishi.request.RequestResultListener;

import java.util.HashMap;

/**
 * Push registration.
 */
public class JpushController extends BaseController {
    private static JpushController instance;

    public static synchronized JpushController getInstance() {
        if (instance == null) {
            instance = new JpushController();
        }
        return instance;
    }

    private JpushController() {
    }

    //更新token (the push registration id; "token" stays the session token)
    public void updateToken(Context context, String pushToken, String type,
                            RequestResultListener listener) {
        HashMap<String, Object> map = params();
        // Sent under "pushToken" so that it cannot collide with the "token" key. type is passed
        // through unchanged.
        put(map, "pushToken", pushToken);
        put(map, "type", type);
        send("A119", map, listener);
    }
}
