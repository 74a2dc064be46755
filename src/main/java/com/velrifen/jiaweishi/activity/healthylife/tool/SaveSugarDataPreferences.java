package com.velrifen.jiaweishi.activity.healthylife.tool;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blood-sugar readings kept on the phone: SharedPreferences "sugar_data", key "records" = JSON array
 * of {"value","time"}, oldest first, the last MAX kept.
 */
public class SaveSugarDataPreferences {

    static final int MAX = 100;

    private static class Instance {
        static SaveSugarDataPreferences instance = new SaveSugarDataPreferences();
    }

    public static SaveSugarDataPreferences getInstance() {
        return Instance.instance;
    }

    /** value in mmol/L, time "yyyy-MM-dd HH:mm". */
    public void writeSugarDataXml(Context context, String value, String time) {
        try {
            append(context.getSharedPreferences("sugar_data", Context.MODE_PRIVATE),
                    new JSONObject().put("value", value).put("time", time));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Adds record to the "records" array of prefs, dropping the oldest beyond MAX. */
    static synchronized void append(SharedPreferences prefs, JSONObject record) throws JSONException {
        JSONArray old = new JSONArray(prefs.getString("records", "[]"));
        JSONArray records = new JSONArray();
        for (int i = Math.max(0, old.length() - MAX + 1); i < old.length(); i++) {
            records.put(old.get(i));
        }
        records.put(record);
        prefs.edit().putString("records", records.toString()).apply();
    }
}
