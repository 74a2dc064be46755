/*
 * Binding adapters that accept long values for a SeekBar's max and progress. Each value is
 * narrowed to int with a plain cast, so values beyond int range wrap around.
 */
package com.velrifen.jiaweishi.mvvmcomponent.databindingadapters;

import android.databinding.BindingAdapter;
import android.widget.SeekBar;

public class SeekBarAttrAdapter {

    @BindingAdapter("android:max")
    public static void setMax(SeekBar seekBar, long max) {
        seekBar.setMax((int) max);
    }

    @BindingAdapter("android:progress")
    public static void setProgress(SeekBar seekBar, long progress) {
        seekBar.setProgress((int) progress);
    }
}
