/*
 * Gives the room mode device picker screen typed access to
 * R.layout.activity_room_mode_choose_device. It holds a RecyclerView, cancel and confirm text
 * views, a bindable RoomModeChooseDeviceViewModel, and static factories that inflate the layout or
 * wrap an inflated view. A subclass passes the views through the protected constructor and
 * implements setViewModel.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeChooseDeviceViewModel;

public abstract class ActivityRoomModeChooseDeviceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvRoomModeChooseDevice;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Read by getViewModel and written by the subclass's setViewModel; it is null until a model is
   * set.
   */
  @Bindable
  protected RoomModeChooseDeviceViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed slots the subclass registers.
   */
  protected ActivityRoomModeChooseDeviceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvRoomModeChooseDevice, TextView tvCancel,
      TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRoomModeChooseDevice = rvRoomModeChooseDevice;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Null is accepted and leaves the model unset.
   */
  public abstract void setViewModel(@Nullable RoomModeChooseDeviceViewModel viewModel);

  @Nullable
  public RoomModeChooseDeviceViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component, which may be null.
   */
  @NonNull
  public static ActivityRoomModeChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRoomModeChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityRoomModeChooseDeviceBinding)DataBindingUtil.<ActivityRoomModeChooseDeviceBinding>inflate(inflater, R.layout.activity_room_mode_choose_device, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityRoomModeChooseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRoomModeChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityRoomModeChooseDeviceBinding)DataBindingUtil.<ActivityRoomModeChooseDeviceBinding>inflate(inflater, R.layout.activity_room_mode_choose_device, null, false, bindingComponent);
  }

  /**
   * The view must be the root of an activity_room_mode_choose_device hierarchy.
   */
  public static ActivityRoomModeChooseDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRoomModeChooseDeviceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityRoomModeChooseDeviceBinding)bind(bindingComponent, view, R.layout.activity_room_mode_choose_device);
  }
}
