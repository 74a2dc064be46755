/*
 * Writes to the Android log at verbose, debug, error or warning level. The one-argument verbose,
 * debug and error forms pass the fixed "Loger" tag to the two-argument forms, and String.valueOf
 * turns a null message into "null".
 */
package com.velrifen.jiaweishi.utils;

import android.util.Log;

/**
 * Logger with an optional tag; the one-argument forms use a default tag.
 */
public class Loger {
    private static final String TAG = "Loger";

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
