/*
 * Declares the typed view holder for the item_room_device_list layout, holding an icon, three text
 * views and a bindable RoomDeviceListModel. The static inflate and bind methods pass the layout id
 * to the data binding library and cast the result to this type. The subclass implements setModel
 * to schedule refreshing the widgets from the model.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.models.RoomDeviceListModel;

public abstract class ItemRoomDeviceListBinding extends ViewDataBinding {
  /**
   * In binding, icon receives the model's icon value, name its title, and tvBrand its subtitle.
   * tvStatus receives a connected or disconnected label chosen from the model's state.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvStatus;

  /**
   * Holds the last value given to setModel, and is null until one is set. getModel returns it
   * without causing a rebind.
   */
  @Bindable
  protected RoomDeviceListModel mModel;

  /**
   * Widgets are fixed at construction, and the subclass passes 0 observable fields.
   */
  protected ItemRoomDeviceListBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView icon, TextView name, TextView tvBrand, TextView tvStatus) {
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.name = name;
    this.tvBrand = tvBrand;
    this.tvStatus = tvStatus;
  }

  public abstract void setModel(@Nullable RoomDeviceListModel model);

  @Nullable
  public RoomDeviceListModel getModel() {
    return mModel;
  }

  /**
   * Overloads without a component fall back to the library's default. Those without a root inflate
   * detached, with attachToRoot false.
   */
  @NonNull
  public static ItemRoomDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRoomDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemRoomDeviceListBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_room_device_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemRoomDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRoomDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemRoomDeviceListBinding)android.databinding.DataBindingUtil.<ItemRoomDeviceListBinding>inflate(inflater, R.layout.item_room_device_list, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from item_room_device_list rather than inflating a new one.
   */
  public static ItemRoomDeviceListBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomDeviceListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemRoomDeviceListBinding)bind(bindingComponent, view, R.layout.item_room_device_list);
  }
}
