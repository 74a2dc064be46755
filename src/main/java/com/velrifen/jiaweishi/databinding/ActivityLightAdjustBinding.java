/*
 * Declares typed handles for the light-adjust screen and the LightAdjustViewModel slot. The
 * handles cover a top bar, one ImageView and five CheckBoxes for the adjust options, back and
 * right controls, and two text labels. The static inflate and bind overloads fall back to
 * DataBindingUtil's default component. Each one resolves to R.layout.activity_light_adjust and
 * casts the result to this type. The class extends LiveDataBinding, and its subclass registers the
 * view model's LiveData as local field 0.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.LightAdjustViewModel;
import com.zhy.android.percent.support.PercentRelativeLayout;

public abstract class ActivityLightAdjustBinding extends LiveDataBinding {

    @NonNull
    public final PercentRelativeLayout adjustTopBar;


    /**
     * ivAdjust1 is a plain ImageView while ivAdjust2 to ivAdjust6 are CheckBoxes, so only those
     * five carry a checked state that the subclass sets from the model's state.
     */
    @NonNull
    public final ImageView ivAdjust1;


    @NonNull
    public final CheckBox ivAdjust2;


    @NonNull
    public final CheckBox ivAdjust3;


    @NonNull
    public final CheckBox ivAdjust4;


    @NonNull
    public final CheckBox ivAdjust5;


    @NonNull
    public final CheckBox ivAdjust6;


    @NonNull
    public final ImageView ivBack;


    @NonNull
    public final ImageView ivRight;


    @NonNull
    public final RelativeLayout rlTitle;


    @NonNull
    public final ImageView showHome;


    @NonNull
    public final TextView tvLightSensorLocation;


    @NonNull
    public final TextView tvRight;


    @NonNull
    public final TextView tvSwitchPosition;


    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected LightAdjustViewModel mViewModel;

    /**
     * The subclass passes 1 for _localFieldCount because it observes one LiveData; the views must
     * arrive in this exact parameter order for each field to get the right view.
     */
    protected ActivityLightAdjustBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , PercentRelativeLayout adjustTopBar
        , ImageView ivAdjust1
        , CheckBox ivAdjust2
        , CheckBox ivAdjust3
        , CheckBox ivAdjust4
        , CheckBox ivAdjust5
        , CheckBox ivAdjust6
        , ImageView ivBack
        , ImageView ivRight
        , RelativeLayout rlTitle
        , ImageView showHome
        , TextView tvLightSensorLocation
        , TextView tvRight
        , TextView tvSwitchPosition
        , TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adjustTopBar = adjustTopBar;
        this.ivAdjust1 = ivAdjust1;
        this.ivAdjust2 = ivAdjust2;
        this.ivAdjust3 = ivAdjust3;
        this.ivAdjust4 = ivAdjust4;
        this.ivAdjust5 = ivAdjust5;
        this.ivAdjust6 = ivAdjust6;
        this.ivBack = ivBack;
        this.ivRight = ivRight;
        this.rlTitle = rlTitle;
        this.showHome = showHome;
        this.tvLightSensorLocation = tvLightSensorLocation;
        this.tvRight = tvRight;
        this.tvSwitchPosition = tvSwitchPosition;
        this.tvTitle = tvTitle;
    }
    /**
     * The implementing subclass also sets a dirty bit and requests a rebind, so the screen
     * refreshes from the new model.
     */
    public abstract void setViewModel(@Nullable LightAdjustViewModel viewModel);

    @Nullable
    public LightAdjustViewModel getViewModel() {
        // Null until setViewModel has been called, or after it has been called with null.
        return mViewModel;
    }

    @NonNull
    public static ActivityLightAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLightAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLightAdjustBinding)DataBindingUtil.<ActivityLightAdjustBinding>inflate(inflater, R.layout.activity_light_adjust, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLightAdjustBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLightAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false leaves the root unattached; the caller adds
        // getRoot() where it is needed.
        return (ActivityLightAdjustBinding)DataBindingUtil.<ActivityLightAdjustBinding>inflate(inflater, R.layout.activity_light_adjust, null, false, bindingComponent);
    }
    public static ActivityLightAdjustBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLightAdjustBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to a view already inflated from activity_light_adjust rather than creating a
        // new one.
        return (ActivityLightAdjustBinding)bind(bindingComponent, view, R.layout.activity_light_adjust);
    }
}
