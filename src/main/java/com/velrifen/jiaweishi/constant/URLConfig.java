package com.velrifen.jiaweishi.constant;

/**
 * Cloud server address.
 */
public class URLConfig {

    /**
     * Cloud base URL: scheme and host, no trailing "/". Default is the development machine as seen
     * from the emulator; the system property "jiaweishi.http" overrides it.
     */
    public static String HTTP = trimSlash(System.getProperty("jiaweishi.http", "http://10.0.2.2:8090"));

    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
