/*
 * Builds the family and sharing requests for gateways, through one lazily created singleton. Each
 * method starts from params(), so the session token is always added, adds only the non-null
 * arguments it was given and sends one cloud action code through BaseController.send. The current
 * gateway is never filled in here; the caller names the hostId each time.
 */
package com.velrifen.jiaweishi.request.family;

import android.content.Context;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.request.BaseController;
import com.velrifen.jiaweishi.request.RequestResultListener;

import java.util.HashMap;

/**
 * Family (gateway members) requests: members, applications, removal, sharing, admin transfer.
 */
public class FamilyManageController extends BaseController {
    private static FamilyManageController instance;

    /**
     * Synchronized so that threads calling together share one instance.
     */
    public static synchronized FamilyManageController getInstance() {
        if (instance == null) {
            instance = new FamilyManageController();
        }
        return instance;
    }

    private FamilyManageController() {
    }

    //获取hgc列表 (with members)
    public void showFamilies(Context context, RequestResultListener listener) {
        // Only the token is sent; the server picks the user's gateways by it.
        send("A43", params(), listener);
    }

    //获取设备共享申请信息
    public void applyInfoWithHostId(Context context, String hostId, String status,
                                    RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "hostId", hostId);
        // Passing null for status sends no status field.
        put(map, "status", status);
        send("A32", map, listener);
    }

    //超级管理员释放（或者删除）全部设备
    public void deleteHost(Context context, String hostId, RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "hostId", hostId);
        // A null hostId leaves the key out of the request.
        send("A33", map, listener);
    }

    //删除设备子账号; a user leaving by himself uses the self-delete action
    public void deleteUser(Context context, String hostId, String userId,
                           RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "hostId", hostId);
        put(map, "userId", userId);
        // Removing oneself, where userId equals Constant.USERID, uses A35; anyone else, or a null
        // userId, goes to A34.
        send(userId != null && userId.equals(Constant.USERID) ? "A35" : "A34", map, listener);
    }

    //添加子账号 (the member by mobile)
    public void addUser(Context context, String hostId, String mobile, RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "hostId", hostId);
        put(map, "mobile", mobile);
        // The member is named by mobile; a null mobile sends only hostId and the token.
        send("A26", map, listener);
    }

    //处理申请共享设备
    public void updateUserApply(Context context, String hostAccountUserId, String applyUserId,
                                String applyStatus, String hostId, String share, String updateStatus,
                                RequestResultListener listener) {
        HashMap<String, Object> map = params();
        // Each of the six arguments is left out of the request when it is null.
        put(map, "hostAccountUserId", hostAccountUserId);
        put(map, "applyUserId", applyUserId);
        put(map, "applyStatus", applyStatus);
        put(map, "hostId", hostId);
        put(map, "share", share);
        put(map, "updateStatus", updateStatus);
        send("A30", map, listener);
    }

    //更新共享权限 (uIds: "id1,id2,")
    public void updateShare(Context context, String hostId, String uIds,
                            RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "hostId", hostId);
        // uIds is sent exactly as given, trailing comma included, e.g. "u1,u2,".
        put(map, "uIds", uIds);
        send("A106", map, listener);
    }

    //管理员权限转移 (id: the host record id)
    public void adminPessionTranfer(Context context, String userId, String id, String permission,
                                    RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "userId", userId);
        // The host record id is sent as "id", next to the target userId and the permission.
        put(map, "id", id);
        put(map, "permission", permission);
        send("A27", map, listener);
    }

    //判断是否管理员
    public void adminInfoWithHostId(Context context, String hostId, RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "hostId", hostId);
        // The answer to this check comes back through the listener as the result JSON.
        send("A25", map, listener);
    }
}
