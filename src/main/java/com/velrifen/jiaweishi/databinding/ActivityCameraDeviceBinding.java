/*
 * Exposes the activity_camera_device layout as a typed binding. The static inflate and bind
 * methods pass the layout id to DataBindingUtil or ViewDataBinding.bind, which build the concrete
 * subclass and return it cast to this type. That subclass hands the RecyclerView to the
 * constructor and implements setViewModel, which writes the shared mViewModel field that
 * getViewModel reads.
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
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.CameraDeviceViewModel;

/**
 * Base binding for activity_camera_device: the list of the home's cameras.
 */
public abstract class ActivityCameraDeviceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCameras;

  /**
   * Written by the subclass's setViewModel and null until then, so getViewModel returns null
   * before a view model is set.
   */
  @Bindable
  protected CameraDeviceViewModel mViewModel;

  /**
   * The caller passes the RecyclerView it found in the inflated tree; the field is final, so it is
   * set once here and never replaced.
   */
  protected ActivityCameraDeviceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView rvCameras) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCameras = rvCameras;
  }

  public abstract void setViewModel(@Nullable CameraDeviceViewModel viewModel);

  @Nullable
  public CameraDeviceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCameraDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCameraDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ActivityCameraDeviceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_camera_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller must attach the returned
    // root view itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view that was inflated from activity_camera_device; the result is cast to this type.
   */
  public static ActivityCameraDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCameraDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityCameraDeviceBinding)bind(component, view, R.layout.activity_camera_device);
  }
}
