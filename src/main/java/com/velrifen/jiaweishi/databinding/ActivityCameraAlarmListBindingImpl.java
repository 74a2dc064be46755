/*
 * Concrete binding for activity_camera_alarm_list. sViewsWithIds tells mapBindings to place the
 * lv_alarms list in slot 1 and the root in slot 0. The constructor hands the list to the base,
 * tags the root, and marks the binding dirty through invalidateAll. executeBindings only clears
 * mDirtyFlags because nothing is bound to data. Every access to the flag synchronizes on the
 * binding.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrifen.jiaweishi.R;

/**
 * Maps the alarm list of activity_camera_alarm_list; nothing is bound to data.
 */
public class ActivityCameraAlarmListBindingImpl extends ActivityCameraAlarmListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Filled once, when the class loads; the value 1 is the index that mapBindings uses for
        // the lv_alarms view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_alarms, 1);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityCameraAlarmListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2: slot 0 is the root LinearLayout and slot 1 is the list mapped by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityCameraAlarmListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list from slot 1 goes to the base constructor, which stores it in the public
        // lvAlarms field.
        super(bindingComponent, root, 0
            , (PullToRefreshListView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag follows so that it can store the binding on the
        // root without being wiped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; while it is set, hasPendingBindings reports true.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings report false until the next invalidateAll.
            mDirtyFlags = 0;
        }
        // nothing to bind
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
