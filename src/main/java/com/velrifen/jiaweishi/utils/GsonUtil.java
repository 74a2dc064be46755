/*
 * Turns JSON text into one object of a given class, or into a list of that class, using one shared
 * Gson. Parse failures come back as null or as a new empty list instead of an exception.
 */
package com.velrifen.jiaweishi.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    /** Null when the text does not parse. */
    public static <T> T getObject(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** Empty when the text does not parse. */
    public static <T> List<T> getList(String json, Class<T> clazz) {
        try {
            // TypeToken.getParameterized builds the List<clazz> type at runtime, because clazz
            // alone loses the element type; a null result falls through to the empty list below.
            List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            L.e("getList " + e);
        }
        return new ArrayList<>();
    }
}
