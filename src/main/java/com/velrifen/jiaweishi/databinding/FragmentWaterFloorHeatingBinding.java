/*
 * Exposes the fragment_water_floor_heating layout as a typed binding that holds the SeekArc and
 * the SakaCircleProgressBar, plus the bindable view model. The static inflate and bind methods
 * pass the layout id to DataBindingUtil or ViewDataBinding.bind, which build the concrete subclass
 * and return it cast to this type. That subclass fills the two view fields through the constructor
 * and implements setViewModel, which writes the mViewModel field that getViewModel reads.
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

import com.rangaofei.sakaprogressbarlibrary.SakaCircleProgressBar;
import com.triggertrap.seekarc.SeekArc;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.FloorHeatingFragmentViewModel;

/**
 * Base binding for fragment_water_floor_heating: the temperature dial (saTempFloor) with its drag
 * pointer (ivPointer).
 */
public abstract class FragmentWaterFloorHeatingBinding extends LiveDataBinding {
  @NonNull
  public final SakaCircleProgressBar ivPointer;

  @NonNull
  public final SeekArc saTempFloor;

  /**
   * Written by the subclass's setViewModel and null until then.
   */
  @Bindable
  protected FloorHeatingFragmentViewModel mViewModel;

  /**
   * The parameters follow the alphabetical order of the field names, so the pointer comes first;
   * the two types differ, so a swap would not compile.
   */
  protected FragmentWaterFloorHeatingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, SakaCircleProgressBar ivPointer, SeekArc saTempFloor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPointer = ivPointer;
    this.saTempFloor = saTempFloor;
  }

  public abstract void setViewModel(@Nullable FloorHeatingFragmentViewModel viewModel);

  @Nullable
  public FloorHeatingFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWaterFloorHeatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaterFloorHeatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (FragmentWaterFloorHeatingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_water_floor_heating, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaterFloorHeatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller attaches the returned
    // root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWaterFloorHeatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWaterFloorHeatingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects a view that was inflated from fragment_water_floor_heating.
    return (FragmentWaterFloorHeatingBinding)bind(component, view, R.layout.fragment_water_floor_heating);
  }
}
