/*
 * Binding adapter that maps a temperature from 5 to 35 onto SeekArc progress; a temperature
 * outside that range leaves the arc untouched.
 */
package com.velrifen.jiaweishi.mvvmcomponent.databindingadapters;

import android.databinding.BindingAdapter;

import com.triggertrap.seekarc.SeekArc;

public class SeekArcAttrAdapter {
    private static final int MAX_TEMP = 35;
    private static final int MIN_TEMP = 5;
    private static final int MIN_PROGRESS = 0;
    private static final int MAX_PROGRESS = 270;


    @BindingAdapter("progressTemp")
    public static void setProgressTemp(SeekArc seekArc, int temp) {

        if (temp >= MIN_TEMP && temp <= MAX_TEMP) {
            seekArc.setProgress(tempToProgress(temp));
        } else return;
    }

    private static int tempToProgress(int temp) {
        // Linear scale to 0..100, truncated toward zero: 20 gives 15/30*100 = 50, and 35 gives
        // 100.
        return (int) ((temp - MIN_TEMP) / (float) (MAX_TEMP - MIN_TEMP) * 100);
    }
}
