/*
 * Binding adapters for boolean visibility and for a SakaProgressBar's progress and enabled state.
 */
package com.velrifen.jiaweishi.mvvmcomponent.databindingadapters;

import android.databinding.BindingAdapter;
import android.view.View;

import com.rangaofei.sakaprogressbarlibrary.SakaProgressBar;

public class ViewAttrAdapter {
    @BindingAdapter("android:visibility")
    public static void setVisibility(View view, boolean visible) {
        // false sets GONE, which also removes the view from layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike android:visibility, false here sets INVISIBLE, so the hidden view keeps its layout
     * space.
     */
    @BindingAdapter("visible")
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
    @BindingAdapter("saka_progress")
    public static void setProgress(SakaProgressBar sakaProgressBar, int progress) {
        sakaProgressBar.setProgress(progress);
    }
    @BindingAdapter("saka_enabled")
    public static void setEnabled(SakaProgressBar sakaProgressBar, boolean enabled) {
        sakaProgressBar.setEnabled(enabled);
    }
}
