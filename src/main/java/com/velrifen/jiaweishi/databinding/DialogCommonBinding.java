/*
 * Declares the typed binding for the dialog_common layout, built on LiveDataBinding. It holds
 * final references to the title, the content text, a MaterialEditText, two buttons and two divider
 * views, plus a bindable CommonDialogViewModel. A subclass supplies setViewModel. Every inflate
 * and bind factory resolves through DataBindingUtil with the dialog_common layout id, and the
 * overloads without a component use the default component.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velrifen.jiaweishi.common.dialog.CommonDialogViewModel;

public abstract class DialogCommonBinding extends LiveDataBinding {
    @NonNull
    public final com.rengwuxian.materialedittext.MaterialEditText etContent;
    @NonNull
    public final android.view.View lineHorizontal;
    @NonNull
    public final android.view.View lineVertical;
    @NonNull
    public final android.widget.TextView tvButtonLeft;
    @NonNull
    public final android.widget.TextView tvButtonRight;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * This field is set through the subclass's setViewModel and stays null until then;
     * getViewModel returns it as is.
     */
    @Bindable
    protected CommonDialogViewModel mViewModel;

    /**
     * The subclass passes its observed-field count and the views taken from its slot array,
     * already cast.
     */
    protected DialogCommonBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , com.rengwuxian.materialedittext.MaterialEditText etContent
        , android.view.View lineHorizontal
        , android.view.View lineVertical
        , android.widget.TextView tvButtonLeft
        , android.widget.TextView tvButtonRight
        , android.widget.TextView tvContent
        , android.widget.TextView tvTitle
    ) {
        // The base constructor receives the component, the root and the field count before the
        // view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.etContent = etContent;
        this.lineHorizontal = lineHorizontal;
        this.lineVertical = lineVertical;
        this.tvButtonLeft = tvButtonLeft;
        this.tvButtonRight = tvButtonRight;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }
    /**
     * An implementation must store the value in mViewModel and request a rebind for the dialog
     * views to update.
     */
    public abstract void setViewModel(@Nullable CommonDialogViewModel viewModel);
    @Nullable
    public CommonDialogViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static DialogCommonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogCommonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The other inflate overloads resolve to this call or to the parentless one below.
        return (DialogCommonBinding)android.databinding.DataBindingUtil.<DialogCommonBinding>inflate(inflater, com.velrifen.jiaweishi.R.layout.dialog_common, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogCommonBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogCommonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root is inflated with no parent and is not attached, so the caller places it, for
        // example as a dialog's content view.
        return (DialogCommonBinding)android.databinding.DataBindingUtil.<DialogCommonBinding>inflate(inflater, com.velrifen.jiaweishi.R.layout.dialog_common, null, false, bindingComponent);
    }
    public static DialogCommonBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogCommonBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of an already inflated dialog_common layout.
        return (DialogCommonBinding)bind(bindingComponent, view, com.velrifen.jiaweishi.R.layout.dialog_common);
    }
}
