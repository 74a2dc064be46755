/*
 * Drives the light-adjust screen from a LightAdjustViewModel. It observes the view model's
 * modelData LiveData and reads one integer state from the current value. That state becomes
 * checked flags for five CheckBoxes and a demo label, while the project's attribute adapters turn
 * the model into image and background updates. Eight click listeners route taps, by source id, to
 * view-model actions. Pending work lives in the mDirtyFlags mask under this object's lock:
 * setters, LiveData changes and invalidateAll set bits and request a rebind, and executeBindings
 * takes and clears the mask.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.generated.callback.OnClickListener;
import com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.CheckBoxAttrAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ImageViewAttrAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.LinearLayoutAttrAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.models.LightAdjustModel;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.LightAdjustViewModel;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Implements OnClickListener.Listener so that each of its eight listeners calls back into this
 * object with its own source id.
 */
public class ActivityLightAdjustBindingImpl extends ActivityLightAdjustBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no expression take slots 11 to 17 of the 18-element bindings array;
        // slots 0 to 10 hold views found through binding tags.
        sViewsWithIds.put(R.id.adjust_top_bar, 11);
        sViewsWithIds.put(R.id.rlTitle, 12);
        sViewsWithIds.put(R.id.tvTitle, 13);
        sViewsWithIds.put(R.id.ivRight, 14);
        sViewsWithIds.put(R.id.show_home, 15);
        sViewsWithIds.put(R.id.tvSwitchPosition, 16);
        sViewsWithIds.put(R.id.tvLightSensorLocation, 17);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mboundView3 and mboundView4 have no public handle, but they receive the background and image
     * that the adapters derive from the model.
     */
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final ImageView mboundView4;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback55;
    @Nullable
    private final View.OnClickListener mCallback56;
    @Nullable
    private final View.OnClickListener mCallback52;
    @Nullable
    private final View.OnClickListener mCallback54;
    @Nullable
    private final View.OnClickListener mCallback53;
    @Nullable
    private final View.OnClickListener mCallback59;
    @Nullable
    private final View.OnClickListener mCallback57;
    @Nullable
    private final View.OnClickListener mCallback58;

    public ActivityLightAdjustBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityLightAdjustBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the modelData LiveData that executeBindings
        // registers.
        super(bindingComponent, root, 1
            , (PercentRelativeLayout) bindings[11]
            , (ImageView) bindings[5]
            , (CheckBox) bindings[6]
            , (CheckBox) bindings[7]
            , (CheckBox) bindings[8]
            , (CheckBox) bindings[9]
            , (CheckBox) bindings[10]
            , (ImageView) bindings[1]
            , (ImageView) bindings[14]
            , (RelativeLayout) bindings[12]
            , (ImageView) bindings[15]
            , (TextView) bindings[17]
            , (TextView) bindings[2]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
            );
        // Clearing the binding tags on every expression-bound view and storing this binding on the
        // root through setRootTag lets DataBindingUtil.getBinding find it later.
        this.ivAdjust1.setTag(null);
        this.ivAdjust2.setTag(null);
        this.ivAdjust3.setTag(null);
        this.ivAdjust4.setTag(null);
        this.ivAdjust5.setTag(null);
        this.ivAdjust6.setTag(null);
        this.ivBack.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvRight.setTag(null);
        setRootTag(root);
        // listeners
        mCallback55 = new OnClickListener(this, 4);
        mCallback56 = new OnClickListener(this, 5);
        mCallback52 = new OnClickListener(this, 1);
        mCallback54 = new OnClickListener(this, 3);
        mCallback53 = new OnClickListener(this, 2);
        mCallback59 = new OnClickListener(this, 8);
        mCallback57 = new OnClickListener(this, 6);
        mCallback58 = new OnClickListener(this, 7);
        // Replaces the all-ones initial mask with 0x4, so the first pass attaches the listeners;
        // 0x4 also falls inside the 0x7 test, so the model-driven views are bound in the same
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning clears any pending model bits, but because executeBindings tests 0x7,
                // this single bit still reruns both the listener section and the model section.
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
        // 3: id of the viewModel variable
        if (3 == variableId) {
            setViewModel((LightAdjustViewModel) variable);
        }
        else {
            // Unknown variable ids are reported as not set instead of throwing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LightAdjustViewModel ViewModel) {
        // The field is written outside the lock; clicks read it at once, while view content waits
        // for the requested rebind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x7 test, so the next pass reads modelData from the new view
            // model and registers that LiveData in slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot that executeBindings registers modelData under, so only that
        // LiveData's changes are handled; any other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelModelData((MutableLiveData<LightAdjustModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelModelData(MutableLiveData<LightAdjustModel> ViewModelModelData, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is enough to make the next pass recompute every model-driven view,
                    // because executeBindings tests 0x7 rather than individual bits.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that the change matters, so a rebind is
            // scheduled.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing the mask under the lock keeps any bit set by a concurrent
            // setter or LiveData change for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are kept when any link of the chain is null. State 0 matches none of the
        // compared values, so every CheckBox ends unchecked and the label uses light_adjust_demo.
        String viewModelModelDataGetValueStateDemoText = null;
        MutableLiveData<LightAdjustModel> viewModelModelData = null;
        int viewModelModelDataGetValueState = 0;
        boolean viewModelModelDataGetValueStateDemo = false;
        boolean viewModelModelDataGetValueStateMovie = false;
        boolean viewModelModelDataGetValueStateBright = false;
        boolean viewModelModelDataGetValueStateWarm = false;
        boolean viewModelModelDataGetValueStateDim = false;
        boolean viewModelModelDataGetValueStateOff = false;
        LightAdjustViewModel viewModel = mViewModel;
        LightAdjustModel viewModelModelDataGetValue = null;
        LightAdjustModel.Value viewModelModelDataGetValueValue = null;

        // Any of the three bits recomputes the model-derived values, because the view model, its
        // LiveData, or the LiveData's value may have changed.
        if ((dirtyFlags & 0x7L) != 0) {



                // Each read is guarded by a null check, so a missing view model, LiveData, model
                // value or inner value stops the chain and leaves the defaults above.
                if (viewModel != null) {
                    // read viewModel.modelData
                    viewModelModelData = viewModel.getModelData();
                }
                // Registers under local field id 0, the id onFieldChange switches on. It runs on
                // every pass, including with null, so the registration follows whichever LiveData
                // the current view model returns.
                updateLiveDataRegistration(0, viewModelModelData);


                if (viewModelModelData != null) {
                    // read viewModel.modelData.getValue()
                    viewModelModelDataGetValue = viewModelModelData.getValue();
                }


                if (viewModelModelDataGetValue != null) {
                    // read viewModel.modelData.getValue().getValue()
                    viewModelModelDataGetValueValue = viewModelModelDataGetValue.getValue();
                }


                if (viewModelModelDataGetValueValue != null) {
                    // read viewModel.modelData.getValue().getValue().getState()
                    viewModelModelDataGetValueState = viewModelModelDataGetValueValue.getState();
                }


                // read (viewModel.modelData.getValue().getValue().getState()) == (7)
                viewModelModelDataGetValueStateDemo = (viewModelModelDataGetValueState) == (7);
                // read (viewModel.modelData.getValue().getValue().getState()) == (2)
                viewModelModelDataGetValueStateDim = (viewModelModelDataGetValueState) == (2);
                // read (viewModel.modelData.getValue().getValue().getState()) == (4)
                viewModelModelDataGetValueStateMovie = (viewModelModelDataGetValueState) == (4);
                // read (viewModel.modelData.getValue().getValue().getState()) == (3)
                viewModelModelDataGetValueStateWarm = (viewModelModelDataGetValueState) == (3);
                // read (viewModel.modelData.getValue().getValue().getState()) == (6)
                viewModelModelDataGetValueStateOff = (viewModelModelDataGetValueState) == (6);
                // read (viewModel.modelData.getValue().getValue().getState()) == (5)
                viewModelModelDataGetValueStateBright = (viewModelModelDataGetValueState) == (5);
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelModelDataGetValueStateDemo) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }



                // read (viewModelModelDataGetValueStateDemo) ? (@string/light_adjust_demoing) : (@string/light_adjust_demo)
                viewModelModelDataGetValueStateDemoText = ((viewModelModelDataGetValueStateDemo) ? (tvRight.getResources().getString(R.string.light_adjust_demoing)) : (tvRight.getResources().getString(R.string.light_adjust_demo)));
        }
        // Listeners are attached only after invalidateAll; a model or view-model change alone
        // leaves them in place, since they read mViewModel at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivAdjust1.setOnClickListener(mCallback54);
            this.ivAdjust2.setOnClickListener(mCallback55);
            this.ivAdjust3.setOnClickListener(mCallback56);
            this.ivAdjust4.setOnClickListener(mCallback57);
            this.ivAdjust5.setOnClickListener(mCallback58);
            this.ivAdjust6.setOnClickListener(mCallback59);
            this.ivBack.setOnClickListener(mCallback52);
            this.tvRight.setOnClickListener(mCallback53);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // ivAdjust1, mboundView3 and mboundView4 receive the whole model value, which may be
            // null, and the adapters interpret it; the five CheckBoxes each receive only a
            // boolean.
            ImageViewAttrAdapter.setRhythmImg(this.ivAdjust1, viewModelModelDataGetValue);
            CheckBoxAttrAdapter.setChecked(this.ivAdjust2, viewModelModelDataGetValueStateDim);
            CheckBoxAttrAdapter.setChecked(this.ivAdjust3, viewModelModelDataGetValueStateWarm);
            CheckBoxAttrAdapter.setChecked(this.ivAdjust4, viewModelModelDataGetValueStateMovie);
            CheckBoxAttrAdapter.setChecked(this.ivAdjust5, viewModelModelDataGetValueStateBright);
            CheckBoxAttrAdapter.setChecked(this.ivAdjust6, viewModelModelDataGetValueStateOff);
            LinearLayoutAttrAdapter.setBackground(this.mboundView3, viewModelModelDataGetValue);
            ImageViewAttrAdapter.setSrc(this.mboundView4, viewModelModelDataGetValue);
            TextViewBindingAdapter.setText(this.tvRight, viewModelModelDataGetValueStateDemoText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        LightAdjustViewModel viewModel = mViewModel;



        // The ids match the listeners built in the constructor; in every branch, a missing view
        // model turns the tap into a no-op.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.clickLeft();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Source id 2 comes from tvRight, the same view whose text shows the demo
                    // state.
                    viewModel.selectDemo();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Source id 3 comes from ivAdjust1, the only plain ImageView option, which has
                    // no checked state to update.
                    viewModel.selectRhythm();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Ids 4 to 8 come from ivAdjust2 to ivAdjust6, the CheckBoxes whose checked
                    // state executeBindings later sets from the model's state.
                    viewModel.selectDim();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.selectWarm();
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.selectMovie();
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.selectBright();
                }
                break;
            }
            case 8: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.selectOff();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.modelData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): click listeners
        flag 3 (0x8L): viewModel.modelData.value.value.state != 7 -> @string/light_adjust_demo
        flag 4 (0x10L): viewModel.modelData.value.value.state == 7 -> @string/light_adjust_demoing
    flag mapping end*/
}
