/*
 * Each child id is searched at most once per parent once it is found; a lookup that returns null
 * is stored as null and repeated on the next call.
 */
package com.velrifen.jiaweishi.mainnew.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches looked-up child views in the parent view's tag.
 */

public class ViewHolder {
    public static <T extends View> T get(View view, int id) {
        // The tag must be null or a SparseArray; any other tag makes this cast throw
        // ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if(viewHolder==null){
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
