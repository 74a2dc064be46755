/*
 * Binds the device-picking layout, made of a root LinearLayout, a RecyclerView and two TextViews,
 * to a RoomModeChooseDeviceViewModel, but the view model drives no view state here. The
 * constructor fills a slot array from the inflated root, stores the views, creates two click
 * callbacks with source ids 1 and 2, and then calls invalidateAll to request the first binding
 * pass. On that pass executeBindings attaches the callbacks to the cancel and confirm text views.
 * A click comes back through _internalCallbackOnClick, which reads mViewModel at click time.
 * mDirtyFlags is the state shared between the setters and the binding pass, and every access to it
 * is guarded by synchronized(this).
 */
package com.velrifen.jiaweishi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velrifen.jiaweishi.R;

public class ActivityRoomModeChooseDeviceBindingImpl extends ActivityRoomModeChooseDeviceBinding implements com.velrifen.jiaweishi.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so sIncludes stays null; sViewsWithIds lists views that
     * mapBindings must find by their resource id rather than by a binding tag.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView goes into slot 3 of the bindings array; slots 0 to 2 are filled by
        // mapBindings from the tagged views.
        sViewsWithIds.put(R.id.rv_room_mode_choose_device, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public ActivityRoomModeChooseDeviceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the slot array, so indexes 0 to 3 are valid and match the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityRoomModeChooseDeviceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means this binding observes no objects, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags mapBindings used to locate these views are cleared once the references are held
        // in fields.
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        // setRootTag stores this binding on the root view so the binding can later be looked up
        // from that view.
        setRootTag(root);
        // listeners
        mCallback13 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 2);
        // This must run after both callbacks exist, because the pass it requests attaches them to
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed, so any pending 0x1 bit is replaced and only the
                // listener bit 0x2 remains.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The method reports true while any dirty bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 3, the view model, belongs to this layout; any other id returns false
        // and the value is ignored.
        boolean variableSet = true;
        // variable id 3: viewModel
        if (3 == variableId) {
            setViewModel((com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeChooseDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeChooseDeviceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 drives no view update in executeBindings, because the click handlers read
            // mViewModel directly; the pass only clears the bit.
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
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change made while the views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeChooseDeviceViewModel viewModel = mViewModel;
        // The listeners are attached only when bit 0x2 is set; for example, after setViewModel
        // alone the flags are 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.tvCancel.setOnClickListener(mCallback13);
            this.tvConfirm.setOnClickListener(mCallback14);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each callback received in the constructor.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeChooseDeviceViewModel viewModel = mViewModel;


                // A click while no view model is set is silently ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.cancelEvent();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeChooseDeviceViewModel viewModel = mViewModel;


                // The same null guard as cancel applies, so confirmEvent runs only once a view
                // model has been set.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.confirmEvent();
                }
                break;
            }
        }
    }
    // dirty flag: 0x1 viewModel changed, 0x2 initial binding of the click listeners
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
