/*
 * Connects the floor-heating layout to its view model. It maps nine views into the base class
 * fields, installs one click listener on ivBack, and forwards that click to the view model's
 * clickLeft. Pending work is tracked in the mDirtyFlags bit mask under this object's lock. Setters
 * and invalidateAll set bits and request a rebind; executeBindings later takes and clears the mask
 * and applies only what its bits call for. No view content depends on the view model here, so only
 * the listener bit changes a view.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.generated.callback.OnClickListener;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.FloorHeatingViewModel;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class ActivityFloorHeatingBindingImpl extends ActivityFloorHeatingBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views that have an id but no binding
        // expression; slots 0 and 1 are found through binding tags, giving 9 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar_bg, 2);
        sViewsWithIds.put(R.id.rlTitle, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.ivRight, 5);
        sViewsWithIds.put(R.id.show_home, 6);
        sViewsWithIds.put(R.id.tvRight, 7);
        sViewsWithIds.put(R.id.fragment_container_floor_heating, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback23;

    public ActivityFloorHeatingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 9-element array indexed by the slot numbers
        // above, so the casts in the private constructor depend on those indices matching the
        // layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityFloorHeatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[8]
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[6]
            , (PercentRelativeLayout) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            );
        // Clearing the binding tags on the expression-bound views and storing this binding on the
        // root through setRootTag lets DataBindingUtil.getBinding find it later.
        this.ivBack.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new OnClickListener(this, 1);
        // Overwrites the all-ones initial mask with just the listener bit, so the first
        // executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops the 0x1 view-model bit; no binding step reads
                // that bit, so nothing is lost.
                mDirtyFlags = 0x2L;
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
            setViewModel((FloorHeatingViewModel) variable);
        }
        else {
            // Any other variable id is left alone and reported as not set, so callers can tell
            // that this layout does not declare that variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FloorHeatingViewModel ViewModel) {
        // The field is written outside the lock; the click handler reads it at click time, so a
        // new view model takes effect on the next click even before the rebind runs.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock means a setter that runs during this pass
        // sets fresh bits for another pass instead of having them cleared here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FloorHeatingViewModel viewModel = mViewModel;
        // The listener is attached only when bit 0x2 is set, which happens through invalidateAll;
        // setViewModel sets only 0x1, which changes no view.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivBack.setOnClickListener(mCallback23);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        FloorHeatingViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click that arrives with no view model is ignored instead of throwing.
        if (viewModelJavaLangObjectNull) {

            viewModel.clickLeft();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.clickLeft() -> clickLeft
    flag mapping end*/
}
