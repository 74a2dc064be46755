/*
 * Binds the pressure measurement layout to a PressureMeasureViewModel. setViewModel and LiveData
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings then snapshots and
 * clears the bits, reads the current PressureMeasureModel, and pushes text and visibility into the
 * views. Three bits are used: 0x1 means the LiveData value changed, 0x2 means the view model was
 * replaced, and 0x4 means a full invalidate, the only case that also attaches click listeners.
 * Clicks on the two buttons come back through _internalCallbackOnClick with a source id and are
 * forwarded to the view model.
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

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.generated.callback.OnClickListener;
import com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.models.PressureMeasureModel;
import com.velrifen.jiaweishi.utils.TimeUtil;

public class ActivityPressureMeasureBindingImpl extends ActivityPressureMeasureBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Only id_textViewValue is located by id rather than by binding tag,
        // and it gets slot 13 in the bindings array.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_textViewValue, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    public ActivityPressureMeasureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 14 slots. Tagged views fill 0 to 12, with the root at 0, and
        // id_textViewValue fills 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityPressureMeasureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because one LiveData is observed, at slot 0. The
        // indices pick each view out of the scanned array, for example 12 for reset, 11 for save
        // and 1 for the tip text.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (com.velrifen.jiaweishi.mvvmcomponent.widgets.LoadingTextView) bindings[1]
            );
        // Clears the binding tags left on the tagged views once they have been located;
        // idTextViewValue is found by id and carries no such tag.
        this.idButtonReset.setTag(null);
        this.idButtonSave.setTag(null);
        this.idLinear1.setTag(null);
        this.idLinear2.setTag(null);
        this.idLinear3.setTag(null);
        this.idLinear4.setTag(null);
        this.idTextViewDiastolePressure.setTag(null);
        this.idTextViewHeartRate.setTag(null);
        this.idTextViewPressure.setTag(null);
        this.idTextViewSystolicPressure.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.txtPressureTip.setTag(null);
        // Called after the views are assigned so the root can be mapped back to this binding.
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 2);
        mCallback26 = new OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x4, so the first executeBindings pass attaches
        // listeners and binds every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x4 alone is enough to make both masked
                // blocks in executeBindings run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, whether it came from the model, from
            // LiveData or from an invalidate.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 (viewModel) is accepted. Any other id returns false, so the caller
        // learns the variable does not belong to this layout.
        if (3 == variableId) {
            setViewModel((com.velrifen.jiaweishi.mvvmcomponent.viewmodels.PressureMeasureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.velrifen.jiaweishi.mvvmcomponent.viewmodels.PressureMeasureViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 0x2, which falls inside the 0x7 mask, so the next pass re-reads the model
            // and re-registers its LiveData. It does not set 0x4, so the click listeners are not
            // reattached.
            mDirtyFlags |= 0x2L;
        }
        // 3 is the binding id of "viewModel"
        notifyPropertyChanged(3);
        // The assignment happens before the lock, so the next executeBindings pass sees the new
        // model.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, filled by updateLiveDataRegistration(0, ...) in
        // executeBindings. Other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPressureModelData((MutableLiveData<PressureMeasureModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPressureModelData(MutableLiveData<PressureMeasureModel> ViewModelPressureModelData, int fieldId) {
        // 0 is the binding id for "all properties"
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
        // Snapshots and clears the flags under the lock. A change that arrives while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelShowState = null;
        java.lang.String timeUtilFormatStamp2TimeViewModelMeasureTime = null;
        boolean viewModelStateFive = false;
        boolean viewModelStateNotFive = false;
        int viewModelPulseLevel = 0;
        com.velrifen.jiaweishi.mvvmcomponent.models.PressureMeasureModel viewModelPressureModelDataGetValue = null;
        long viewModelPressureModelDataGetValueMeasureTime = 0;
        int viewModelPressureModelDataGetValueState = 0;
        java.lang.String viewModelPressureModelDataGetValueStrSys = null;
        java.lang.String viewModelPressureModelDataGetValueStrDia = null;
        int viewModelPressureModelDataGetValuePressureLevel = 0;
        MutableLiveData<PressureMeasureModel> viewModelPressureModelData = null;
        com.velrifen.jiaweishi.mvvmcomponent.viewmodels.PressureMeasureViewModel viewModel = mViewModel;

        // The view model, its LiveData and its value are reloaded together whenever any of the
        // three bits is set, since any of them can change what is shown.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.pressureModelData
                    viewModelPressureModelData = viewModel.getPressureModelData();
                }
                // Re-registers slot 0 on every pass so the binding follows the LiveData of the
                // current view model; passing null when there is no model drops the previous
                // observer.
                updateLiveDataRegistration(0, viewModelPressureModelData);


                if (viewModelPressureModelData != null) {
                    // read viewModel.pressureModelData.getValue()
                    viewModelPressureModelDataGetValue = viewModelPressureModelData.getValue();
                }


                // With a null view model, LiveData or value, every local keeps its default.
                // measureTime 0 is still formatted and state 0 counts as not 5, so the tip text is
                // shown.
                if (viewModelPressureModelDataGetValue != null) {
                    // read viewModel.pressureModelData.getValue().measureTime
                    viewModelPressureModelDataGetValueMeasureTime = viewModelPressureModelDataGetValue.getMeasureTime();
                    // read viewModel.pressureModelData.getValue().state
                    viewModelPressureModelDataGetValueState = viewModelPressureModelDataGetValue.getState();
                    // read viewModel.pressureModelData.getValue().pressureLevel
                    viewModelPressureModelDataGetValuePressureLevel = viewModelPressureModelDataGetValue.getPressureLevel();
                    // read viewModel.pressureModelData.getValue().pulseLevel
                    viewModelPulseLevel = viewModelPressureModelDataGetValue.getPulseLevel();
                    // read viewModel.pressureModelData.getValue().strSys
                    viewModelPressureModelDataGetValueStrSys = viewModelPressureModelDataGetValue.getStrSys();
                    // read viewModel.pressureModelData.getValue().showState
                    viewModelShowState = viewModelPressureModelDataGetValue.getShowState();
                    // read viewModel.pressureModelData.getValue().strDia
                    viewModelPressureModelDataGetValueStrDia = viewModelPressureModelDataGetValue.getStrDia();
                }


                // read TimeUtil.formatStamp2Time(viewModel.pressureModelData.getValue().measureTime, TimeUtil.FORMAT_Y_M_D_H_M_2)
                timeUtilFormatStamp2TimeViewModelMeasureTime = TimeUtil.formatStamp2Time(viewModelPressureModelDataGetValueMeasureTime, TimeUtil.FORMAT_Y_M_D_H_M_2);


                // read viewModel.pressureModelData.getValue().state != 5
                viewModelStateNotFive = (viewModelPressureModelDataGetValueState) != (5);
                // read viewModel.pressureModelData.getValue().state == 5
                viewModelStateFive = (viewModelPressureModelDataGetValueState) == (5);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidate, because the listener objects never change after
            // construction.
            this.idButtonReset.setOnClickListener(mCallback27);
            this.idButtonSave.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The first three rows go through setVisible and the fourth row and the time text
            // through setVisibility, two different ViewAttrAdapter methods fed the same flag.
            ViewAttrAdapter.setVisible(this.idLinear1, viewModelStateFive);
            ViewAttrAdapter.setVisible(this.idLinear2, viewModelStateFive);
            ViewAttrAdapter.setVisible(this.idLinear3, viewModelStateFive);
            ViewAttrAdapter.setVisibility(this.idLinear4, viewModelStateFive);
            TextViewBindingAdapter.setText(this.idTextViewDiastolePressure, viewModelPressureModelDataGetValueStrDia);
            // Pulse and pressure levels are ints that TextViewAttrAdapters turns into display
            // text; the systolic and diastolic values arrive as ready strings.
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.TextViewAttrAdapters.setHeartRateText(this.idTextViewHeartRate, viewModelPulseLevel);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.TextViewAttrAdapters.setPressureText(this.idTextViewPressure, viewModelPressureModelDataGetValuePressureLevel);
            TextViewBindingAdapter.setText(this.idTextViewSystolicPressure, viewModelPressureModelDataGetValueStrSys);
            TextViewBindingAdapter.setText(this.mboundView2, timeUtilFormatStamp2TimeViewModelMeasureTime);
            ViewAttrAdapter.setVisibility(this.mboundView2, viewModelStateFive);
            // The tip follows the inverse flag, so it is visible exactly when the result rows get
            // false, and its text comes from showState.
            ViewAttrAdapter.setVisibility(this.txtPressureTip, viewModelStateNotFive);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.TextViewAttrAdapters.setLoadingText(this.txtPressureTip, viewModelShowState);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.velrifen.jiaweishi.mvvmcomponent.viewmodels.PressureMeasureViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 2, from the reset button. The click is ignored when no view model
                    // is bound.
                    viewModel.reStart();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 1, from the save button, with the same null guard as reset.
                    viewModel.saveResult();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
