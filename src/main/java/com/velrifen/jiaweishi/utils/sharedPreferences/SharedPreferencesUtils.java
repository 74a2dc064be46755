/*
 * Moves session and settings values between the shared Constant fields and one private preferences
 * file. Read methods copy stored values into Constant, and save methods write the current Constant
 * values out. Generic readers and writers take any key. Callers must set the Constant fields
 * before saving, and must call a read method before relying on those fields after a restart.
 */
package com.velrifen.jiaweishi.utils.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velrifen.jiaweishi.constant.Constant;

/**
 * The app's session and settings preferences: one file, values taken from and put into Constant.
 */
public class SharedPreferencesUtils {
    private static final String NAME = "user_prefs";
    private static final String KEY_USERNAME = "login_username";
    private static final String KEY_PASSWORD = "login_password";
    private static final String KEY_HOST_ID = "current_host_id";
    private static final String KEY_HOST_NAME = "current_host_name";
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_KEY = "key";
    private static final String KEY_SESSION = "session";
    private static final String KEY_NEGOTIATE_TOKEN = "negotiate_token";
    private static final String KEY_UNREAD = "unread_message_count";

    /**
     * Every method resolves the same file name, so all of them share one store.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void readLoginUserNameAndPassword(Context context) {
        // Absent keys fall back to the given defaults, so these fields are not null after a read.
        Constant.LOGIN_USERNNME = sp(context).getString(KEY_USERNAME, "");
        Constant.LOGIN_PASSWORD = sp(context).getString(KEY_PASSWORD, "");
    }

    public static void saveLoginUserNameAndPassword(Context context) {
        // apply updates the in-memory store at once and writes to disk in the background. Chaining
        // both puts in one edit commits the pair together.
        sp(context).edit().putString(KEY_USERNAME, Constant.LOGIN_USERNNME)
                .putString(KEY_PASSWORD, Constant.LOGIN_PASSWORD).apply();
    }

    public static void saveCurrentHostIdToPreferences(Context context) {
        sp(context).edit().putString(KEY_HOST_ID, Constant.CURRENTHOSTID)
                .putString(KEY_HOST_NAME, Constant.CURRENTHOSTNAME).apply();
    }

    public static void saveUserInfoToPreferences(Context context) {
        // A null user stores a null string, which SharedPreferences treats as removing the key.
        String json = Constant.LOGIN_USER == null ? null : new Gson().toJson(Constant.LOGIN_USER);
        sp(context).edit().putString(KEY_USER, json).apply();
    }

    public static void saveTokenToPreferences(Context context) {
        saveString(context, KEY_TOKEN, Constant.TOKEN);
    }

    public static void saveKeyToPreferences(Context context) {
        saveString(context, KEY_KEY, Constant.KEY);
    }

    public static void saveSessionToPreferences(Context context) {
        sp(context).edit().putString(KEY_SESSION, Constant.SESSION_KEY)
                .putString(KEY_NEGOTIATE_TOKEN, Constant.NEGOTIATE_TOKEN).apply();
    }

    /**
     * Returns def when no count has been saved yet.
     */
    public static int readUnreadMessageCount(Context context, int def) {
        return sp(context).getInt(KEY_UNREAD, def);
    }

    public static void saveUnreadMessageCount(Context context, int count) {
        sp(context).edit().putInt(KEY_UNREAD, count).apply();
    }

    /**
     * Removes every key in the file, including the unread count and anything written through
     * saveString or saveLong. The Constant fields are left untouched.
     */
    public static void clearAll(Context context) {
        sp(context).edit().clear().apply();
    }

    public static String readString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    /**
     * Shares the file with the fixed keys above, so a caller-chosen key equal to one of them
     * overwrites that value.
     */
    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static long readLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
