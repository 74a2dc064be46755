/*
 * Exposes the item_camera_device layout as a typed binding that holds only the bindable
 * CameraDeviceModel and no view fields. The static inflate and bind methods pass the layout id to
 * DataBindingUtil or ViewDataBinding.bind, which build the concrete subclass and return it cast to
 * this type. That subclass implements setModel, which writes the mModel field that getModel reads.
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

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.models.CameraDeviceModel;

/**
 * Base binding for item_camera_device: one camera row.
 */
public abstract class ItemCameraDeviceBinding extends ViewDataBinding {
  /**
   * Null until setModel is called; getModel returns it as it is.
   */
  @Bindable
  protected CameraDeviceModel mModel;

  /**
   * Only the local field count is passed on, because this binding keeps no view references.
   */
  protected ItemCameraDeviceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable CameraDeviceModel model);

  @Nullable
  public CameraDeviceModel getModel() {
    return mModel;
  }

  @NonNull
  public static ItemCameraDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCameraDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ItemCameraDeviceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_camera_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCameraDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller attaches the returned
    // root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCameraDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCameraDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects a view that was inflated from item_camera_device; the result is cast to this type.
    return (ItemCameraDeviceBinding)bind(component, view, R.layout.item_camera_device);
  }
}
