/*
 * Builds the parameter map for each gateway request and hands it to the inherited send under that
 * request's own command code. The caller's listener receives the reply. The class holds no request
 * state beyond its lazily created singleton, so every call stands alone. Each command starts from
 * either params() or hostParams(), fixed per method.
 */
package com.velrifen.jiaweishi.request.gateway;

import android.content.Context;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.request.BaseController;
import com.velrifen.jiaweishi.request.RequestResultListener;

import java.util.HashMap;

/**
 * Gateway (HGC) requests: the user's gateways, switching, properties and admin password.
 */
public class GatewayController extends BaseController {
    private static GatewayController instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance. The constructor
     * is private, so this is the only way to get one.
     */
    public static synchronized GatewayController getInstance() {
        if (instance == null) {
            instance = new GatewayController();
        }
        return instance;
    }

    private GatewayController() {
    }

    //获取hgc列表
    public void queryUserHost(Context context, RequestResultListener listener) {
        send("A43", params(), listener);
    }

    //切换HGC
    public void gatewayChange(Context context, String hostId, RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "hostId", hostId);
        send("A47", map, listener);
    }

    //查询HGC: ret 0 means online
    public void isGatewayOnline(Context context, String hostId, RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "hostId", hostId);
        send("A48", map, listener);
    }

    //验证管理员密码
    public void verifyAdminPassword(Context context, String localIp, String password,
                                    RequestResultListener listener) {
        // Starts from hostParams(), unlike modifyAdminPassword, which names the gateway through
        // its hostId argument instead.
        HashMap<String, Object> map = hostParams();
        put(map, "password", password);
        put(map, "ip", localIp);
        send("A14", map, listener);
    }

    //修改hgc密码
    public void modifyAdminPassword(Context context, String hostId, String password,
                                    RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "hostId", hostId);
        put(map, "password", password);
        send("A10", map, listener);
    }

    //获取属性
    public void getGatewayProperties(Context context, RequestResultListener listener) {
        send("A77", hostParams(), listener);
    }

    //更新多联机主机ID
    public void homeHostUpdate(Context context, String hostIds, RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "hostIds", hostIds);
        send("A49", map, listener);
    }

    //多联机查询
    public void urlHomeHostList(Context context, RequestResultListener listener) {
        send("A50", params(), listener);
    }

    //获取hgc列表
    public void queryAllHost(Context context, RequestResultListener listener) {
        send("A44", params(), listener);
    }

    //搜索多联机设备
    public void queryHomeGatewayAllRelateDevice(Context context, String hostId,
                                                RequestResultListener listener) {
        HashMap<String, Object> map = params();
        // A null hostId falls back to Constant.CURRENTHOSTID as read at call time, so the search
        // targets whichever gateway is current then. An empty string is not replaced and is sent
        // as given.
        put(map, "hostId", hostId == null ? Constant.CURRENTHOSTID : hostId);
        send("A51", map, listener);
    }
}
