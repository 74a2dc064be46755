/*
 * Contract for building request bodies, with one method per transport: local, encrypted cloud and
 * plain cloud.
 */
package com.velrifen.jiaweishi.http.query;

import java.util.Map;

import okhttp3.RequestBody;

public interface ReqMethod {

    public RequestBody locReq(Map<String, Object> params);

    public RequestBody cloudAesReq(Map<String, Object> params);

    public RequestBody cloudReq(Map<String, Object> params);
}
