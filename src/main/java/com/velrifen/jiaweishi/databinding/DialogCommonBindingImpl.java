/*
 * Binds the common dialog layout to a CommonDialogViewModel. It fills the title, content, edit
 * field and two button views with text and visibility read from the model inside the view model's
 * MutableLiveData, and copies edits of the field back into that model. It also sends the two
 * button clicks to onClickLeft and onClickRight. setViewModel, LiveData changes (through
 * onFieldChange) and invalidateAll each set a bit in mDirtyFlags under a lock and request a
 * rebind. executeBindings later takes and clears those bits and refreshes the views.
 */
package com.velrifen.jiaweishi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velrifen.jiaweishi.R;

@SuppressWarnings("unchecked")
public class DialogCommonBindingImpl extends DialogCommonBinding implements com.velrifen.jiaweishi.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings fills an 8-slot array: views with binding tags take slots 0 to 5, and the
        // two lines, which this class never binds, are found by id and placed at slots 6 and 7 so
        // they can still be passed to the base constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line_horizontal, 6);
        sViewsWithIds.put(R.id.line_vertical, 7);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    // listeners
    private android.databinding.InverseBindingListener etContentandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Called by the text watcher attached in executeBindings whenever etContent's text
        // changes. It copies the new string into editContent of the current model value, and drops
        // the edit if the view model, its LiveData or the value is null. It writes into the value
        // object directly and never calls setValue, so typing does not by itself cause a LiveData
        // change or a rebind.
        @Override
        public void onChange() {
            // Inverse of viewModel.data.editContent
            //         is viewModel.data.setEditContent((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etContent);
            // localize variables for thread safety
            // viewModel.data
            android.arch.lifecycle.MutableLiveData<com.velrifen.jiaweishi.common.dialog.CommonDialogModel> viewModelData = null;
            // viewModel.data.getValue()
            com.velrifen.jiaweishi.common.dialog.CommonDialogModel viewModelDataGetValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.data != null
            boolean viewModelDataJavaLangObjectNull = false;
            // viewModel
            com.velrifen.jiaweishi.common.dialog.CommonDialogViewModel viewModel = mViewModel;
            // viewModel.data.getValue() != null
            boolean viewModelDataGetValueJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelData = viewModel.getData();

                viewModelDataJavaLangObjectNull = (viewModelData) != (null);
                if (viewModelDataJavaLangObjectNull) {




                    viewModelDataGetValue = viewModelData.getValue();

                    viewModelDataGetValueJavaLangObjectNull = (viewModelDataGetValue) != (null);
                    if (viewModelDataGetValueJavaLangObjectNull) {




                        viewModelDataGetValue.setEditContent(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    public DialogCommonBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 8 must cover the highest slot index used, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogCommonBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local observable slots, matching slot 0 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (com.rengwuxian.materialedittext.MaterialEditText) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to locate each bound view, leaving those
        // tags free for other uses.
        this.etContent.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvButtonLeft.setTag(null);
        this.tvButtonRight.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        // Records this binding on the root view so a later lookup or bind of the same view finds
        // it.
        setRootTag(root);
        // listeners
        mCallback50 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 1);
        mCallback51 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 2);
        // Runs after all fields are set. The all-ones initial value of mDirtyFlags is narrowed to
        // 0x4, which still gives a full first pass and also attaches the watcher and click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 lies inside the 0x7 data mask, so it already covers
                // what 0x1 and 0x2 would do, and it is the only bit that reattaches listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a flag set on another thread is seen here.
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
            setViewModel((com.velrifen.jiaweishi.common.dialog.CommonDialogViewModel) variable);
        }
        else {
            // Any other id leaves the binding untouched and reports false, telling the caller this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.velrifen.jiaweishi.common.dialog.CommonDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the viewModel property changed.
        notifyPropertyChanged(3);
        // requestRebind schedules executeBindings instead of running it now, so several changes
        // before the next pass are handled together.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, in executeBindings; any other slot returns false and
        // causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((android.arch.lifecycle.MutableLiveData<com.velrifen.jiaweishi.common.dialog.CommonDialogModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(android.arch.lifecycle.MutableLiveData<com.velrifen.jiaweishi.common.dialog.CommonDialogModel> ViewModelData, int fieldId) {
        // A LiveData reports a change with field id 0. Setting flag 0x1 and returning true makes
        // the base request a rebind, and any other id is ignored.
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
        // Taking and zeroing the flags inside the lock means a change that arrives while the views
        // are updating sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDataEditContent = null;
        java.lang.String viewModelDataButtonRight = null;
        int viewModelDataRightButtonVisibleViewVISIBLEViewGONE = 0;
        int viewModelDataTitleVisibleViewVISIBLEViewGONE = 0;
        int viewModelDataLeftButtonVisibleViewVISIBLEViewGONE = 0;
        com.velrifen.jiaweishi.common.dialog.CommonDialogViewModel viewModel = mViewModel;
        int viewModelDataEditVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDataContent = null;
        int viewModelDataContentVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDataTitle = null;
        java.lang.String viewModelDataEditHint = null;
        java.lang.String viewModelDataButtonLeft = null;
        android.arch.lifecycle.MutableLiveData<com.velrifen.jiaweishi.common.dialog.CommonDialogModel> viewModelData = null;
        com.velrifen.jiaweishi.common.dialog.CommonDialogModel viewModelDataGetValue = null;
        boolean viewModelDataGetValueJavaLangObjectNull = false;
        boolean viewModelJavaLangObjectNull = false;


        // 0x7 covers all three flags, so a new view model, a new LiveData value or a full
        // invalidation each rewrites every text and visibility. Example: an emission sets only
        // 0x1; 0x1 & 0x7 is nonzero, so this block runs, while 0x1 & 0x4 is zero, so listeners are
        // not attached again.
        if ((dirtyFlags & 0x7L) != 0) {

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // read viewModel.data
                viewModelData = viewModel.getData();
            }
            // Runs even when viewModelData is null: it moves the observer from any earlier
            // LiveData to the current one, or drops it, so a replaced view model stops triggering
            // rebinds.
            updateLiveDataRegistration(0, viewModelData);


            if (viewModelData != null) {
                // read viewModel.data.getValue()
                viewModelDataGetValue = viewModelData.getValue();
            }

            // With no model value every string stays null and every visibility stays 0, which is
            // View.VISIBLE, so all five views show with empty text.
            viewModelDataGetValueJavaLangObjectNull = (viewModelDataGetValue) != (null);
            if (viewModelDataGetValueJavaLangObjectNull) {


                // read viewModel.data.editContent
                viewModelDataEditContent = viewModelDataGetValue.getEditContent();
                // read viewModel.data.buttonRight
                viewModelDataButtonRight = viewModelDataGetValue.getButtonRight();
                // read viewModel.data.rightButtonVisible
                viewModelDataRightButtonVisibleViewVISIBLEViewGONE = viewModelDataGetValue.getRightButtonVisible();
                // read viewModel.data.titleVisible
                viewModelDataTitleVisibleViewVISIBLEViewGONE = viewModelDataGetValue.getTitleVisible();
                // read viewModel.data.leftButtonVisible
                viewModelDataLeftButtonVisibleViewVISIBLEViewGONE = viewModelDataGetValue.getLeftButtonVisible();
                // read viewModel.data.editVisible
                viewModelDataEditVisibleViewVISIBLEViewGONE = viewModelDataGetValue.getEditVisible();
                // read viewModel.data.content
                viewModelDataContent = viewModelDataGetValue.getContent();
                // read viewModel.data.contentVisible
                viewModelDataContentVisibleViewVISIBLEViewGONE = viewModelDataGetValue.getContentVisible();
                // read viewModel.data.title
                viewModelDataTitle = viewModelDataGetValue.getTitle();
                // read viewModel.data.editHint
                viewModelDataEditHint = viewModelDataGetValue.getEditHint();
                // read viewModel.data.buttonLeft
                viewModelDataButtonLeft = viewModelDataGetValue.getButtonLeft();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The visibility ints go straight to setVisibility, so the model must hold View
            // constants such as VISIBLE or GONE.
            this.etContent.setVisibility(viewModelDataEditVisibleViewVISIBLEViewGONE);
            // The adapter's setText leaves the view alone when the text already matches, so a
            // rebind after typing does not reset the field or its cursor.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etContent, viewModelDataEditContent);
            this.etContent.setHint(viewModelDataEditHint);
            this.tvButtonLeft.setVisibility(viewModelDataLeftButtonVisibleViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvButtonLeft, viewModelDataButtonLeft);
            this.tvButtonRight.setVisibility(viewModelDataRightButtonVisibleViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvButtonRight, viewModelDataButtonRight);
            this.tvContent.setVisibility(viewModelDataContentVisibleViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, viewModelDataContent);
            this.tvTitle.setVisibility(viewModelDataTitleVisibleViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelDataTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on full invalidation. The watcher and click callbacks read mViewModel
            // when they fire, so they keep working after later view model changes without being
            // attached again.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContent, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etContentandroidTextAttrChanged);
            this.tvButtonLeft.setOnClickListener(mCallback50);
            this.tvButtonRight.setOnClickListener(mCallback51);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The case numbers are the source ids given to the callbacks in the constructor, and a
        // click that arrives while no view model is set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.velrifen.jiaweishi.common.dialog.CommonDialogViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickLeft();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.velrifen.jiaweishi.common.dialog.CommonDialogViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickRight();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.data
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
