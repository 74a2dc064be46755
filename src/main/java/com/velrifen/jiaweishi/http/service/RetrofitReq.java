/*
 * Turns an API name and a parameter map into a ready Retrofit call. getUrl looks the action up in
 * ApiTable and picks a public or local call from Constant.IS_INTERNET_CONN, the action's paths and
 * the known gateway address. cloudUrl then picks the endpoint and body encoding, while locUrl
 * posts JSON to the local service. When no call can be made, getUrl shows a Toast or nothing and
 * returns null.
 */
package com.velrifen.jiaweishi.http.service;

import android.text.TextUtils;
import android.widget.Toast;

import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.http.api.ApiAction;
import com.velrifen.jiaweishi.http.api.ApiTable;
import com.velrifen.jiaweishi.http.query.PacketBody;
import com.velrifen.jiaweishi.http.resp.GeneralResult;

import java.util.Map;

import retrofit2.Call;

public class RetrofitReq {

    private static RetrofitReq instance = null;

    private RetrofitReq() {
    }

    public static RetrofitReq getInstance() {
        if (instance == null) {
            synchronized (RetrofitReq.class) {
                if (instance == null)
                    instance = new RetrofitReq();
            }
        }
        return instance;
    }

    private Call<GeneralResult> cloudUrl(ApiAction api, Map<String, Object> map) {
        HttpService service = ReqCloudService.getHttpService();
        Call<GeneralResult> call = null;
        // Token actions and command actions send the AES body, and all other public actions send
        // plain form fields.
        if (api.getUrlToken()) {
            call = service.cloudType3(api.getCloud(), Constant.NEGOTIATE_TOKEN, PacketBody.getInstance().cloudAesReq(map));
        } else if (api.isCmd()) {
            call = service.cloudType2(api.getCloud(), Constant.USERID, PacketBody.getInstance().cloudAesReq(map));
        } else {
            call = service.cloudType1(api.getCloud(), Constant.USERID, PacketBody.getInstance().cloudReq(map));
        }
        return call;
    }

    private Call<GeneralResult> locUrl(ApiAction api, Map<String, Object> map) {
        HttpService service = ReqLocService.getHttpService();
        return service.locType1(api.getLoc(), PacketBody.getInstance().locReq(map));
    }

    /**
     * Returns null when no route exists, so callers must check before enqueueing. The Toasts need
     * a thread with a Looper, such as the main thread.
     */
    public Call<GeneralResult> getUrl(String api,Map<String, Object> map)
    {
        Call<GeneralResult> call = null;
        ApiAction action = ApiTable.getInstance().getAction(api);
        if (Constant.IS_INTERNET_CONN) {
            if (!TextUtils.isEmpty(action.getCloud())) {
                call = cloudUrl(action,map);
            } else {
                // When online, an action with no public path falls back to the local gateway if
                // its address is known.
                if (!TextUtils.isEmpty(Constant.LOCAL_CONNECTION_IP)) {
                    call = locUrl(action,map);
                } else {
                    Toast.makeText(BaseApplication.getAppContext(),
                            "请将手机和网关连接到同一个局域网中", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // When offline with no gateway address, null is returned without a message.
            if (!TextUtils.isEmpty(Constant.LOCAL_CONNECTION_IP)) {
                if (!TextUtils.isEmpty(action.getLoc())) {
                    call = locUrl(action,map);
                } else {
                    Toast.makeText(BaseApplication.getAppContext(), "请检查网络", Toast.LENGTH_LONG).show();
                }
            }
        }
        return call;
    }
}
