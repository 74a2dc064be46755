package com.velrifen.jiaweishi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String FORMAT_Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_Y_M_D_H_M_2 = "yyyy-MM-dd HH:mm";
    private static final long FAST_CLICK_MS = 800;
    private static long lastClickTime;

    /** Current time in milliseconds. */
    public static long getCurrentstamp() {
        return System.currentTimeMillis();
    }

    /** A millisecond stamp formatted with the given pattern. */
    public static String formatStamp2Time(long stamp, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(stamp));
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return formatStamp2Time(getCurrentstamp(), FORMAT_Y_M_D_H_M_S);
    }

    /** True when called again within a short time, to drop double taps. */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < FAST_CLICK_MS;
        lastClickTime = time;
        return fast;
    }
}
