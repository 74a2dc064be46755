/*
 * Binds the fragment's llContent field to the llContent view in the given source, casting it to
 * LinearLayout, and sets the field back to null on unbind so the fragment stops holding the view.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;

public class GatewayFragment$$ViewBinder<T extends com.velrifen.jiaweishi.mainnew.view.home.GatewayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llContent, "field 'llContent'");
    target.llContent = (LinearLayout) finder.castView(view, R.id.llContent, "field 'llContent'");
  }

  @Override public void unbind(T target) {
    target.llContent = null;
  }
}
