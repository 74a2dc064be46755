/*
 * Declares the typed binding for the activity_room_mode_setting layout. It holds final references
 * to the layout's eight views and a bindable RoomModeSettingViewModel, and it leaves setViewModel
 * to a subclass. Every inflate and bind factory resolves through DataBindingUtil with this layout
 * id. The overloads without a component pass the default component from DataBindingUtil. Callers
 * get the concrete instance from these factories and then assign the view model.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeSettingViewModel;

public abstract class ActivityRoomModeSettingBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.RadioButton rbTriggerManual;
    @NonNull
    public final android.widget.RadioButton rbTriggerTimer;
    @NonNull
    public final android.widget.RadioGroup rgTriggerCondition;
    @NonNull
    public final android.widget.RelativeLayout rlTriggerCondition;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvRoomModeDevice;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvConfirm;
    @NonNull
    public final android.widget.TextView tvModeName;
    /**
     * This field is written by the subclass's setViewModel and read by getViewModel; it is null
     * until a view model is set.
     */
    @Bindable
    protected RoomModeSettingViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable objects the subclass tracks; each view argument
     * comes from the subclass's slot array, already cast to its widget type.
     */
    protected ActivityRoomModeSettingBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.RadioButton rbTriggerManual
        , android.widget.RadioButton rbTriggerTimer
        , android.widget.RadioGroup rgTriggerCondition
        , android.widget.RelativeLayout rlTriggerCondition
        , android.support.v7.widget.RecyclerView rvRoomModeDevice
        , android.widget.TextView tvCancel
        , android.widget.TextView tvConfirm
        , android.widget.TextView tvModeName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rbTriggerManual = rbTriggerManual;
        this.rbTriggerTimer = rbTriggerTimer;
        this.rgTriggerCondition = rgTriggerCondition;
        this.rlTriggerCondition = rlTriggerCondition;
        this.rvRoomModeDevice = rvRoomModeDevice;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvModeName = tvModeName;
    }
    /**
     * An implementation must store the value in mViewModel, mark it dirty and request a rebind, or
     * the views will not reflect the change.
     */
    public abstract void setViewModel(@Nullable RoomModeSettingViewModel viewModel);
    @Nullable
    public RoomModeSettingViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityRoomModeSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRoomModeSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Every other inflate overload funnels into this one or into the parentless variant below,
        // always with activity_room_mode_setting as the layout.
        return (ActivityRoomModeSettingBinding)android.databinding.DataBindingUtil.<ActivityRoomModeSettingBinding>inflate(inflater, com.velrifen.jiaweishi.R.layout.activity_room_mode_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRoomModeSettingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent is given, so the result is detached and takes no layout params from a
        // container.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRoomModeSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This call passes a null root and false for attachToRoot, so the caller must add the
        // returned root view to a parent itself.
        return (ActivityRoomModeSettingBinding)android.databinding.DataBindingUtil.<ActivityRoomModeSettingBinding>inflate(inflater, com.velrifen.jiaweishi.R.layout.activity_room_mode_setting, null, false, bindingComponent);
    }
    public static ActivityRoomModeSettingBinding bind(@NonNull android.view.View view) {
        // This overload uses the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRoomModeSettingBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of an activity_room_mode_setting layout that has already been
        // inflated.
        return (ActivityRoomModeSettingBinding)bind(bindingComponent, view, com.velrifen.jiaweishi.R.layout.activity_room_mode_setting);
    }
}
