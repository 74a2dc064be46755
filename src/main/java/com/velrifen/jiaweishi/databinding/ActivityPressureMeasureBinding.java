/*
 * Gives the pressure measurement screen a typed handle on its layout. It holds one final reference
 * per bound view, the bound view model, and static factories. Each factory either inflates
 * R.layout.activity_pressure_measure or wraps a view already inflated from it. The subclass fills
 * every view field through the protected constructor and implements setViewModel. Each factory
 * ends in DataBindingUtil.inflate or the base bind call with the same layout id, so a layout
 * rename has to be changed in all three calls.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.PressureMeasureViewModel;
import com.velrifen.jiaweishi.mvvmcomponent.widgets.LoadingTextView;

public abstract class ActivityPressureMeasureBinding extends LiveDataBinding {
  @NonNull
  public final Button idButtonReset;

  @NonNull
  public final Button idButtonSave;

  @NonNull
  public final LinearLayout idLinear1;

  @NonNull
  public final LinearLayout idLinear2;

  @NonNull
  public final LinearLayout idLinear3;

  @NonNull
  public final LinearLayout idLinear4;

  @NonNull
  public final TextView idTextViewDiastolePressure;

  @NonNull
  public final TextView idTextViewHeartRate;

  @NonNull
  public final TextView idTextViewPressure;

  @NonNull
  public final TextView idTextViewSystolicPressure;

  @NonNull
  public final TextView idTextViewValue;

  @NonNull
  public final LoadingTextView txtPressureTip;

  @Bindable
  protected PressureMeasureViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed local slots the subclass registers with the base
   * class; the implementation passes 1, for the pressure model LiveData. Every view argument comes
   * from the layout scan and is stored once, which is why the fields can be final.
   */
  protected ActivityPressureMeasureBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button idButtonReset, Button idButtonSave, LinearLayout idLinear1,
      LinearLayout idLinear2, LinearLayout idLinear3, LinearLayout idLinear4,
      TextView idTextViewDiastolePressure, TextView idTextViewHeartRate, TextView idTextViewPressure,
      TextView idTextViewSystolicPressure, TextView idTextViewValue, LoadingTextView txtPressureTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idButtonReset = idButtonReset;
    this.idButtonSave = idButtonSave;
    this.idLinear1 = idLinear1;
    this.idLinear2 = idLinear2;
    this.idLinear3 = idLinear3;
    this.idLinear4 = idLinear4;
    this.idTextViewDiastolePressure = idTextViewDiastolePressure;
    this.idTextViewHeartRate = idTextViewHeartRate;
    this.idTextViewPressure = idTextViewPressure;
    this.idTextViewSystolicPressure = idTextViewSystolicPressure;
    this.idTextViewValue = idTextViewValue;
    this.txtPressureTip = txtPressureTip;
  }

  /**
   * Implementations store the model and schedule a rebind. Null is accepted: the views are then
   * bound to default values and clicks do nothing.
   */
  public abstract void setViewModel(@Nullable PressureMeasureViewModel viewModel);

  @Nullable
  public PressureMeasureViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Falls back to DataBindingUtil's default component, which may be null when no app-wide
   * component was set.
   */
  @NonNull
  public static ActivityPressureMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPressureMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityPressureMeasureBinding)DataBindingUtil.<ActivityPressureMeasureBinding>inflate(inflater, R.layout.activity_pressure_measure, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the root is never attached and its layout params are not resolved
   * against a container.
   */
  @NonNull
  public static ActivityPressureMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPressureMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityPressureMeasureBinding)DataBindingUtil.<ActivityPressureMeasureBinding>inflate(inflater, R.layout.activity_pressure_measure, null, false, bindingComponent);
  }

  /**
   * The view is expected to be the root of a hierarchy inflated from activity_pressure_measure.
   */
  public static ActivityPressureMeasureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPressureMeasureBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityPressureMeasureBinding)bind(bindingComponent, view, R.layout.activity_pressure_measure);
  }
}
