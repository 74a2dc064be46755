/*
 * Keeps the floor heating screen in step with the view model's LiveData of FloorHeatingModel and
 * sends three button clicks back to the view model. The constructor collects eight views, creates
 * one click listener for each of the ids 1 to 3, and calls invalidateAll. After that, setViewModel
 * and LiveData changes set bits in mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings takes and clears the bits, registers the LiveData again as local field 0, reads
 * the set temperature, actual temperature and state from its current value, and writes them to the
 * two texts, the check box and the dial.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.generated.callback.OnClickListener;
import com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.CheckBoxAttrAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.SeekArcAttrAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.models.FloorHeatingModel;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.FloorHeatingFragmentViewModel;
import com.rangaofei.sakaprogressbarlibrary.SakaCircleProgressBar;
import com.triggertrap.seekarc.SeekArc;

/**
 * Binds the water floor heating model to the dial, the set and actual temperatures and the power
 * box. Power, minus and plus call switchHeater, reduceTemp and increaseTemp.
 */
public class FragmentWaterFloorHeatingBindingImpl extends FragmentWaterFloorHeatingBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the pointer is found by id, in slot 7; slots 0 to 6 hold the root and the views
        // marked for binding, which is why mapBindings is asked for 8 slots.
        sViewsWithIds.put(R.id.iv_pointer, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final CheckBox mboundView5;
    @NonNull
    private final ImageView mboundView6;
    /**
     * The three listeners are built once in the constructor and reused; each carries the id that
     * _internalCallbackOnClick switches on.
     */
    @Nullable
    private final View.OnClickListener mCallback62;
    @Nullable
    private final View.OnClickListener mCallback61;
    @Nullable
    private final View.OnClickListener mCallback60;

    public FragmentWaterFloorHeatingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentWaterFloorHeatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 is the single LiveData slot that executeBindings registers and
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (SakaCircleProgressBar) bindings[7]
            , (SeekArc) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (CheckBox) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        // The dial is stored by the base constructor, so only its tag is cleared here.
        this.saTempFloor.setTag(null);
        setRootTag(root);
        // listeners
        mCallback62 = new OnClickListener(this, 3);
        // Id 1 leads to reduceTemp, 2 to switchHeater and 3 to increaseTemp; executeBindings
        // attaches them to views 4, 5 and 6 in that order.
        mCallback61 = new OnClickListener(this, 2);
        mCallback60 = new OnClickListener(this, 1);
        // The listeners must exist before this call, because the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 new LiveData value, 0x2 replaced view model, 0x4 full rebind (also attaches
                // the listeners).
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
        // Any id other than 3 makes this return false and leaves the binding unchanged.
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
        // Only 0x2 is set, so the listeners are not attached again, but the pass still reads the
        // model again because 0x2 falls inside the 0x7 test.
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
                // Local field 0 is the modelData LiveData registered in executeBindings; the
                // unchecked cast depends on that registration.
                return onChangeViewModelModelData((MutableLiveData<FloorHeatingModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelModelData(MutableLiveData<FloorHeatingModel> ViewModelModelData, int fieldId) {
        // fieldId 0 marks a change of the whole value, which is how a new LiveData value arrives.
        // Returning true asks for a rebind; any other id returns false and leaves the views as
        // they are.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Without a model the dial keeps its position, the power box is clear and the texts show
        // "0".
        boolean viewModelModelDataIsState = false;
        int viewModelModelDataSetTemp = 0;
        int viewModelModelDataActTemp = 0;
        String viewModelModelDataSetTempString = null;
        String viewModelModelDataActTempString = null;
        FloorHeatingFragmentViewModel viewModel = mViewModel;
        MutableLiveData<FloorHeatingModel> viewModelModelData = null;
        FloorHeatingModel viewModelModelData1 = null;

        // Any of the three bits triggers this block; for example, a LiveData update leaves 0x1,
        // and 0x1 & 0x7 is nonzero, so the values are read again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.modelData
                    viewModelModelData = viewModel.getModelData();
                }
                // Registering on every pass moves the observation to the current view model's
                // LiveData; with a null view model the null value drops the old registration.
                updateLiveDataRegistration(0, viewModelModelData);

                if (viewModelModelData != null) {
                    // read viewModel.modelData.getValue()
                    viewModelModelData1 = viewModelModelData.getValue();
                }

                // A LiveData that has no value yet leaves the defaults declared above.
                if (viewModelModelData1 != null) {
                    // read viewModel.modelData.getValue().setTemp
                    viewModelModelDataSetTemp = viewModelModelData1.getSetTemp();
                    // read viewModel.modelData.getValue().actTemp
                    viewModelModelDataActTemp = viewModelModelData1.getActTemp();
                    // read viewModel.modelData.getValue().state
                    viewModelModelDataIsState = viewModelModelData1.isState();
                }
                // For example, setTemp 26 and actTemp 22 become the strings "26" and "22".
                viewModelModelDataSetTempString = String.valueOf(viewModelModelDataSetTemp);
                viewModelModelDataActTempString = String.valueOf(viewModelModelDataActTemp);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelModelDataSetTempString);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelModelDataActTempString);
            CheckBoxAttrAdapter.setChecked(this.mboundView5, viewModelModelDataIsState);
            // The dial gets the integer set temperature rather than its string form.
            SeekArcAttrAdapter.setProgressTemp(this.saTempFloor, viewModelModelDataSetTemp);
        }
        // Only invalidateAll sets 0x4, so the listeners are attached on the first pass and after
        // later full rebinds, not on each model change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView4.setOnClickListener(mCallback60);
            this.mboundView5.setOnClickListener(mCallback61);
            this.mboundView6.setOnClickListener(mCallback62);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        FloorHeatingFragmentViewModel viewModel = mViewModel;

        // The view model is read once into a local; a click before one is set, or after it is
        // cleared, does nothing.
        if (viewModel == null) {
            return;
        }
        switch(sourceId) {
            case 1: {
                // viewModel.reduceTemp()
                viewModel.reduceTemp();
                break;
            }
            case 2: {
                // viewModel.switchHeater()
                viewModel.switchHeater();
                break;
            }
            case 3: {
                // viewModel.increaseTemp()
                viewModel.increaseTemp();
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
