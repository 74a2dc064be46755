/*
 * Sends delete, show and update requests for rooms, each as one parameter map with its own command
 * code.
 */
package com.velrifen.jiaweishi.request.room;

import android.content.Context;

import com.velrifen.jiaweishi.model.Room;
import com.velrifen.jiaweishi.request.BaseController;
import com.velrifen.jiaweishi.request.RequestResultListener;

import java.util.HashMap;

/**
 * Room requests of the current gateway.
 */
public class RoomController extends BaseController {
    private static RoomController instance;

    public static synchronized RoomController getInstance() {
        if (instance == null) {
            instance = new RoomController();
        }
        return instance;
    }

    private RoomController() {
    }

    //房间删除
    public void removeRoom(Context context, int type, String roomId, RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        // type is a primitive int put straight into the map, so it is always present, unlike
        // roomId, which goes through the inherited put helper.
        map.put("type", type);
        put(map, "roomId", roomId);
        send("A85", map, listener);
    }

    //房间查询
    public void roomShow(Context context, String roomId, RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        put(map, "roomId", roomId);
        send("A86", map, listener);
    }

    //房间修改 (creates the room when it has no roomId)
    public void updateRoom(Context context, Room room, RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        // The Room object is nested whole under one key rather than spread into separate fields.
        put(map, "room", room);
        send("A84", map, listener);
    }
}
