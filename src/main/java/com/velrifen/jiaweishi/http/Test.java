/*
 * Fires one-off asynchronous requests through RetrofitReq and logs whatever comes back. Each
 * static method builds an optional parameter map, asks the RetrofitReq singleton for a Call by API
 * name, and enqueues it with an anonymous ReqCallback whose onSuccess and onFail only write to
 * Loger. The names passed are ApiTable.API constant names, given either as literals or via name().
 * The methods share no state and can be called in any order.
 */
package com.velrifen.jiaweishi.http;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.http.api.ApiTable;
import com.velrifen.jiaweishi.http.resp.GeneralResult;
import com.velrifen.jiaweishi.http.resp.ReqCallback;
import com.velrifen.jiaweishi.http.service.RetrofitReq;
import com.velrifen.jiaweishi.model.mode.PannelModeBean;
import com.velrifen.jiaweishi.utils.Loger;
import com.velrifen.jiaweishi.utils.Md5Encrypt;
import com.velrifen.jiaweishi.utils.sign.MD5Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class Test {

    //查询所有情景模式
    public static void test1() {
        // "A6" is the constant whose ApiTable entry has loc "/plan/allModes"; null is passed
        // instead of a parameter map.
        Call<GeneralResult> url = RetrofitReq.getInstance().getUrl("A6", null);
        // getUrl can hand back null, so enqueue runs only when a Call came back; otherwise the
        // method does nothing.
        if (url != null)
            url.enqueue(new ReqCallback<Map<String, List<PannelModeBean>>>() {
                @Override
                protected void onSuccess(Map<String, List<PannelModeBean>> data) {
                    Loger.v("gl", "data===" + data);
                }

                @Override
                protected void onFail(String msg) {
                    Loger.v("gl", "data===" + msg);
                }
            });
    }

    //更新真实token
    public static void test2() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("mobile", Constant.LOGIN_USERNNME);
        // The password is hashed with MD5Utils.MD5 before sending, while test3 hashes with a
        // different helper, Md5Encrypt.stringMD5.
        reqMap.put("password", MD5Utils.MD5(Constant.LOGIN_PASSWORD));
        reqMap.put("key", Constant.SESSION_KEY);
        // The literal must match the enum constant name exactly, suffix included, because
        // ApiTable's lookup compares names with equals.
        Call url = RetrofitReq.getInstance().getUrl("A219_updateRealToken", reqMap);
        if (url != null)
            url.enqueue(new ReqCallback() {

                @Override
                protected void onSuccess(Object data) {
                    Loger.v("data===" + data);
                }

                @Override
                protected void onFail(String msg) {
                    Loger.v("gl", "data===" + msg);
                }
            });
    }

    //重置密码
    public static void test3() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("password", Md5Encrypt.stringMD5("123456"));
        reqMap.put("sms", "1");
        reqMap.put("smsToken", "");
        Call url = RetrofitReq.getInstance().getUrl("A126", reqMap);
        if (url != null)
            url.enqueue(new ReqCallback() {
                @Override
                protected void onSuccess(Object data) {
                    if (data != null)
                        Loger.v("data===" + data);
                    else
                        Loger.v("data===null");
                }

                @Override
                protected void onFail(String msg) {
                    Loger.v("gl", "data===" + msg);
                }
            });
    }

    public static void test4() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("type", "all");
        // name() yields "A90", so renaming the constant keeps this call in step, unlike the string
        // literals used above.
        Call url = RetrofitReq.getInstance().getUrl(ApiTable.API.A90.name(), reqMap);
        if (url != null)
            url.enqueue(new ReqCallback() {

                @Override
                protected void onSuccess(Object data) {
                    if (data != null)
                        Loger.v("data===" + data);
                    else
                        Loger.v("data===null");
                }

                @Override
                protected void onFail(String msg) {
                    Loger.v("gl", "data===" + msg);
                }
            });
    }

}
