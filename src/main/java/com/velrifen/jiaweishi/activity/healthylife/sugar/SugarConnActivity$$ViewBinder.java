/*
 * Binds the seven views of SugarConnActivity's layout to its fields and clears them again. bind
 * looks up each view by resource id through ButterKnife's Finder and casts it to the field's type.
 * unbind sets the same seven fields to null so the activity no longer holds the views.
 */
package com.velrifen.jiaweishi.activity.healthylife.sugar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;

public class SugarConnActivity$$ViewBinder<T extends com.velrifen.jiaweishi.activity.healthylife.sugar.SugarConnActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view and casts it. The string names the target field in the error
   * the Finder raises when the view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_textViewConnect, "field 'mIdTextViewConnect'");
    target.mIdTextViewConnect = finder.castView(view, R.id.id_textViewConnect, "field 'mIdTextViewConnect'");
    view = finder.findRequiredView(source, R.id.id_textViewDinnerBefore, "field 'mIdTextViewDinnerBefore'");
    target.mIdTextViewDinnerBefore = finder.castView(view, R.id.id_textViewDinnerBefore, "field 'mIdTextViewDinnerBefore'");
    view = finder.findRequiredView(source, R.id.id_textViewDinnerAfter, "field 'mIdTextViewDinnerAfter'");
    target.mIdTextViewDinnerAfter = finder.castView(view, R.id.id_textViewDinnerAfter, "field 'mIdTextViewDinnerAfter'");
    view = finder.findRequiredView(source, R.id.id_textViewValue, "field 'mIdTextViewValue'");
    target.mIdTextViewValue = finder.castView(view, R.id.id_textViewValue, "field 'mIdTextViewValue'");
    view = finder.findRequiredView(source, R.id.id_textViewSave, "field 'mIdTextViewSave'");
    target.mIdTextViewSave = finder.castView(view, R.id.id_textViewSave, "field 'mIdTextViewSave'");
    view = finder.findRequiredView(source, R.id.id_textViewResert, "field 'mIdTextViewResert'");
    target.mIdTextViewResert = finder.castView(view, R.id.id_textViewResert, "field 'mIdTextViewResert'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.linearLayout, "field 'mLinearLayout'");
  }

  /**
   * Clears exactly the fields bind set; calling it before bind only writes nulls.
   */
  @Override public void unbind(T target) {
    target.mIdTextViewConnect = null;
    target.mIdTextViewDinnerBefore = null;
    target.mIdTextViewDinnerAfter = null;
    target.mIdTextViewValue = null;
    target.mIdTextViewSave = null;
    target.mIdTextViewResert = null;
    target.mLinearLayout = null;
  }
}
