package com.velrifen.jiaweishi.utils.sharedPreferences;

import android.content.Context;

/**
 * The alert sound (1..5) and vibration (0|1) chosen for doorbell notifications.
 */
public class SoundAndVibratorPreferences {
    private static final String NAME = "sound_vibrator";

    /** "sound,vibrate", "5,1" by default. */
    public String readSoundAndVibratorXml(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getInt("sound", 5) + "," + sp.getInt("vibrator", 1);
    }
}
