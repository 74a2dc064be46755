/*
 * Declares the typed view holder for the item_mode_setting_device layout, with public widget
 * references fixed at construction and one bindable RoomModeDeviceModel. The static inflate and
 * bind entry points pass the layout id to the data binding library, which creates the concrete
 * subclass and returns it cast to this type. Callers then hand a model to setModel, which the
 * subclass implements by storing it and scheduling the widgets to be refreshed. getModel only
 * reads the stored field back.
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
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.models.RoomModeDeviceModel;

public abstract class ItemModeSettingDeviceBinding extends ViewDataBinding {
  /**
   * Row containers for the item. In the subclass, llDeviceInfo and llLightAdjustPannel are found
   * by view id, while the others are found by layout tag. llLightAdjust and the four llSwitch rows
   * get their visibility from model flags during binding.
   */
  @NonNull
  public final LinearLayout llDeviceInfo;

  @NonNull
  public final LinearLayout llLightAdjust;

  @NonNull
  public final LinearLayout llLightAdjustPannel;

  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final LinearLayout llSwitch1;

  @NonNull
  public final LinearLayout llSwitch2;

  @NonNull
  public final LinearLayout llSwitch3;

  /**
   * These radio buttons, rgLightAdjust and seekBarAdjust are only looked up by id. Binding never
   * writes to them, so their checked state and progress stay as the layout or other callers leave
   * them.
   */
  @NonNull
  public final RadioButton rbLightAdjustBright;

  @NonNull
  public final RadioButton rbLightAdjustFilm;

  @NonNull
  public final RadioButton rbLightAdjustHazy;

  @NonNull
  public final RadioButton rbLightAdjustOff;

  @NonNull
  public final RadioButton rbLightAdjustRhythm;

  @NonNull
  public final RadioButton rbLightAdjustWarm;

  @NonNull
  public final RadioGroup rgLightAdjust;

  @NonNull
  public final SeekBar seekBarAdjust;

  /**
   * Each toggle's checked state comes from a model flag. toggleButton1 to toggleButton3 also take
   * their visibility from a separate flag, while toggleButton gets no visibility call of its own.
   */
  @NonNull
  public final CheckedTextView toggleButton;

  @NonNull
  public final CheckedTextView toggleButton1;

  @NonNull
  public final CheckedTextView toggleButton2;

  @NonNull
  public final CheckedTextView toggleButton3;

  /**
   * tvDeviceName shows the model's device name. The four child labels show lightName,
   * lightOneName, lightTwoName and lightThreeName, in that order.
   */
  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNameChild;

  @NonNull
  public final TextView tvDeviceNameChild1;

  @NonNull
  public final TextView tvDeviceNameChild2;

  @NonNull
  public final TextView tvDeviceNameChild3;

  /**
   * Holds the last model passed to setModel, which may be null. With a null model, binding writes
   * null texts and false flags.
   */
  @Bindable
  protected RoomModeDeviceModel mModel;

  /**
   * localFieldCount is the number of observable fields the base class tracks, and the subclass
   * passes 0. Every widget is assigned once here, so each reference stays fixed for the life of
   * the binding.
   */
  protected ItemModeSettingDeviceBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, LinearLayout llDeviceInfo, LinearLayout llLightAdjust,
      LinearLayout llLightAdjustPannel, LinearLayout llSwitch, LinearLayout llSwitch1,
      LinearLayout llSwitch2, LinearLayout llSwitch3, RadioButton rbLightAdjustBright,
      RadioButton rbLightAdjustFilm, RadioButton rbLightAdjustHazy, RadioButton rbLightAdjustOff,
      RadioButton rbLightAdjustRhythm, RadioButton rbLightAdjustWarm, RadioGroup rgLightAdjust,
      SeekBar seekBarAdjust, CheckedTextView toggleButton, CheckedTextView toggleButton1,
      CheckedTextView toggleButton2, CheckedTextView toggleButton3, TextView tvDeviceName,
      TextView tvDeviceNameChild, TextView tvDeviceNameChild1, TextView tvDeviceNameChild2,
      TextView tvDeviceNameChild3) {
    super(bindingComponent, root, localFieldCount);
    this.llDeviceInfo = llDeviceInfo;
    this.llLightAdjust = llLightAdjust;
    this.llLightAdjustPannel = llLightAdjustPannel;
    this.llSwitch = llSwitch;
    this.llSwitch1 = llSwitch1;
    this.llSwitch2 = llSwitch2;
    this.llSwitch3 = llSwitch3;
    this.rbLightAdjustBright = rbLightAdjustBright;
    this.rbLightAdjustFilm = rbLightAdjustFilm;
    this.rbLightAdjustHazy = rbLightAdjustHazy;
    this.rbLightAdjustOff = rbLightAdjustOff;
    this.rbLightAdjustRhythm = rbLightAdjustRhythm;
    this.rbLightAdjustWarm = rbLightAdjustWarm;
    this.rgLightAdjust = rgLightAdjust;
    this.seekBarAdjust = seekBarAdjust;
    this.toggleButton = toggleButton;
    this.toggleButton1 = toggleButton1;
    this.toggleButton2 = toggleButton2;
    this.toggleButton3 = toggleButton3;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNameChild = tvDeviceNameChild;
    this.tvDeviceNameChild1 = tvDeviceNameChild1;
    this.tvDeviceNameChild2 = tvDeviceNameChild2;
    this.tvDeviceNameChild3 = tvDeviceNameChild3;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind, so the views change on a
   * later pass rather than inside this call.
   */
  public abstract void setModel(@Nullable RoomModeDeviceModel model);

  /**
   * Returns whatever was last set, without triggering any binding.
   */
  @Nullable
  public RoomModeDeviceModel getModel() {
    return mModel;
  }

  /**
   * Delegates to the four-argument overload with the library's default binding component.
   */
  @NonNull
  public static ItemModeSettingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot follows LayoutInflater: when true, the inflated view is added to root. The cast
   * holds because the library creates the binding class registered for item_mode_setting_device.
   */
  @NonNull
  public static ItemModeSettingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemModeSettingDeviceBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_mode_setting_device, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static ItemModeSettingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemModeSettingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemModeSettingDeviceBinding)android.databinding.DataBindingUtil.<ItemModeSettingDeviceBinding>inflate(inflater, R.layout.item_mode_setting_device, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from item_mode_setting_device instead of inflating a new one.
   */
  public static ItemModeSettingDeviceBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemModeSettingDeviceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemModeSettingDeviceBinding)bind(bindingComponent, view, R.layout.item_mode_setting_device);
  }
}
