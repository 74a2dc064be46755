/*
 * Declares the binding type for the fragment_alert_dialog layout, holding the AlertDialogViewModel
 * and offering static ways to obtain it. The inflate overloads build a new view tree from the
 * layout, and the bind overloads attach to an already inflated view. Each overload without a
 * component falls back to the default DataBindingComponent. Subclasses supply setViewModel, which
 * stores the value that getViewModel returns.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.AlertDialogViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentAlertDialogBinding extends LiveDataBinding {


    // variables
    @Bindable
    protected AlertDialogViewModel mViewModel;

    /**
     * localFieldCount is the number of observable slots the subclass watches, passed on unchanged
     * to the base.
     */
    protected FragmentAlertDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable AlertDialogViewModel viewModel);


    /**
     * Gets the ViewModel.
     * @return The ViewModel.
     */
    @Nullable
    public AlertDialogViewModel getViewModel() {
        // Returns null until a subclass's setViewModel has stored a view model.
        return mViewModel;
    }

    @NonNull
    public static FragmentAlertDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAlertDialogBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                     @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view itself.
        return android.databinding.DataBindingUtil.<FragmentAlertDialogBinding>inflate(inflater, com.velrifen.jiaweishi.R.layout.fragment_alert_dialog, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentAlertDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAlertDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
                                                     boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated tree is added to root as well as bound.
        return android.databinding.DataBindingUtil.<FragmentAlertDialogBinding>inflate(inflater, com.velrifen.jiaweishi.R.layout.fragment_alert_dialog, root, attachToRoot, bindingComponent);
    }


    public static FragmentAlertDialogBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAlertDialogBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id tells the base which binding to build for the view, and the result is cast
        // to this type.
        return (FragmentAlertDialogBinding)bind(bindingComponent, view, com.velrifen.jiaweishi.R.layout.fragment_alert_dialog);
    }


}
