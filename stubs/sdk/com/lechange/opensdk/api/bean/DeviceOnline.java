// Stand-in for the LeChange open API bean of "deviceOnline".
package com.lechange.opensdk.api.bean;

public class DeviceOnline {
    public static class Response {
        public ResponseData data = new ResponseData();
    }

    public static class ResponseData {
        public String deviceId;
        /** "1" online, "0" offline. */
        public String onLine;
    }
}
