package com.velrifen.jiaweishi.activity.healthylife.tool;

import android.content.Context;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Texts and colours of the blood-pressure and heart-rate levels. Each entry has "title" (String) and
 * "color" (ARGB int as decimal text).
 */
public class DealWithValues {

    public static final int HEART_RATE_SLOW = 0;
    public static final int HEART_RATE_NORMAL = 1;
    public static final int HEART_RATE_FAST = 2;

    /** Levels 0..6: isolated systolic high, very high, high, slightly high, normal, slightly low, too low. */
    private static final int[] PRESSURE_COLORS = {0xFFE53935, 0xFFB71C1C, 0xFFE53935, 0xFFFB8C00, 0xFF43A047, 0xFF1E88E5, 0xFF3949AB};
    /** Slow, normal, fast. */
    private static final int[] HEART_RATE_COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFE53935};

    private static class Instance {
        static DealWithValues instance = new DealWithValues();
    }

    public static DealWithValues getInstance() {
        return Instance.instance;
    }

    public ArrayList<Map<String, Object>> dealWithPressure() {
        return build(R.array.pressure_levels, PRESSURE_COLORS);
    }

    public ArrayList<Map<String, Object>> dealWithHeartRate() {
        return build(R.array.heart_rate_levels, HEART_RATE_COLORS);
    }

    /** Index into dealWithHeartRate(): below 60 slow, above 100 fast, else normal (beats per minute). */
    public static int judgeHeartRateState(int pulse) {
        if (pulse < 60) {
            return HEART_RATE_SLOW;
        }
        return pulse > 100 ? HEART_RATE_FAST : HEART_RATE_NORMAL;
    }

    private static ArrayList<Map<String, Object>> build(int titlesRes, int[] colors) {
        Context context = BaseApplication.getInstance().getContext();
        String[] titles = context.getResources().getStringArray(titlesRes);
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", titles[i]);
            map.put("color", String.valueOf(colors[i]));
            list.add(map);
        }
        return list;
    }
}
