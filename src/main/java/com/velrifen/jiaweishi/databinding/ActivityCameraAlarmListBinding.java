/*
 * Gives typed entry points for activity_camera_alarm_list and exposes its pull-to-refresh list as
 * lvAlarms. The inflate overloads build the layout through DataBindingUtil, and the bind overloads
 * wrap an inflated view. Overloads without a component use the default component, so every path
 * ends in the four-argument inflate or the two-argument bind. The subclass supplies the list view
 * through the protected constructor.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrifen.jiaweishi.R;

/**
 * Base binding for activity_camera_alarm_list: the pull-to-refresh list of alarms.
 */
public abstract class ActivityCameraAlarmListBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view with id lv_alarms; final, so it refers to the same
   * list for the binding's life.
   */
  @NonNull
  public final PullToRefreshListView lvAlarms;

  /**
   * The subclass passes 0 local fields and the list view it found while mapping.
   */
  protected ActivityCameraAlarmListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, PullToRefreshListView lvAlarms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvAlarms = lvAlarms;
  }

  @NonNull
  public static ActivityCameraAlarmListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCameraAlarmListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast assumes that DataBindingUtil returns a binding of this type for this layout id.
    return (ActivityCameraAlarmListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_camera_alarm_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false means the root's layout params are not applied until
    // the view is added.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCameraAlarmListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCameraAlarmListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Uses the inherited static ViewDataBinding.bind with this layout id.
    return (ActivityCameraAlarmListBinding)bind(component, view, R.layout.activity_camera_alarm_list);
  }
}
