/*
 * Declares the binding type for the fragment_room_device_list layout. It holds the RecyclerView
 * and the RoomDeviceListViewModel variable, and leaves setViewModel to a subclass. Every inflate
 * and bind factory goes through DataBindingUtil with R.layout.fragment_room_device_list and casts
 * the result to this type.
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

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomDeviceListViewModel;

public abstract class FragmentRoomDeviceListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvRoomDevice;
    /**
     * The field is protected so the subclass's setViewModel can store into it; getViewModel
     * returns whatever was last stored, or null before any call.
     */
    @Bindable
    protected RoomDeviceListViewModel mViewModel;

    /**
     * The _localFieldCount passed through tells the base class how many observable fields the
     * subclass tracks.
     */
    protected FragmentRoomDeviceListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvRoomDevice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvRoomDevice = rvRoomDevice;
    }
    public abstract void setViewModel(@Nullable RoomDeviceListViewModel viewModel);

    @Nullable
    public RoomDeviceListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentRoomDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, as the other overloads without a component argument
        // also do.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRoomDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (FragmentRoomDeviceListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_room_device_list, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentRoomDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned root
     * view to a parent itself.
     */
    @NonNull
    public static FragmentRoomDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (FragmentRoomDeviceListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_room_device_list, null, false, component);
    }
    public static FragmentRoomDeviceListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view already inflated from this layout; the cast assumes the layout's binding is a
     * FragmentRoomDeviceListBinding.
     */
    public static FragmentRoomDeviceListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (FragmentRoomDeviceListBinding)bind(component, view, R.layout.fragment_room_device_list);
    }
}
