/*
 * Binds the layout's recyclerView to SceneModeActivity.recyclerView when bind runs, and clears
 * that field when unbind runs.
 */
package com.velrifen.jiaweishi.mainnew.view.mode;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;

public class SceneModeActivity$$ViewBinder<T extends SceneModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, if the layout has no view with this id, so the
    // field is never left null.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
