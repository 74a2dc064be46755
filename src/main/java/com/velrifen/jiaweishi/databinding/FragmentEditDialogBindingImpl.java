/*
 * Binds an edit dialog layout to an EditDialogViewModel through the Android data binding library.
 * The layout has a title label, an editable field with a hint, and two clickable text buttons.
 * Setting the view model, or a change in the value of its EditDialogModel LiveData, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then copies the model's title, hint, edit
 * text and button labels into the views. Typed text flows back into the model through an inverse
 * listener, and clicks on the two buttons reach the view model's left and right events by source
 * ID.
 */
package com.velrifen.jiaweishi.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.generated.callback.OnClickListener;
import com.velrifen.jiaweishi.mvvmcomponent.models.EditDialogModel;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.EditDialogViewModel;

/**
 * Implements OnClickListener.Listener so both button callbacks arrive at _internalCallbackOnClick,
 * told apart by the integer ID each OnClickListener was created with.
 */
public class FragmentEditDialogBindingImpl extends FragmentEditDialogBinding implements OnClickListener.Listener {

    /**
     * No included layouts and no ID-only views, so mapBindings resolves only the five bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The root layout (slot 0) and the title label (slot 1) have no public field in the base
     * binding, so they are kept here.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * Both click callbacks are built once in the constructor: mCallback25 carries source ID 2 and
     * goes to tvAgree, and mCallback24 carries ID 1 and goes to tvDisagree.
     */
    @Nullable
    private final View.OnClickListener mCallback25;
    @Nullable
    private final View.OnClickListener mCallback24;
    // Writes the text typed into etModelName back into the view model's dialog model
    private InverseBindingListener etModelNameandroidTextAttrChanged = new InverseBindingListener() {
        // Walks from viewModel to its LiveData to the current model value; if any link is null,
        // the typed text is dropped. The model is changed in place, not through setValue.
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(etModelName);
            EditDialogViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<EditDialogModel> viewModelEditDialogModelMutableLiveData = viewModel.getEditDialogModelMutableLiveData();
                if (viewModelEditDialogModelMutableLiveData != null) {
                    EditDialogModel viewModelEditDialogModel = viewModelEditDialogModelMutableLiveData.getValue();
                    if (viewModelEditDialogModel != null) {
                        viewModelEditDialogModel.setEditText(textString);
                    }
                }
            }
        }
    };

    /**
     * mapBindings scans the root into a five-slot array (indices 0 to 4), which the private
     * constructor casts into typed views.
     */
    public FragmentEditDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentEditDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observer slot, which executeBindings uses
        // for the dialog model LiveData.
        super(bindingComponent, root, 1
            , (EditText) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.etModelName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvAgree.setTag(null);
        this.tvDisagree.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 2);
        mCallback24 = new OnClickListener(this, 1);
        // Forces the first full bind; the all-ones starting value of mDirtyFlags is replaced here
        // by 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Because executeBindings tests the 0x7 mask, 0x4 alone
                // both re-reads every value and reattaches the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed: 0x1 means the model value changed, 0x2
            // means the view model was replaced, and 0x4 means a full invalidate.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 3 is the only one accepted; any other ID returns false, telling the caller
        // this binding ignored it.
        if (3 == variableId) {
            setViewModel((EditDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EditDialogViewModel ViewModel) {
        // The field is written before the flag is set, so the rebind requested below reads the new
        // view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the LiveData registered in executeBindings, is the only observed field;
        // any other ID reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEditDialogModelMutableLiveData((MutableLiveData<EditDialogModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEditDialogModelMutableLiveData(MutableLiveData<EditDialogModel> ViewModelEditDialogModelMutableLiveData, int fieldId) {
        // Only fieldId 0 sets 0x1 and returns true to trigger a rebind; other field IDs are
        // ignored.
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
        synchronized(this) {
            // Flags are read and cleared together under the lock, so a change that arrives during
            // binding sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelEditDialogModelTitle = null;
        EditDialogModel viewModelEditDialogModel = null;
        String viewModelEditDialogModelHintText = null;
        String viewModelEditDialogModelRightText = null;
        MutableLiveData<EditDialogModel> viewModelEditDialogModelMutableLiveData = null;
        String viewModelEditDialogModelEditText = null;
        EditDialogViewModel viewModel = mViewModel;
        String viewModelEditDialogModelLeftText = null;

        // Any of the three bits re-reads the whole chain. If the view model, its LiveData or the
        // value is null, every string stays null and the views are cleared.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.editDialogModelMutableLiveData
                    viewModelEditDialogModelMutableLiveData = viewModel.getEditDialogModelMutableLiveData();
                }
                // Runs on every pass, so observer slot 0 stays pointed at whichever LiveData the
                // current view model returns.
                updateLiveDataRegistration(0, viewModelEditDialogModelMutableLiveData);


                if (viewModelEditDialogModelMutableLiveData != null) {
                    // read viewModel.editDialogModelMutableLiveData.getValue()
                    viewModelEditDialogModel = viewModelEditDialogModelMutableLiveData.getValue();
                }


                if (viewModelEditDialogModel != null) {
                    // read viewModel.editDialogModelMutableLiveData.getValue().title
                    viewModelEditDialogModelTitle = viewModelEditDialogModel.getTitle();
                    // read viewModel.editDialogModelMutableLiveData.getValue().hintText
                    viewModelEditDialogModelHintText = viewModelEditDialogModel.getHintText();
                    // read viewModel.editDialogModelMutableLiveData.getValue().rightText
                    viewModelEditDialogModelRightText = viewModelEditDialogModel.getRightText();
                    // read viewModel.editDialogModelMutableLiveData.getValue().editText
                    viewModelEditDialogModelEditText = viewModelEditDialogModel.getEditText();
                    // read viewModel.editDialogModelMutableLiveData.getValue().leftText
                    viewModelEditDialogModelLeftText = viewModelEditDialogModel.getLeftText();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Hint, text, title and both button labels are refreshed together whenever any dirty
            // bit is set.
            TextViewBindingAdapter.setText(this.etModelName, viewModelEditDialogModelEditText);
            this.etModelName.setHint(viewModelEditDialogModelHintText);
            TextViewBindingAdapter.setText(this.mboundView1, viewModelEditDialogModelTitle);
            TextViewBindingAdapter.setText(this.tvAgree, viewModelEditDialogModelRightText);
            TextViewBindingAdapter.setText(this.tvDisagree, viewModelEditDialogModelLeftText);
        }
        // Listeners use no model value, so they are attached only when 0x4 is set, which happens
        // on the first bind and after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the inverse listener is installed; the before, on and after callback slots are
            // null, so no other text callbacks run.
            TextViewBindingAdapter.setTextWatcher(this.etModelName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etModelNameandroidTextAttrChanged);
            this.tvAgree.setOnClickListener(mCallback25);
            this.tvDisagree.setOnClickListener(mCallback24);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        EditDialogViewModel viewModel = mViewModel;



        // With no view model set, either click does nothing.
        switch(sourceId) {
            case 2: {
                if (viewModel != null) {
                    // viewModel.rightEvent()
                    viewModel.rightEvent();
                }
                break;
            }
            case 1: {
                if (viewModel != null) {
                    // viewModel.leftEvent()
                    viewModel.leftEvent();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
