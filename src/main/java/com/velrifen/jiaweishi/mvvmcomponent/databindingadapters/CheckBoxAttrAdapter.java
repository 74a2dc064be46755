/*
 * Binding adapters for android:checked that accept either a boolean or a string; the string form
 * counts only "1" as checked.
 */
package com.velrifen.jiaweishi.mvvmcomponent.databindingadapters;

import android.databinding.BindingAdapter;
import android.widget.CheckBox;

public class CheckBoxAttrAdapter {


    @BindingAdapter("android:checked")
    public static void setChecked(CheckBox checkBox, String checkedStr) {
        // A null string, "0" or any other text leaves the box unchecked.
        checkBox.setChecked("1".equals(checkedStr));

    }

    @BindingAdapter("android:checked")
    public static void setChecked(CheckBox checkBox, boolean checked) {
        checkBox.setChecked(checked);

    }
}
