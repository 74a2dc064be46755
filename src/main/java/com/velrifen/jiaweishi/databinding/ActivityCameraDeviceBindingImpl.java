/*
 * Builds the concrete binding for activity_camera_device. The public constructor collects the
 * tree's views into an array, the private one stores them and marks everything dirty, and
 * executeBindings later pushes the view model into the RecyclerView. setViewModel and
 * invalidateAll set bits in mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings takes and clears those bits in one locked step, so a change made during a pass
 * waits for the next one. No fields are watched, so these two calls are the only way to start a
 * rebind.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.listadapters.CameraDeviceAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.CameraDeviceViewModel;

/**
 * Shows the view model's cameras in rvCameras through a CameraDeviceAdapter.
 */
public class ActivityCameraDeviceBindingImpl extends ActivityCameraDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the rv_cameras id to slot 1 of the bindings array; slot 0 is the root, which gives
        // the 2 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_cameras, 1);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityCameraDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityCameraDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find this view; setRootTag then ties the
        // root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Even with no view model yet, the first pass installs a LinearLayoutManager and sets a
        // null adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setViewModel((CameraDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CameraDeviceViewModel ViewModel) {
        // The field is written before the flag, so the pass that reads mViewModel sees this value.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CameraDeviceViewModel viewModel = mViewModel;
        // 0x3 covers both a new view model (0x1) and invalidateAll (0x2); for example,
        // setViewModel alone leaves 0x1, and 0x1 & 0x3 = 0x1 passes the test.
        if ((dirtyFlags & 0x3L) != 0) {
            // Keeps any layout manager that is already set; only a RecyclerView without one gets a
            // vertical LinearLayoutManager.
            if (rvCameras.getLayoutManager() == null) {
                rvCameras.setLayoutManager(new LinearLayoutManager(rvCameras.getContext()));
            }
            // Each pass builds a new adapter from getCameraList, so every rebind replaces the
            // adapter; a null view model clears the list.
            rvCameras.setAdapter(viewModel == null ? null : new CameraDeviceAdapter(viewModel.getCameraList()));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
