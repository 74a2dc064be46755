package com.velrifen.jiaweishi.utils;

import android.content.Context;
import android.os.Bundle;

import com.velrifen.jiaweishi.common.BaseApplication;

/**
 * Handling of a push notification while the app is in the foreground.
 */
public class PublicMethod {
    private static PublicMethod instance;

    public static synchronized PublicMethod getInstance() {
        if (instance == null) {
            instance = new PublicMethod();
        }
        return instance;
    }

    /** Shows the notification text inside the app instead of in the status bar. */
    public void dealWithJPushResult(Bundle extras, Context context) {
        if (extras == null) {
            return;
        }
        String alert = extras.getString("cn.jpush.android.ALERT");
        Loger.v("PublicMethod", "push: " + alert);
        BaseApplication.showToast(alert);
    }
}
