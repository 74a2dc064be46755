/*
 * Lazy singleton implementing ReqMethod that turns a parameter map into an OkHttp request body in
 * one of three encodings. These are JSON for the local gateway, an AES-encrypted url-encoded body,
 * and plain form fields. RetrofitReq chooses which encoding each action gets.
 */
package com.velrifen.jiaweishi.http.query;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class PacketBody implements ReqMethod {

    private static PacketBody instance = null;

    private PacketBody() {
    }

    public static PacketBody getInstance() {
        if (instance == null) {
            synchronized (PacketBody.class) {
                if (instance == null)
                    instance = new PacketBody();
            }
        }
        return instance;
    }

    @Override
    public RequestBody locReq(Map<String, Object> params) {
        String content = CreateParams.locParams((Map) params);
        return RequestBody.create(CreateParams.JSON, content);
    }

    @Override
    public RequestBody cloudAesReq(Map<String, Object> params) {
        String content = CreateParams.cloudAesParams((Map) params);
        return RequestBody.create(CreateParams.X_WWW, content);
    }

    @Override
    public RequestBody cloudReq(Map<String, Object> params) {
        // Each Param becomes one key=value form field, in array order.
        Param[] param = Param.map2Params(params);
        FormBody.Builder builder = new FormBody.Builder();
        for (Param param1 : param) {
            builder.add(param1.key, param1.value);
        }
        return builder.build();
    }
}
