/*
 * Binds a GatewayInfo to a row of a LinearLayout and one TextView that shows hostName.
 * setGatewayInfo and invalidateAll set dirty bits and request a rebind. executeBindings takes and
 * clears the bits under the lock, reads hostName when the object is not null, and sets the text.
 * The GatewayInfo is not observed, so later changes to it appear only after the setter or
 * invalidateAll runs again.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.model.GatewayInfo;

/**
 * Shows the name of one gateway.
 */
public class ItemUnbindGatewayNameBindingImpl extends ItemUnbindGatewayNameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ItemUnbindGatewayNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views: index 0 is the LinearLayout and index 1 is the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemUnbindGatewayNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Clears the tag mapBindings used to find the view.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass runs with no GatewayInfo and leaves the text empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the all-ones start value with flag 1, which executeBindings
                // treats as a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5: id of the gatewayInfo variable
        if (5 == variableId) {
            // A value of another type under id 5 throws ClassCastException.
            setGatewayInfo((GatewayInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGatewayInfo(@Nullable GatewayInfo GatewayInfo) {
        this.mGatewayInfo = GatewayInfo;
        synchronized(this) {
            // ORing keeps a pending invalidate bit.
            mDirtyFlags |= 0x1L;
        }
        // Notifies with id 5, the same id setVariable accepts.
        notifyPropertyChanged(5);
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
            // The snapshot and reset happen together under the lock, so a setter call during
            // binding sets a fresh bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GatewayInfo gatewayInfo = mGatewayInfo;
        String gatewayInfoHostName = null;

        // True for either bit. For example, 0x1 after setGatewayInfo gives 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {

                if (gatewayInfo != null) {
                    // read gatewayInfo.hostName
                    gatewayInfoHostName = gatewayInfo.getHostName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null GatewayInfo leaves the name null, which clears the text.
            TextViewBindingAdapter.setText(this.mboundView1, gatewayInfoHostName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gatewayInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
