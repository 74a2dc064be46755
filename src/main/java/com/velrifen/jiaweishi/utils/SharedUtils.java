package com.velrifen.jiaweishi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrifen.jiaweishi.common.BaseApplication;

/**
 * Keeps JSON texts (or other strings) by tag in one preferences file.
 */
public class SharedUtils {
    private static SharedUtils instance;
    private final SharedPreferences sp;

    private SharedUtils() {
        sp = BaseApplication.getAppContext().getSharedPreferences("shared_json", Context.MODE_PRIVATE);
    }

    public static synchronized SharedUtils getInstance() {
        if (instance == null) {
            instance = new SharedUtils();
        }
        return instance;
    }

    public void saveJsonByTag(String tag, String json) {
        sp.edit().putString(tag, json).apply();
    }

    /** The text saved under tag, "" when none. */
    public String getTagSp(String tag) {
        return sp.getString(tag, "");
    }
}
