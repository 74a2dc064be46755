/*
 * Declares the abstract binding for the fragment_ele_floor_heating layout. It holds public
 * references to the divider, the three SakaProgressBar bars and the temperature text views, plus
 * the bindable FloorHeatingFragmentViewModel. Every static inflate and bind overload goes through
 * DataBindingUtil and casts the result to this type; the overloads without a component pass the
 * default one. The concrete subclass supplies setViewModel and the actual view updates.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.FloorHeatingFragmentViewModel;
import com.rangaofei.sakaprogressbarlibrary.SakaProgressBar;

public abstract class FragmentEleFloorHeatingBinding extends LiveDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final com.rangaofei.sakaprogressbarlibrary.SakaProgressBar spbTemp;

  @NonNull
  public final com.rangaofei.sakaprogressbarlibrary.SakaProgressBar spbTempAnti;

  @NonNull
  public final com.rangaofei.sakaprogressbarlibrary.SakaProgressBar spbTempHeater;

  @NonNull
  public final LinearLayout txtTempHeater;

  @NonNull
  public final TextView txtTempNow;

  @NonNull
  public final TextView txtTempNowBrief;

  /**
   * Written by the subclass's setViewModel, which also marks the binding dirty; getViewModel
   * returns it as is and may return null.
   */
  @Bindable
  protected FloorHeatingFragmentViewModel mViewModel;

  /**
   * Views arrive already located and cast; _localFieldCount is the number of observer slots the
   * subclass uses.
   */
  protected FragmentEleFloorHeatingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View divider, SakaProgressBar spbTemp, SakaProgressBar spbTempAnti,
      SakaProgressBar spbTempHeater, LinearLayout txtTempHeater, TextView txtTempNow,
      TextView txtTempNowBrief) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.spbTemp = spbTemp;
    this.spbTempAnti = spbTempAnti;
    this.spbTempHeater = spbTempHeater;
    this.txtTempHeater = txtTempHeater;
    this.txtTempNow = txtTempNow;
    this.txtTempNowBrief = txtTempNowBrief;
  }

  public abstract void setViewModel(@Nullable FloorHeatingFragmentViewModel viewModel);

  @Nullable
  public FloorHeatingFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEleFloorHeatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEleFloorHeatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates with the given parent and attach flag; the cast holds only when the layout resource
    // maps to this binding type.
    return (FragmentEleFloorHeatingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_ele_floor_heating, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEleFloorHeatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEleFloorHeatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return (FragmentEleFloorHeatingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_ele_floor_heating, null, false, component);
  }

  public static FragmentEleFloorHeatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEleFloorHeatingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view that is already inflated; the layout resource ID tells the library which
    // implementation to use.
    return (FragmentEleFloorHeatingBinding)bind(component, view, R.layout.fragment_ele_floor_heating);
  }
}
