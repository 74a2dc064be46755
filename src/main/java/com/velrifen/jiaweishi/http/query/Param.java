/*
 * Turns a map of request values into Param pairs of key and text. map2Params drops null keys and
 * values and Gson nulls. Strings and boxed primitives go as their plain text, org.json objects and
 * non-primitive Gson elements as JSON text, and Gson primitives as their bare value. Any other
 * object goes through a Gson instance created on first need. A null map gives an empty array.
 */
package com.velrifen.jiaweishi.http.query;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One plain form field; objects are sent as their JSON text.
 */
public class Param {
    public String key;
    public String value;

    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static Param[] map2Params(Map<String, Object> map) {
        if (map == null) {
            return new Param[0];
        }
        List<Param> list = new ArrayList<>();
        // Gson is built only when a value needs it, so a map of plain values never creates one.
        Gson gson = null;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object v = entry.getValue();
            if (entry.getKey() == null || v == null) {
                continue; // FormBody rejects nulls
            }
            String text;
            if (v instanceof String) {
                text = (String) v;
            } else if (v instanceof Number || v instanceof Boolean || v instanceof Character) {
                text = String.valueOf(v);
            } else if (v instanceof JSONObject || v instanceof JSONArray) {
                text = v.toString();
            } else if (v instanceof JsonElement) {
                JsonElement e = (JsonElement) v;
                if (e.isJsonNull()) {
                    // A JsonNull is dropped, the same as a Java null.
                    continue;
                }
                // A primitive sends its bare value: JsonPrimitive "abc" gives abc, where toString
                // would give it in quotes. Arrays and objects send their JSON text.
                text = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            } else {
                if (gson == null) {
                    gson = new Gson();
                }
                // For example, a List holding 1 and 2 becomes the text [1,2].
                text = gson.toJson(v);
            }
            list.add(new Param(entry.getKey(), text));
        }
        // The pairs follow the iteration order of the given map.
        return list.toArray(new Param[0]);
    }
}
