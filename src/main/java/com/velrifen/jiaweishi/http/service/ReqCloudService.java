/*
 * Shares one OkHttpClient with 15-second connect, read and write timeouts, and caches one
 * HttpService for the cloud address. getHttpService adds a trailing slash to the address and
 * rebuilds the service only when the result differs from the cached one. create also serves other
 * base URLs and reuses the same client. Both getters are synchronized on the class, so two first
 * calls at once still build a single instance.
 */
package com.velrifen.jiaweishi.http.service;

import com.velrifen.jiaweishi.constant.URLConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit service for the cloud (URLConfig.HTTP); rebuilt when that address changes.
 */
public class ReqCloudService {
    private static OkHttpClient client;
    private static HttpService service;
    private static String baseUrl;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static synchronized HttpService getHttpService() {
        String url = URLConfig.HTTP;
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // Compares the normalized address, so a change of URLConfig.HTTP gives a new service on
        // the next call.
        if (service == null || !url.equals(baseUrl)) {
            service = create(url);
            baseUrl = url;
        }
        return service;
    }

    static HttpService create(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(HttpService.class);
    }
}
