/*
 * Binds the view fields of ScaleConnActivity to views in its layout, looked up by resource id, and
 * clears them again. bind fills eleven TextView and LinearLayout fields that the activity's code
 * reads and writes. unbind sets the same eleven fields back to null.
 */
package com.velrifen.jiaweishi.activity.healthylife.weight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;

public class ScaleConnActivity$$ViewBinder<T extends ScaleConnActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks the id up in source and fails with a message naming the
   * field if the view is absent. castView then converts the view to the field's declared type. The
   * fields are therefore set only when every id in the layout is present.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_textViewConnect, "field 'mIdTextViewConnect'");
    target.mIdTextViewConnect = finder.castView(view, R.id.id_textViewConnect, "field 'mIdTextViewConnect'");
    view = finder.findRequiredView(source, R.id.id_textViewKg, "field 'mIdTextViewKg'");
    target.mIdTextViewKg = finder.castView(view, R.id.id_textViewKg, "field 'mIdTextViewKg'");
    view = finder.findRequiredView(source, R.id.id_textViewBMI, "field 'mIdTextViewBMI'");
    target.mIdTextViewBMI = finder.castView(view, R.id.id_textViewBMI, "field 'mIdTextViewBMI'");
    view = finder.findRequiredView(source, R.id.id_textViewBodyFatRatio, "field 'mIdTextViewBodyFatRatio'");
    target.mIdTextViewBodyFatRatio = finder.castView(view, R.id.id_textViewBodyFatRatio, "field 'mIdTextViewBodyFatRatio'");
    view = finder.findRequiredView(source, R.id.id_textViewMuscleRate, "field 'mIdTextViewMuscleRate'");
    target.mIdTextViewMuscleRate = finder.castView(view, R.id.id_textViewMuscleRate, "field 'mIdTextViewMuscleRate'");
    view = finder.findRequiredView(source, R.id.id_textViewWaterContent, "field 'mIdTextViewWaterContent'");
    target.mIdTextViewWaterContent = finder.castView(view, R.id.id_textViewWaterContent, "field 'mIdTextViewWaterContent'");
    view = finder.findRequiredView(source, R.id.id_textViewBone, "field 'mIdTextViewBone'");
    target.mIdTextViewBone = finder.castView(view, R.id.id_textViewBone, "field 'mIdTextViewBone'");
    view = finder.findRequiredView(source, R.id.id_textViewBasalMetabolism, "field 'mIdTextViewBasalMetabolism'");
    target.mIdTextViewBasalMetabolism = finder.castView(view, R.id.id_textViewBasalMetabolism, "field 'mIdTextViewBasalMetabolism'");
    view = finder.findRequiredView(source, R.id.id_textViewSave, "field 'mIdTextViewSave'");
    target.mIdTextViewSave = finder.castView(view, R.id.id_textViewSave, "field 'mIdTextViewSave'");
    view = finder.findRequiredView(source, R.id.id_textViewResert, "field 'mIdTextViewResert'");
    target.mIdTextViewResert = finder.castView(view, R.id.id_textViewResert, "field 'mIdTextViewResert'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.linearLayout, "field 'mLinearLayout'");
  }

  /**
   * Nulls every field that bind assigned, so the target holds no references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mIdTextViewConnect = null;
    target.mIdTextViewKg = null;
    target.mIdTextViewBMI = null;
    target.mIdTextViewBodyFatRatio = null;
    target.mIdTextViewMuscleRate = null;
    target.mIdTextViewWaterContent = null;
    target.mIdTextViewBone = null;
    target.mIdTextViewBasalMetabolism = null;
    target.mIdTextViewSave = null;
    target.mIdTextViewResert = null;
    target.mLinearLayout = null;
  }
}
