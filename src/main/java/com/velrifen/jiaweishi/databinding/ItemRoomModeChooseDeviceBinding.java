/*
 * Declares the shared surface of the item_room_mode_choose_device binding: the check box and row
 * layout as public fields, the ModeDevice slot, and static inflate and bind factories. Each
 * factory passes this layout resource to DataBindingUtil, which returns the concrete subclass. The
 * overloads without a component use the default one. Subclasses implement setModel to store the
 * model and schedule a rebind.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.model.ModeDevice;

/**
 * Base binding for item_room_mode_choose_device: a device row with its check box.
 */
public abstract class ItemRoomModeChooseDeviceBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the mapped views, and never null after that.
   */
  @NonNull
  public final CheckBox cbDevice;

  @NonNull
  public final LinearLayout llDeviceItem;

  @Bindable
  protected ModeDevice mModel;

  /**
   * _localFieldCount is the number of observable objects the subclass watches.
   */
  protected ItemRoomModeChooseDeviceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CheckBox cbDevice, LinearLayout llDeviceItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbDevice = cbDevice;
    this.llDeviceItem = llDeviceItem;
  }

  public abstract void setModel(@Nullable ModeDevice model);

  @Nullable
  public ModeDevice getModel() {
    return mModel;
  }

  @NonNull
  public static ItemRoomModeChooseDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRoomModeChooseDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds because this layout resource maps to a subclass of this type.
    return (ItemRoomModeChooseDeviceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_room_mode_choose_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomModeChooseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds the root view itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomModeChooseDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRoomModeChooseDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated item_room_mode_choose_device layout, because the
    // cast fails for a view of another layout.
    return (ItemRoomModeChooseDeviceBinding)bind(component, view, R.layout.item_room_mode_choose_device);
  }
}
