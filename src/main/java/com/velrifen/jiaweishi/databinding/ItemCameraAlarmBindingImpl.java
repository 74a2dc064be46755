/*
 * Binds one AlarmMessageInfo to its row by writing the model's local date into the row's TextView.
 * The public constructor collects four views; the private one keeps the root and the text view,
 * passes the two image views to the base class, and then schedules a first pass through
 * invalidateAll. setModel and invalidateAll set bits in mDirtyFlags under the object lock, and
 * executeBindings takes and clears them in one locked step before it updates the text. No fields
 * are watched, so a change inside the model shows only after setModel is called again.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.utils.cameralechange.entity.AlarmMessageInfo;

/**
 * Shows the time of one alarm; the thumbnail is loaded by the list adapter.
 */
public class ItemCameraAlarmBindingImpl extends ItemCameraAlarmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The two image views are found by id in slots 2 and 3; slot 0 is the root and slot 1 the
        // date text, which gives the 4 slots passed to mapBindings.
        sViewsWithIds.put(R.id.iv_thumb, 2);
        sViewsWithIds.put(R.id.iv_delete, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ItemCameraAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCameraAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes ivDelete and slot 2 becomes ivThumb, matching the ids registered above.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // With no model yet, the first pass sets the date text to null.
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
        // 4: id of the model variable
        if (4 == variableId) {
            setModel((AlarmMessageInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable AlarmMessageInfo Model) {
        // Each call replaces the model and sets 0x1, so the next pass shows the new model's date.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered and the local field count is 0, so no field change can
        // lead to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlarmMessageInfo model = mModel;
        String modelLocalDate = null;

        // 0x3 matches a new model (0x1) or invalidateAll (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.localDate
                    modelLocalDate = model.getLocalDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null model or a null date leaves modelLocalDate null, which clears the text.
            TextViewBindingAdapter.setText(this.mboundView1, modelLocalDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
