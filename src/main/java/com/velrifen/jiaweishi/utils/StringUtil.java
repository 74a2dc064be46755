/*
 * Checks strings (empty, blank, mobile number, password, email), reads text from resources and
 * TextViews through the application context, and rewrites device reply JSON. In that rewrite, JSON
 * text held inside each deviceStatus object becomes real JSON objects or arrays.
 */
package com.velrifen.jiaweishi.utils;

import android.widget.TextView;

import com.velrifen.jiaweishi.common.BaseApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Example: "13812345678" matches (a 1, then a digit from 3 to 9, then nine digits, eleven in
     * all); "12812345678" fails on its second digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Unlike isEmpty, a string made only of spaces counts as empty here.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 11-digit mainland mobile number. */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /** 6 to 16 letters or digits. */
    public static boolean checkPassword(String str) {
        return str != null && PASSWORD.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static String getTextViewString(TextView tv) {
        return tv == null ? "" : tv.getText().toString().trim();
    }

    public static String getString(int resId) {
        return BaseApplication.getAppContext().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return BaseApplication.getAppContext().getResources().getStringArray(resId);
    }

    /**
     * Device relate replies may carry deviceStatus fields (value, linked, ...) as JSON text; these
     * are turned into objects so Gson can map them. A reply without such text is returned as is.
     */
    public static String deviceStateStringReplaceMap(String json) {
        if (isEmpty(json)) {
            return json;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray response = root.optJSONArray("response");
            if (response == null) {
                return json;
            }
            boolean changed = false;
            for (int i = 0; i < response.length(); i++) {
                JSONObject item = response.optJSONObject(i);
                // Entries that are not objects, or that have no deviceStatus object, are skipped
                // rather than treated as errors.
                JSONObject status = item == null ? null : item.optJSONObject("deviceStatus");
                if (status == null) {
                    continue;
                }
                Iterator<String> keys = status.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object v = status.opt(key);
                    // Example: {"value":"{\"on\":1}"} becomes {"value":{"on":1}}; a plain value
                    // such as "on" stays a string, because after trimming it starts with neither a
                    // brace nor a bracket.
                    if (v instanceof String) {
                        String s = ((String) v).trim();
                        if (s.startsWith("{")) {
                            status.put(key, new JSONObject(s));
                            changed = true;
                        } else if (s.startsWith("[")) {
                            status.put(key, new JSONArray(s));
                            changed = true;
                        }
                    }
                }
            }
            // A reply with nothing to convert comes back as the very same string, so its
            // formatting is kept. Any parse error, including badly formed nested text, also
            // returns the input unchanged, even if earlier keys were already converted.
            return changed ? root.toString() : json;
        } catch (Exception e) {
            return json;
        }
    }
}
