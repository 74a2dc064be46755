/*
 * Exposes the item_camera_alarm layout as a typed binding that holds the thumbnail and delete
 * image views, plus the bindable AlarmMessageInfo. The static inflate and bind methods pass the
 * layout id to DataBindingUtil or ViewDataBinding.bind, which build the concrete subclass and
 * return it cast to this type. That subclass implements setModel, which writes the mModel field
 * that getModel reads.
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
import android.widget.ImageView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.utils.cameralechange.entity.AlarmMessageInfo;

/**
 * Base binding for item_camera_alarm: thumbnail, time and delete button of one alarm.
 */
public abstract class ItemCameraAlarmBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Written by the subclass's setModel and null until then.
   */
  @Bindable
  protected AlarmMessageInfo mModel;

  /**
   * ivDelete comes before ivThumb in field-name order; both are ImageView, so swapping the
   * arguments compiles but exposes the wrong view.
   */
  protected ItemCameraAlarmBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ivDelete, ImageView ivThumb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivThumb = ivThumb;
  }

  public abstract void setModel(@Nullable AlarmMessageInfo model);

  @Nullable
  public AlarmMessageInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ItemCameraAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCameraAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ItemCameraAlarmBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_camera_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCameraAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller attaches the returned
    // root.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCameraAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCameraAlarmBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects a view that was inflated from item_camera_alarm; the result is cast to this type.
    return (ItemCameraAlarmBinding)bind(component, view, R.layout.item_camera_alarm);
  }
}
