package com.velrifen.jiaweishi.http.service;

import com.velrifen.jiaweishi.constant.Constant;

/**
 * Retrofit service for the gateway on the LAN (Constant.LOCAL_CONNECTION_IP, port 8080 unless the
 * system property "jiaweishi.gateway.port" says otherwise); rebuilt when the address changes.
 */
public class ReqLocService {
    private static HttpService service;
    private static String baseUrl;

    public static synchronized HttpService getHttpService() {
        String url = "http://" + Constant.LOCAL_CONNECTION_IP + ":"
                + System.getProperty("jiaweishi.gateway.port", "8080") + "/";
        if (service == null || !url.equals(baseUrl)) {
            service = ReqCloudService.create(url);
            baseUrl = url;
        }
        return service;
    }
}
