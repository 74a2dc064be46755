package com.velrifen.jiaweishi.utils;

import com.velrifen.jiaweishi.common.BaseApplication;

/**
 * Short system toasts from anywhere, with the application context.
 */
public class ToastHelper {
    public static void showShortMsg(int resId) {
        showShortMsg(BaseApplication.getAppContext().getString(resId));
    }

    public static void showShortMsg(String msg) {
        BaseApplication.showToastShort(msg);
    }
}
