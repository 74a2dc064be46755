/*
 * Writes debug, error and info lines to the Android log under one fixed tag; String.valueOf turns
 * a null message into the text "null".
 */
package com.velrifen.jiaweishi.utils;

import android.util.Log;

/**
 * Short logger with one fixed tag.
 */
public class L {
    private static final String TAG = "jws";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
