/*
 * Stores and reads boolean and int values in one private SharedPreferences file named by
 * DEFAULT_SP_NAME, reached through the application context. Writes use apply, which updates the
 * in-memory values at once and saves them to disk in the background.
 */
package com.velrifen.jiaweishi.mvvmcomponent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrifen.jiaweishi.common.BaseApplication;

public final class SPUtil {

    /**
     * 第一次打开应用
     */
    public static final String KEY_FIRST_INSTALL = "key_first_install";

    /**
     * 前一次安装的应用的版本
     */
    public static final String KEY_PRE_VERSION = "key_pre_version";

    // 默认的SP文件的名字
    private static final String DEFAULT_SP_NAME = "boer_icasa";



    public static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = BaseApplication.getAppContext()
                .getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE).edit();

        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * A key that was never written reads as true.
     */
    public static boolean getBoolean(String key) {
        return BaseApplication.getAppContext()
                .getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public static void setInt(String key, int value) {
        SharedPreferences.Editor editor = BaseApplication.getAppContext()
                .getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * A key that was never written reads as -1, which looks the same as a stored -1.
     */
    public static int getInt(String key) {
        return BaseApplication.getAppContext()
                .getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE).getInt(key, -1);
    }
}
