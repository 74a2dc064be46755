/*
 * Builds and sends the scene mode requests: queries, activation for one room or across linked
 * gateways, creation and update, deletion, renaming and timed triggers. Each method fills a fresh
 * parameter map and sends it with its command code. The two query methods share modeQuery.
 * createGlobalMode builds its map from the bean's own fields instead of nesting the bean.
 * Single-gateway calls begin from hostParams(). The multi-gateway calls, activateMultiMode and
 * updateRoomModeNew, begin from params(), and their payloads carry the gateways inside.
 */
package com.velrifen.jiaweishi.request.link;

import android.content.Context;
import android.text.TextUtils;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.mode.bean.ModeActBean;
import com.velrifen.jiaweishi.model.ModeAct;
import com.velrifen.jiaweishi.request.BaseController;
import com.velrifen.jiaweishi.request.RequestResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scene mode requests: query, activate, create/update, delete, rename and timers.
 */
public class LinkManageController extends BaseController {
    private static LinkManageController instance;

    public static synchronized LinkManageController getInstance() {
        if (instance == null) {
            instance = new LinkManageController();
        }
        return instance;
    }

    private LinkManageController() {
    }

    //查询全局情景模式
    public void requestGlobalModes(Context context, RequestResultListener listener) {
        send("A2", hostParams(), listener);
    }

    //激活区域模式 (roomId may be null)
    public void activate(Context context, Integer modeId, Integer roomId,
                         RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        put(map, "modeId", modeId);
        put(map, "roomId", roomId);
        send("A78", map, listener);
    }

    //激活多联机模式 ({"mode":{modeId, devicelist}})
    public void activateMultiMode(Context context, Map<String, Object> param,
                                  RequestResultListener listener) {
        HashMap<String, Object> map = params();
        if (param != null) {
            // The caller's entries are merged over the base parameters, so a caller key that
            // matches a base key replaces it. A null map sends only the base parameters.
            map.putAll(param);
        }
        send("A58", map, listener);
    }

    //删除全局情景模式
    public void deleteRoomMode(Context context, ModeActBean bean, RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        // With a null bean no modeId is added, yet the request is still sent.
        if (bean != null) {
            put(map, "modeId", bean.getModeId());
        }
        send("A83", map, listener);
    }

    //情景模式查询 (by modeId, else by name)
    public void showRoomModelNew(Context context, String modeName, String modeId,
                                 RequestResultListener listener) {
        // Sends exactly the same map as showRoomModel; only the command code differs.
        send("A81", modeQuery(modeName, modeId), listener);
    }

    //查询区域模式 (by name, else by modeId)
    public void showRoomModel(Context context, String modeName, String modeId,
                              RequestResultListener listener) {
        send("A79", modeQuery(modeName, modeId), listener);
    }

    /**
     * Adds name and modeId only when they are non-empty, so the map may hold both, one or neither.
     * For example, ("", "12") adds only modeId "12" on top of the host parameters. This uses the
     * map's own put, not the inherited put helper.
     */
    private static HashMap<String, Object> modeQuery(String modeName, String modeId) {
        HashMap<String, Object> map = hostParams();
        if (!TextUtils.isEmpty(modeName)) {
            map.put("name", modeName);
        }
        if (!TextUtils.isEmpty(modeId)) {
            map.put("modeId", modeId);
        }
        return map;
    }

    //情景模式修改: creates the mode (no modeId); fields name, tag, devicelist... at top level
    public void createGlobalMode(Context context, ModeActBean bean, RequestResultListener listener) {
        // The bean's fields become top-level keys of the request instead of being nested under
        // "mode" as in updateRoomModeNew.
        HashMap<String, Object> map = fields(bean);
        put(map, "token", Constant.TOKEN);
        // hostId is added only when a current gateway id is set. With none, the request goes out
        // without a hostId key.
        if (!TextUtils.isEmpty(Constant.CURRENTHOSTID)) {
            map.put("hostId", Constant.CURRENTHOSTID);
        }
        send("A82", map, listener);
    }

    //区域模式修改 (mode = ModeAct JSON; created when it has no modeId)
    public void updateRoomMode(Context context, ModeAct modeAct, RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        put(map, "mode", modeAct);
        send("A80", map, listener);
    }

    //更新多联机模式 (mode.devicelist = {hostId:[ModeDevice]})
    public void updateRoomModeNew(Context context, ModeActBean bean, RequestResultListener listener) {
        HashMap<String, Object> map = params();
        // The bean is nested whole under "mode", so its devicelist keyed by gateway id travels
        // inside it.
        put(map, "mode", bean);
        send("A59", map, listener);
    }

    //修改情景模式名字
    public void modifyModelName(Context context, String modeId, String name, String serialNo,
                                RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        put(map, "modeId", modeId);
        put(map, "name", name);
        put(map, "serialNo", serialNo);
        send("A3", map, listener);
    }

    //情景定时开关 (on: "on"/"off")
    public void switchTimeTask(Context context, String taskId, String modeId, String on,
                               RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        put(map, "id", taskId);
        put(map, "modeId", modeId);
        put(map, "on", on);
        send("A5", map, listener);
    }

    //情景模式定时 (repeat: [{"<weekIndex>":"HH:mm"}])
    public void planSetTimeTask(Context context, String modeId, String type, String triggerTime,
                                List<Map<String, String>> repeat, String on,
                                RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        put(map, "modeId", modeId);
        put(map, "type", type);
        put(map, "triggerTime", triggerTime);
        // repeat holds one single-entry map per weekday index. For example, [{"1":"08:30"}] asks
        // for a trigger at 08:30 on weekday index 1. The list is sent as given.
        put(map, "repeat", repeat);
        put(map, "on", on);
        send("A4", map, listener);
    }

    //查询所有情景模式 (roomId optional)
    public void queryAllMode2CunrrentGateWay(Context context, String roomId,
                                             RequestResultListener listener) {
        HashMap<String, Object> map = hostParams();
        put(map, "roomId", roomId);
        send("A6", map, listener);
    }
}
