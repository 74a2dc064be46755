/*
 * Gives typed entry points for the activity_bind_gateway layout. The inflate overloads build the
 * view tree from the layout resource through DataBindingUtil, and the bind overloads wrap a view
 * that is already inflated. Each overload without a component passes the default component, so
 * every path ends in the four-argument inflate or the two-argument bind.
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

import com.velrifen.jiaweishi.R;

/**
 * Base binding for activity_bind_gateway, a layout without bound views or variables.
 */
public abstract class ActivityBindGatewayBinding extends ViewDataBinding {
  /**
   * Called only by the concrete subclass, which passes 0 because the layout has no observable
   * fields.
   */
  protected ActivityBindGatewayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityBindGatewayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBindGatewayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast assumes that DataBindingUtil returns a binding of this type for this layout id.
    return (ActivityBindGatewayBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_bind_gateway, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBindGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false means the root element's layout params are not applied
    // until the caller adds the view.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBindGatewayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBindGatewayBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Uses the inherited static ViewDataBinding.bind with this layout id.
    return (ActivityBindGatewayBinding)bind(component, view, R.layout.activity_bind_gateway);
  }
}
