/*
 * Declares the typed view handles and the view-model slot for the floor-heating screen layout, and
 * offers static factories that inflate or bind that layout. Overloads without a
 * DataBindingComponent pass DataBindingUtil's default component. Every path ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.activity_floor_heating, and the
 * result is cast to this type. The subclass's setViewModel stores the view model in mViewModel,
 * and getViewModel reads it back.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.FloorHeatingViewModel;
import com.zhy.android.percent.support.PercentRelativeLayout;

public abstract class ActivityFloorHeatingBinding extends ViewDataBinding {

    /**
     * View handles are final and assigned once in the constructor from views the subclass has
     * already located, so they stay fixed for the life of the binding.
     */
    @NonNull
    public final FrameLayout fragmentContainerFloorHeating;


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

    @Bindable
    protected FloorHeatingViewModel mViewModel;

    /**
     * Receives the located views from the subclass constructor in this exact parameter order;
     * _localFieldCount is how many observable fields the subclass tracks, which is 0 for this
     * screen.
     */
    protected ActivityFloorHeatingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout fragmentContainerFloorHeating
        , ImageView ivBack
        , ImageView ivRight
        , RelativeLayout rlTitle
        , ImageView showHome
        , PercentRelativeLayout topBarBg
        , TextView tvRight
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainerFloorHeating = fragmentContainerFloorHeating;
        this.ivBack = ivBack;
        this.ivRight = ivRight;
        this.rlTitle = rlTitle;
        this.showHome = showHome;
        this.topBarBg = topBarBg;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }
    /**
     * The implementing subclass also marks the binding dirty and requests a rebind after storing
     * the model.
     */
    public abstract void setViewModel(@Nullable FloorHeatingViewModel viewModel);

    @Nullable
    public FloorHeatingViewModel getViewModel() {
        // Null until setViewModel has been called, or after it has been called with null.
        return mViewModel;
    }

    @NonNull
    public static ActivityFloorHeatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFloorHeatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFloorHeatingBinding)DataBindingUtil.<ActivityFloorHeatingBinding>inflate(inflater, R.layout.activity_floor_heating, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFloorHeatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFloorHeatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false leaves the inflated root unattached, so the caller
        // must add getRoot() to a container itself.
        return (ActivityFloorHeatingBinding)DataBindingUtil.<ActivityFloorHeatingBinding>inflate(inflater, R.layout.activity_floor_heating, null, false, bindingComponent);
    }
    public static ActivityFloorHeatingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFloorHeatingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds to a view that was already inflated from activity_floor_heating instead of
        // inflating a new one.
        return (ActivityFloorHeatingBinding)bind(bindingComponent, view, R.layout.activity_floor_heating);
    }
}
