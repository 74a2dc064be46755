/*
 * Declares the base of the item_unbind_gateway_name binding: a GatewayInfo slot read through
 * getGatewayInfo, an abstract setter, and static inflate and bind factories. The factories pass
 * the layout resource to DataBindingUtil, which returns the concrete binding; the overloads
 * without a component use the default one. No views are exposed as fields, so only the subclass
 * holds the bound views.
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
import com.velrifen.jiaweishi.model.GatewayInfo;

/**
 * Base binding for item_unbind_gateway_name: the name of one gateway.
 */
public abstract class ItemUnbindGatewayNameBinding extends ViewDataBinding {
  @Bindable
  protected GatewayInfo mGatewayInfo;

  /**
   * _localFieldCount is the number of observable objects the subclass watches.
   */
  protected ItemUnbindGatewayNameBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value and request a rebind.
   */
  public abstract void setGatewayInfo(@Nullable GatewayInfo gatewayInfo);

  @Nullable
  public GatewayInfo getGatewayInfo() {
    return mGatewayInfo;
  }

  @NonNull
  public static ItemUnbindGatewayNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUnbindGatewayNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds because this layout resource maps to a subclass of this type.
    return (ItemUnbindGatewayNameBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_unbind_gateway_name, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUnbindGatewayNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemUnbindGatewayNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemUnbindGatewayNameBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated item_unbind_gateway_name layout.
    return (ItemUnbindGatewayNameBinding)bind(component, view, R.layout.item_unbind_gateway_name);
  }
}
