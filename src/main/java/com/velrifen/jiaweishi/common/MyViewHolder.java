/*
 * Wraps one row view, stores itself as the row's tag so the adapter can find it again on reuse,
 * and caches child views by id.
 */
package com.velrifen.jiaweishi.common;

import android.util.SparseArray;
import android.view.View;

/**
 * Row holder of MyBaseAdapter; finds each child view once and keeps it.
 */
public class MyViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public MyViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        // A miss runs findViewById once and stores the result. An id that isn't in the row yields
        // null and is looked up again the next time.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
