/*
 * Binds a ModeDevice to a row of four views: the LinearLayout, the check box, a TextView for the
 * device name and one for the room name. setModel and invalidateAll set dirty bits and request a
 * rebind. executeBindings clears the bits under the lock, reads checked, devicename and roomname
 * after a single null check, and writes all three views together. No field of the model is
 * observed, so a change to checked shows only after setModel or invalidateAll.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.model.ModeDevice;

/**
 * Shows one device of the gateway with its room; the box shows model.checked, which the adapter
 * flips and then rebinds.
 */
public class ItemRoomModeChooseDeviceBindingImpl extends ItemRoomModeChooseDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public ItemRoomModeChooseDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views: 0 is the row layout, 1 the check box, 2 the device name
        // and 3 the room name. The casts below depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRoomModeChooseDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The check box at index 1 and the layout at index 0 become the public fields of the base
        // class; 0 means no observed fields.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (LinearLayout) bindings[0]
            );
        this.cbDevice.setTag(null);
        this.llDeviceItem.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The first pass runs with a null model, which shows an unchecked box and empty labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones start value with flag 1. The 0x3 test in
                // executeBindings treats that as a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4: id of the model variable
        if (4 == variableId) {
            // A value of another type under id 4 throws ClassCastException.
            setModel((ModeDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ModeDevice Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORing keeps a pending invalidate bit, so both reasons survive until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them under one lock means a setModel during binding
            // triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ModeDevice model = mModel;
        // These defaults apply when the model is null: the box is unchecked and both labels are
        // empty.
        boolean modelChecked = false;
        String modelDevicename = null;
        String modelRoomname = null;

        // True for either bit. For example, flags 0x2 after invalidateAll give 0x2 & 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.checked
                    modelChecked = model.isChecked();
                    // read model.devicename
                    modelDevicename = model.getDevicename();
                    // read model.roomname
                    modelRoomname = model.getRoomname();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The library adapter calls setChecked only when the state differs, so an unchanged
            // state fires no check listener.
            CompoundButtonBindingAdapter.setChecked(this.cbDevice, modelChecked);
            TextViewBindingAdapter.setText(this.mboundView2, modelDevicename);
            TextViewBindingAdapter.setText(this.mboundView3, modelRoomname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
