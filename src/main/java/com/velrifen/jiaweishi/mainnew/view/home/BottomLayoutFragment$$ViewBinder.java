/*
 * Assigns the fragment's recyclerView field from the layout's recyclerView view in bind and clears
 * it in unbind; no listeners are attached here.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;

public class BottomLayoutFragment$$ViewBinder<T extends com.velrifen.jiaweishi.mainnew.view.home.BottomLayoutFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared; the view and its adapter are left as they are.
        target.recyclerView = null;
    }

}
