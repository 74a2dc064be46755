/*
 * Gives the room device list screen typed access to its layout,
 * R.layout.activity_room_device_list. It holds final references to the top bar views and the
 * fragment container, plus static factories that inflate the layout or wrap an already inflated
 * view. No view model or variable is declared, so the binding only exposes views for the hosting
 * code to configure by hand.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Extends ViewDataBinding directly, with no bindable fields.
 */
public abstract class ActivityRoomDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainerFloorHeatingList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ImageView showHome;

  @NonNull
  public final PercentRelativeLayout topBarBg;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes 0 for _localFieldCount because nothing is observed. The eight views are
   * stored once here.
   */
  protected ActivityRoomDeviceListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragmentContainerFloorHeatingList, ImageView ivBack,
      ImageView ivRight, RelativeLayout rlTitle, ImageView showHome, PercentRelativeLayout topBarBg,
      TextView tvRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainerFloorHeatingList = fragmentContainerFloorHeatingList;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.rlTitle = rlTitle;
    this.showHome = showHome;
    this.topBarBg = topBarBg;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses DataBindingUtil's default component, which may be null.
   */
  @NonNull
  public static ActivityRoomDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRoomDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityRoomDeviceListBinding)DataBindingUtil.<ActivityRoomDeviceListBinding>inflate(inflater, R.layout.activity_room_device_list, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent, so the root is left unattached.
   */
  @NonNull
  public static ActivityRoomDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRoomDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityRoomDeviceListBinding)DataBindingUtil.<ActivityRoomDeviceListBinding>inflate(inflater, R.layout.activity_room_device_list, null, false, bindingComponent);
  }

  /**
   * The view must be the root of an activity_room_device_list hierarchy for the cast in the
   * two-argument form to hold.
   */
  public static ActivityRoomDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRoomDeviceListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityRoomDeviceListBinding)bind(bindingComponent, view, R.layout.activity_room_device_list);
  }
}
