/*
 * Binds the alert dialog layout to an AlertDialogViewModel. It writes the title, content and two
 * button labels from the AlertDialogModel inside the dialogModel LiveData into four text views,
 * and sends clicks on the two button views to clickLeft and clickRight. setViewModel, LiveData
 * emissions (through onFieldChange) and invalidateAll set bits in mDirtyFlags under a lock and
 * request a rebind. executeBindings then takes and clears the bits and refreshes the views.
 */
package com.velrifen.jiaweishi.databinding;

import android.support.annotation.Nullable;
import android.view.View;

public class FragmentAlertDialogBindingImpl extends FragmentAlertDialogBinding implements com.velrifen.jiaweishi.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every view used carries a binding tag, so none has to be found by id.
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView1;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView2;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView3;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView4;
    // click listeners
    @Nullable
    private final View.OnClickListener mCallback49;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;

    public FragmentAlertDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Five slots: the root layout at 0 and the four text views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAlertDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, slot 0, for the dialogModel LiveData.
        super(bindingComponent, root, 1
            );
        // The slot numbers fix each view's role in executeBindings: 1 title, 2 content, 3 left
        // button, 4 right button.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 2);
        mCallback48 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 1);
        // Narrows the all-ones initial flags to 0x4, which gives a full first pass that also
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 data mask and is the only bit that attaches listeners,
                // so assigning it covers everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.velrifen.jiaweishi.mvvmcomponent.viewmodels.AlertDialogViewModel) variable);
        }
        else {
            // Any other id leaves the binding untouched and returns false, so the caller knows
            // this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.velrifen.jiaweishi.mvvmcomponent.viewmodels.AlertDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the viewModel property changed, and the following
        // call schedules executeBindings instead of running it now.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 matches the updateLiveDataRegistration call in executeBindings, and
                // object is the LiveData that changed.
                return onChangeViewModelDialogModel((android.arch.lifecycle.LiveData<com.velrifen.jiaweishi.mvvmcomponent.models.AlertDialogModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDialogModel(android.arch.lifecycle.LiveData<com.velrifen.jiaweishi.mvvmcomponent.models.AlertDialogModel> ViewModelDialogModel, int fieldId) {
        // LiveData changes arrive with field id 0. Setting 0x1 and returning true leads the base
        // to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets a change during the update set fresh
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDialogModelRightBtn = null;
        java.lang.String viewModelDialogModelLeftBtn = null;
        java.lang.String viewModelDialogModelTitle = null;
        android.arch.lifecycle.LiveData<com.velrifen.jiaweishi.mvvmcomponent.models.AlertDialogModel> viewModelDialogModel = null;
        com.velrifen.jiaweishi.mvvmcomponent.models.AlertDialogModel viewModelDialogModelGetValue = null;
        java.lang.String viewModelDialogModelContent = null;
        com.velrifen.jiaweishi.mvvmcomponent.viewmodels.AlertDialogViewModel viewModel = mViewModel;

        // Any of the three bits rereads the model. Example: an emission sets 0x1, so this block
        // and the text block run, but the listener block at mask 0x4 does not.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.dialogModel
                    viewModelDialogModel = viewModel.getDialogModel();
                }
                // Runs even with null, moving the observer from any previous LiveData to the
                // current one, or dropping it.
                updateLiveDataRegistration(0, viewModelDialogModel);


                if (viewModelDialogModel != null) {
                    // read viewModel.dialogModel.getValue()
                    viewModelDialogModelGetValue = viewModelDialogModel.getValue();
                }


                // With no model value all four strings stay null, so the text views are cleared.
                if (viewModelDialogModelGetValue != null) {
                    // read viewModel.dialogModel.getValue().rightBtn
                    viewModelDialogModelRightBtn = viewModelDialogModelGetValue.getRightBtn();
                    // read viewModel.dialogModel.getValue().leftBtn
                    viewModelDialogModelLeftBtn = viewModelDialogModelGetValue.getLeftBtn();
                    // read viewModel.dialogModel.getValue().title
                    viewModelDialogModelTitle = viewModelDialogModelGetValue.getTitle();
                    // read viewModel.dialogModel.getValue().content
                    viewModelDialogModelContent = viewModelDialogModelGetValue.getContent();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDialogModelTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDialogModelContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDialogModelLeftBtn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelDialogModelRightBtn);
        }
        // The listeners read mViewModel only when clicked, so attaching them once on full
        // invalidation is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView3.setOnClickListener(mCallback48);
            this.mboundView4.setOnClickListener(mCallback49);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case number is the source id given to a callback in the constructor, and a click
        // with no view model set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.AlertDialogViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clickLeft();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.AlertDialogViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clickRight();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dialogModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
