/*
 * Builds the account requests: session negotiation, cloud, LAN and third-party login, mobile and
 * SMS checks, registration, password resets and profile changes. Each method copies its arguments
 * into a fresh parameter map and sends it with its command code, and the reply goes only to the
 * listener. Plain-text passwords are hashed with Md5Encrypt.stringMD5 before they go into the map.
 * resetCloudPassword is the exception: it sends its arguments unchanged.
 */
package com.velrifen.jiaweishi.request.member;

import android.content.Context;
import android.text.TextUtils;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.User;
import com.velrifen.jiaweishi.request.BaseController;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.utils.Md5Encrypt;

import java.util.HashMap;

/**
 * Account requests: session, login (cloud and LAN), registration and user data. Callers keep the
 * returned state themselves.
 */
public class MemberController extends BaseController {
    private static MemberController instance;

    public static synchronized MemberController getInstance() {
        if (instance == null) {
            instance = new MemberController();
        }
        return instance;
    }

    private MemberController() {
    }

    //协商
    public void negotiate(Context context, RequestResultListener listener) {
        HashMap<String, Object> map = params();
        // The stored session key is sent only when one exists, so a negotiation with no key yet
        // goes out without the "key" entry. The key is read from Constant at call time.
        if (!TextUtils.isEmpty(Constant.SESSION_KEY)) {
            map.put("key", Constant.SESSION_KEY);
        }
        send("A128", map, listener);
    }

    //登录
    public void login(Context context, String username, String password, String platform,
                      RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "mobile", username);
        // Callers pass the plain password. Only its MD5 digest is put into the map, the same as in
        // localLogin, localAuthorizedLogin, register and resetPassword.
        put(map, "password", Md5Encrypt.stringMD5(password));
        put(map, "platform", platform);
        send("A127", map, listener);
    }

    //局域网登录
    public void localLogin(Context context, String username, String password,
                           RequestResultListener listener) {
        HashMap<String, Object> map = params();
        // The LAN login sends the account under "username", where the cloud login uses "mobile".
        put(map, "username", username);
        put(map, "password", Md5Encrypt.stringMD5(password));
        send("A95", map, listener);
    }

    //第三方登录
    public void localAuthorizedLogin(Context context, String username, String password,
                                     RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "mobile", username);
        put(map, "password", Md5Encrypt.stringMD5(password));
        // Also sends the user id held in Constant.USERID at call time, alongside the credentials.
        put(map, "userId", Constant.USERID);
        send("A96", map, listener);
    }

    //手机号验证
    public void mobileVerify(Context context, String mobile, RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "mobile", mobile);
        send("A124", map, listener);
    }

    //短信验证
    public void smsVerify(Context context, String mobile, RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "mobile", mobile);
        // Sends the same single "mobile" key as mobileVerify; only the command code differs.
        send("A125", map, listener);
    }

    //注册
    public void register(Context context, String mobile, String password, String sms,
                         String platform, RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "mobile", mobile);
        put(map, "password", Md5Encrypt.stringMD5(password));
        put(map, "sms", sms);
        put(map, "platform", platform);
        send("A123", map, listener);
    }

    //重置密码 (forgotten password: the code sent to the mobile)
    public void resetPassword(Context context, String mobile, String password, String sms,
                              String smsToken, RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "mobile", mobile);
        put(map, "password", Md5Encrypt.stringMD5(password));
        put(map, "sms", sms);
        // Both the SMS code and smsToken are sent with the hashed new password, so the caller
        // needs both values from the SMS step.
        put(map, "smsToken", smsToken);
        send("A126", map, listener);
    }

    //重置云端密码 (both already MD5)
    public void resetCloudPassword(Context context, String oldPassword, String newPassword,
                                   RequestResultListener listener) {
        HashMap<String, Object> map = params();
        // No hashing happens here. Plain text passed in would be sent as plain text.
        put(map, "oldPassword", oldPassword);
        put(map, "newPassword", newPassword);
        send("A63", map, listener);
    }

    //修改用户信息
    public void updateUserInfo(Context context, User user, RequestResultListener listener) {
        // Every field of the User is copied to a top-level key rather than nested under one key.
        // The removal and the token entry are then applied on top of those copied fields.
        HashMap<String, Object> map = fields(user);
        map.remove("hostId"); // the user's gateway list is not editable here
        put(map, "token", Constant.TOKEN);
        send("A62", map, listener);
    }

    //获取用户信息
    public void queryUserInfo(Context context, String userId, String mobile,
                              RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "id", userId);
        put(map, "mobile", mobile);
        send("A60", map, listener);
    }

    //退出登录
    public void logout(Context context, RequestResultListener listener) {
        send("A61", params(), listener);
    }

    //修改用户的别名
    public void updateAlias(Context context, String hostId, String userId, String remark,
                            String alias, RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "hostId", hostId);
        put(map, "userId", userId);
        put(map, "remark", remark);
        put(map, "alias", alias);
        send("A66", map, listener);
    }

    //修改hgc名字
    public void updataGatewayName(Context context, String hostId, String gatewayName,
                                  RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "hostId", hostId);
        // Takes the gateway id as an argument instead of relying on the current gateway, so any of
        // the user's gateways can be renamed.
        put(map, "name", gatewayName);
        send("A1", map, listener);
    }
}
