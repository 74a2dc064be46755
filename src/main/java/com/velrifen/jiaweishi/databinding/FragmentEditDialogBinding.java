/*
 * Declares the binding type for the fragment_edit_dialog layout. It exposes the name input and the
 * agree and disagree text views as final fields set by the constructor, and keeps the
 * EditDialogViewModel behind an abstract setter and a getter. The inflate and bind overloads all
 * end in DataBindingUtil or the base bind with that layout id, and use the default component when
 * none is given.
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
import android.widget.EditText;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.EditDialogViewModel;

public abstract class FragmentEditDialogBinding extends LiveDataBinding {
  @NonNull
  public final EditText etModelName;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDisagree;

  @Bindable
  protected EditDialogViewModel mViewModel;

  /**
   * The subclass passes in the three views it mapped from the layout, and _localFieldCount goes
   * unchanged to the base as its number of observable slots.
   */
  protected FragmentEditDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText etModelName, TextView tvAgree, TextView tvDisagree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etModelName = etModelName;
    this.tvAgree = tvAgree;
    this.tvDisagree = tvDisagree;
  }

  /**
   * Gets the ViewModel.
   * @return The ViewModel.
   */
  @Nullable
  public EditDialogViewModel getViewModel() {
    // Returns null until an implementation of setViewModel has stored a view model.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable EditDialogViewModel viewModel);

  @NonNull
  public static FragmentEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return DataBindingUtil.<FragmentEditDialogBinding>inflate(inflater, R.layout.fragment_edit_dialog, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the inflated tree is also added to root.
    return DataBindingUtil.<FragmentEditDialogBinding>inflate(inflater, R.layout.fragment_edit_dialog, root, attachToRoot, bindingComponent);
  }

  public static FragmentEditDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEditDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an already inflated view, with the layout id selecting which binding is built before
    // the cast.
    return (FragmentEditDialogBinding)bind(bindingComponent, view, R.layout.fragment_edit_dialog);
  }
}
