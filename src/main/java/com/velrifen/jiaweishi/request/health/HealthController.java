/*
 * Uploads one health measurement per call (blood pressure, blood sugar or body composition) by
 * copying each argument into a parameter map under a fixed key and sending it with that
 * measurement's command code. Every value is passed as a string, exactly as the caller formatted
 * it. These methods do no parsing or range checking of their own.
 */
package com.velrifen.jiaweishi.request.health;

import android.content.Context;

import com.velrifen.jiaweishi.request.BaseController;
import com.velrifen.jiaweishi.request.RequestResultListener;

import java.util.HashMap;

/**
 * Health measurement uploads (the first argument is the member slot, "0" for the user himself).
 */
public class HealthController extends BaseController {
    private static HealthController instance;

    public static synchronized HealthController getInstance() {
        if (instance == null) {
            instance = new HealthController();
        }
        return instance;
    }

    private HealthController() {
    }

    //设备上报血压值
    public void reportBloodpressure(Context context, String userType, String measureTime,
                                    String maxPressure, String minPressure, String pulse,
                                    String remark, RequestResultListener listener) {
        HashMap<String, Object> map = params();
        // Maximum, minimum and pulse go out under separate keys. Nothing here checks that
        // maxPressure is the larger value, so swapped arguments are sent as they are.
        put(map, "userType", userType);
        put(map, "measureTime", measureTime);
        put(map, "maxPressure", maxPressure);
        put(map, "minPressure", minPressure);
        put(map, "pulse", pulse);
        put(map, "remark", remark);
        send("A114", map, listener);
    }

    //设备上报血糖值 (isAfter: 0/1 breakfast, 2/3 lunch, 4/5 dinner; even = before)
    public void reportBloodSugar(Context context, String userType, String isAfter,
                                 String measureTime, String value, String remark,
                                 RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "userType", userType);
        // isAfter encodes the meal and the timing in one value. For example, "3" is odd and so
        // means after lunch, while "4" is even and means before dinner.
        put(map, "isAfter", isAfter);
        put(map, "measureTime", measureTime);
        put(map, "value", value);
        put(map, "remark", remark);
        send("A113", map, listener);
    }

    //设备上报身体质量 (params: JSON text of muscle, water, bone, Kcal, BMI)
    public void reportBodyweight(Context context, String userType, String measureTime,
                                 String weight, String bodyFat, String params,
                                 RequestResultListener listener) {
        HashMap<String, Object> map = params();
        put(map, "userType", userType);
        put(map, "measureTime", measureTime);
        put(map, "weight", weight);
        put(map, "bodyFat", bodyFat);
        // params is already JSON text, so it is sent as one string value rather than as a nested
        // object; the caller builds it with the muscle, water, bone, Kcal and BMI fields.
        put(map, "params", params);
        send("A112", map, listener);
    }
}
