/*
 * Sends the socket energy query for the chosen addresses and times as one request under code A108,
 * through the same singleton pattern as the other controllers.
 */
package com.velrifen.jiaweishi.request.green;

import android.content.Context;

import com.velrifen.jiaweishi.model.Addr;
import com.velrifen.jiaweishi.model.Time;
import com.velrifen.jiaweishi.request.BaseController;
import com.velrifen.jiaweishi.request.RequestResultListener;

import java.util.HashMap;
import java.util.List;

/**
 * Energy requests.
 */
public class GreenLiveController extends BaseController {
    private static GreenLiveController instance;

    public static synchronized GreenLiveController getInstance() {
        if (instance == null) {
            instance = new GreenLiveController();
        }
        return instance;
    }

    private GreenLiveController() {
    }

    //查询插座: cumulative energy of the sockets at each time
    public void querySocket(Context context, List<Addr> addrs, List<Time> times,
                            RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        // Both lists go into the same request, so one call covers every listed socket at every
        // listed time instead of one request per pair.
        put(map, "addrs", addrs);
        put(map, "times", times);
        send("A108", map, listener);
    }
}
