/*
 * Binds the floor heating layout to a FloorHeatingFragmentViewModel. The layout has a heater check
 * box, an anti-freezing toggle, three SakaProgressBar bars, and readouts for the current and
 * heater temperatures. Setting the view model, or a change to its modelData LiveData, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then copies every field of the current
 * FloorHeatingModel into the views. Clicks on the check box and the toggle go by source ID to
 * switchHeater and toggleAntiFreezing on the view model.
 */
package com.velrifen.jiaweishi.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.generated.callback.OnClickListener;
import com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.CheckBoxAttrAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.models.FloorHeatingModel;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.FloorHeatingFragmentViewModel;
import com.rangaofei.sakaprogressbarlibrary.SakaProgressBar;

public class FragmentEleFloorHeatingBindingImpl extends FragmentEleFloorHeatingBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.txt_temp_now_brief, 9);
        sViewsWithIds.put(R.id.txt_temp_heater, 10);
    }
    /**
     * Bound views with no public field in the base: the root layout (slot 0), the heater check box
     * (2), the heater temperature text (3) and the anti-freezing toggle (6).
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CheckBox mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final CheckedTextView mboundView6;
    /**
     * mCallback1 (ID 1) goes to the check box and mCallback2 (ID 2) goes to the toggle.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentEleFloorHeatingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: eight bound views at 0 to 7, plus the three ID-only views at 8 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentEleFloorHeatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base constructor's parameter order. Slot 8 is divider; slots 4, 7 and 5
        // are spbTemp, spbTempAnti and spbTempHeater; slots 10, 1 and 9 are txtTempHeater,
        // txtTempNow and txtTempNowBrief.
        super(bindingComponent, root, 1
            , (View) bindings[8]
            , (SakaProgressBar) bindings[4]
            , (SakaProgressBar) bindings[7]
            , (SakaProgressBar) bindings[5]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (CheckedTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.spbTemp.setTag(null);
        this.spbTempAnti.setTag(null);
        this.spbTempHeater.setTag(null);
        this.txtTempNow.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Forces the first full bind, replacing the all-ones starting flags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 outright; because executeBindings tests 0x7, this one bit both
                // refreshes values and reattaches the click listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any of 0x1 (modelData value changed), 0x2 (view model replaced) or 0x4
            // (full invalidate) is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 3 is handled; any other ID returns false.
        if (3 == variableId) {
            setViewModel((FloorHeatingFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FloorHeatingFragmentViewModel ViewModel) {
        // Stores the view model before setting the flag, so the requested rebind reads the new
        // one.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelModelData((MutableLiveData<FloorHeatingModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelModelData(MutableLiveData<FloorHeatingModel> ViewModelModelData, int fieldId) {
        // Only fieldId 0 sets 0x1 and returns true to schedule a rebind.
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
            // Reads and clears the flags together under the lock, so a change that arrives during
            // binding schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelModelDataActHeaterTempString = null;
        String viewModelModelDataActTempString = null;
        boolean viewModelModelDataIsState = false;
        boolean viewModelModelDataIsAntiFreezing = false;
        int viewModelModelDataActTemp = 0;
        int viewModelModelDataActHeaterTemp = 0;
        int viewModelModelDataSetTemp = 0;
        int viewModelModelDataSetAntiTemp = 0;
        int viewModelModelDataSetHeaterTemp = 0;
        FloorHeatingFragmentViewModel viewModel = mViewModel;
        MutableLiveData<FloorHeatingModel> viewModelModelData = null;
        FloorHeatingModel viewModelModelData1 = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.modelData
                    viewModelModelData = viewModel.getModelData();
                }
                updateLiveDataRegistration(0, viewModelModelData);


                if (viewModelModelData != null) {
                    // read viewModel.modelData.getValue()
                    viewModelModelData1 = viewModelModelData.getValue();
                }


                // If the view model, the LiveData or its value is null, every number stays 0 and
                // both flags stay false. The readouts then show "0", all three bars get 0, the
                // check box and toggle are unchecked, and spbTempAnti gets enabled false.
                if (viewModelModelData1 != null) {
                    // read viewModel.modelData.getValue().actTemp
                    viewModelModelDataActTemp = viewModelModelData1.getActTemp();
                    // read viewModel.modelData.getValue().setTemp
                    viewModelModelDataSetTemp = viewModelModelData1.getSetTemp();
                    // read viewModel.modelData.getValue().setAntiTemp
                    viewModelModelDataSetAntiTemp = viewModelModelData1.getSetAntiTemp();
                    // read viewModel.modelData.getValue().setHeaterTemp
                    viewModelModelDataSetHeaterTemp = viewModelModelData1.getSetHeaterTemp();
                    // read viewModel.modelData.getValue().actHeaterTemp
                    viewModelModelDataActHeaterTemp = viewModelModelData1.getActHeaterTemp();
                    // read viewModel.modelData.getValue().isAntiFreezing()
                    viewModelModelDataIsAntiFreezing = viewModelModelData1.isAntiFreezing();
                    // read viewModel.modelData.getValue().state
                    viewModelModelDataIsState = viewModelModelData1.isState();
                }
                // read String.valueOf(viewModel.modelData.getValue().actTemp)
                viewModelModelDataActTempString = String.valueOf(viewModelModelDataActTemp);
                // read String.valueOf(viewModel.modelData.getValue().actHeaterTemp)
                viewModelModelDataActHeaterTempString = String.valueOf(viewModelModelDataActHeaterTemp);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Any of the three bits rewrites every view.
            CheckBoxAttrAdapter.setChecked(this.mboundView2, viewModelModelDataIsState);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelModelDataActHeaterTempString);
            // The anti-freezing flag drives both the toggle's checked state and the enabled
            // argument passed for spbTempAnti.
            this.mboundView6.setChecked(viewModelModelDataIsAntiFreezing);
            ViewAttrAdapter.setProgress(this.spbTemp, viewModelModelDataSetTemp);
            ViewAttrAdapter.setEnabled(this.spbTempAnti, viewModelModelDataIsAntiFreezing);
            ViewAttrAdapter.setProgress(this.spbTempAnti, viewModelModelDataSetAntiTemp);
            ViewAttrAdapter.setProgress(this.spbTempHeater, viewModelModelDataSetHeaterTemp);
            TextViewBindingAdapter.setText(this.txtTempNow, viewModelModelDataActTempString);
        }
        // Click listeners depend on no model value, so they are set only on the first bind and
        // after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView6.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        FloorHeatingFragmentViewModel viewModel = mViewModel;



        // If no view model is set, both clicks are ignored. The checked states shown are rewritten
        // from the model on the next rebind.
        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    // viewModel.switchHeater()
                    viewModel.switchHeater();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    // viewModel.toggleAntiFreezing()
                    viewModel.toggleAntiFreezing();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
