/*
 * Fills a room device row from a RoomDeviceListModel. The constructor maps the five tagged views,
 * clears their tags and marks the binding dirty. setModel or setVariable sets a dirty bit and
 * requests a rebind. executeBindings later clears the bits under a lock, reads the model once and
 * writes the icon, title, subtitle and a state-dependent status string.
 */
package com.velrifen.jiaweishi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.models.RoomDeviceListModel;

public class ItemRoomDeviceListBindingImpl extends ItemRoomDeviceListBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views, so every view is found through its binding
        // tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings fills five slots: the root at 0, then icon, name, tvBrand and tvStatus at 1 to
     * 4.
     */
    public ItemRoomDeviceListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRoomDeviceListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.tvBrand.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 means rebind all. executeBindings checks it together with setModel's 0x1 under mask 0x3.
     */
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

    /**
     * Accepts only id 4, with a RoomDeviceListModel or null, and a wrong type throws
     * ClassCastException. Other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setModel((RoomDeviceListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets the model before the dirty bit, so the pending rebind reads the new value.
     */
    @Override
    public void setModel(@Nullable RoomDeviceListModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Nothing observable is registered, so edits to a model already set are not shown until
     * setModel is called again or the binding is invalidated.
     */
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
        // Null-model defaults are state 0, icon 0 and null texts, so the status falls to the
        // disconnected string.
        int modelState = 0;
        java.lang.String modelSubtitle = null;
        java.lang.String modelTitle = null;
        int modelIcon = 0;
        java.lang.String tvStatusAndroidStringConnstusConnectedTvStatusAndroidStringConnstusDisconnect = null;
        com.velrifen.jiaweishi.mvvmcomponent.models.RoomDeviceListModel model = mModel;
        boolean modelStateEq1 = false;

        // Status example: state 1 gives R.string.connstus_connected, while 0, 2 or any other value
        // gives R.string.connstus_disconnect. Both strings are loaded through tvStatus's
        // resources.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.state
                    modelState = model.getState();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.subtitle
                    modelSubtitle = model.getSubtitle();
                    // read model.icon
                    modelIcon = model.getIcon();
                }


                // read model.state == 1
                modelStateEq1 = (modelState) == (1);

                // read model.state == 1 ? @string/connstus_connected : @string/connstus_disconnect
                tvStatusAndroidStringConnstusConnectedTvStatusAndroidStringConnstusDisconnect = ((modelStateEq1) ? (tvStatus.getResources().getString(R.string.connstus_connected)) : (tvStatus.getResources().getString(R.string.connstus_disconnect)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ImageViewAttrAdapter.setSrc(this.icon, modelIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, modelTitle);
            // tvBrand uses TextView.setText directly, so it is written on every pass even when the
            // subtitle is unchanged, unlike name and tvStatus.
            this.tvBrand.setText(modelSubtitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, tvStatusAndroidStringConnstusConnectedTvStatusAndroidStringConnstusDisconnect);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
