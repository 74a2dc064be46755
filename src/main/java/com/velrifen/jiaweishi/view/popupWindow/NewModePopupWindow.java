/*
 * Reads preset names and a parallel typed array of icon resources, and shows them in a grid
 * through IconGridAdapter. A tap closes the popup and passes that preset's name and icon id to the
 * listener.
 */
package com.velrifen.jiaweishi.view.popupWindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velrifen.jiaweishi.R;

/**
 * Preset scene modes (name + icon) shown from the bottom; a tap reports the choice and closes.
 */
public class NewModePopupWindow extends BasePopUpWindow {

    public interface OnItemClickListener {
        void onItemClick(String name, int iconResId);
    }

    private OnItemClickListener listener;

    public NewModePopupWindow(Context context) {
        super(context, R.layout.popup_new_mode);
        final String[] names = context.getResources().getStringArray(R.array.ui_mode_presets);
        TypedArray array = context.getResources().obtainTypedArray(R.array.ui_mode_preset_icons);
        // icons is sized by names, so both arrays line up for the adapter; a missing icon entry
        // becomes 0 through getResourceId's default.
        final int[] icons = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            icons[i] = array.getResourceId(i, 0);
        }
        // The TypedArray is recycled once its ids are copied into icons, and the click handler
        // reads the copy.
        array.recycle();
        GridView grid = (GridView) find(R.id.gv_popup_types);
        grid.setAdapter(new IconGridAdapter(context, names, icons));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(names[position], icons[position]);
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
