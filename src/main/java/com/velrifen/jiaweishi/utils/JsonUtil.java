package com.velrifen.jiaweishi.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads single fields of a reply JSON text.
 */
public class JsonUtil {

    /** The value of key as text ("" when absent, null when json is not an object). */
    public static String parseString(String json, String key) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return null;
        }
    }

    /** The int value of key, -1 when absent or not a number. */
    public static int parseInt(String json, String key) {
        try {
            return new JSONObject(json).getInt(key);
        } catch (Exception e) {
            return -1;
        }
    }

    /** True when "ret" is 0. */
    public static boolean parseStateCode(String json) {
        return parseInt(json, "ret") == 0;
    }

    public static String ShowMessage(String json) {
        return parseString(json, "msg");
    }

    public static <T> T parseDataObject(String json, Class<T> clazz, String key) {
        try {
            Object value = new JSONObject(json).opt(key);
            return value == null ? null : new Gson().fromJson(value.toString(), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** The array under key as a list (empty when absent). */
    public static <T> List<T> parseDataList(String json, Class<T> clazz, String key) {
        try {
            Object value = new JSONObject(json).opt(key);
            if (value != null) {
                List<T> list = new Gson().fromJson(value.toString(),
                        TypeToken.getParameterized(List.class, clazz).getType());
                if (list != null) {
                    return list;
                }
            }
        } catch (Exception e) {
            L.e("parseDataList " + e);
        }
        return new ArrayList<>();
    }
}
