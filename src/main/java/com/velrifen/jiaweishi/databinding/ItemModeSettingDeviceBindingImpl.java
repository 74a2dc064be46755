/*
 * Copies a RoomModeDeviceModel onto the widgets of a mode-setting item. The constructor resolves
 * every view into one array, clears their lookup tags and marks everything dirty. setModel or
 * setVariable records a dirty bit and asks the library for a rebind, and the library later calls
 * executeBindings. executeBindings takes and clears the bits under a lock, reads each model
 * property once, then pushes visibilities, checked states and texts. mDirtyFlags is the only
 * shared mutable state, and it is guarded by synchronized(this) so a model set from another thread
 * is not lost between the read and the reset.
 */
package com.velrifen.jiaweishi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.models.RoomModeDeviceModel;

public class ItemModeSettingDeviceBindingImpl extends ItemModeSettingDeviceBinding {

    /**
     * There are no included sub-layouts, so sIncludes stays null.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by resource id rather than by binding tag, mapped to their slots in the
        // bindings array. Slots 16 to 25 sit after the tagged views, which occupy 0 to 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_device_info, 16);
        sViewsWithIds.put(R.id.seekBar_adjust, 17);
        sViewsWithIds.put(R.id.ll_light_adjust_pannel, 18);
        sViewsWithIds.put(R.id.rg_light_adjust, 19);
        sViewsWithIds.put(R.id.rb_light_adjust_rhythm, 20);
        sViewsWithIds.put(R.id.rb_light_adjust_film, 21);
        sViewsWithIds.put(R.id.rb_light_adjust_hazy, 22);
        sViewsWithIds.put(R.id.rb_light_adjust_bright, 23);
        sViewsWithIds.put(R.id.rb_light_adjust_warm, 24);
        sViewsWithIds.put(R.id.rb_light_adjust_off, 25);
    }
    /**
     * The root LinearLayout at slot 0 and the FrameLayout at slot 4. They have no public field but
     * are kept here because the FrameLayout's visibility is bound to the model's showToggle flag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView4;

    /**
     * mapBindings walks root and fills a 26-slot array: tagged views go at their tag index, and
     * the ids listed in sViewsWithIds go at their mapped slot.
     */
    public ItemModeSettingDeviceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Each constructor argument is a slot cast to its widget type. For example, llDeviceInfo is
     * slot 16, found through R.id.ll_device_info, and tvDeviceName is tagged slot 1. Passing 0 as
     * localFieldCount means no observable fields are watched.
     */
    private ItemModeSettingDeviceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioGroup) bindings[19]
            , (android.widget.SeekBar) bindings[17]
            , (android.widget.CheckedTextView) bindings[5]
            , (android.widget.CheckedTextView) bindings[8]
            , (android.widget.CheckedTextView) bindings[11]
            , (android.widget.CheckedTextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            );
        // Only views that were located by tag have their tag reset to null after mapping. The
        // id-mapped views at slots 16 to 25 are not touched.
        this.llLightAdjust.setTag(null);
        this.llSwitch.setTag(null);
        this.llSwitch1.setTag(null);
        this.llSwitch2.setTag(null);
        this.llSwitch3.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.toggleButton.setTag(null);
        this.toggleButton1.setTag(null);
        this.toggleButton2.setTag(null);
        this.toggleButton3.setTag(null);
        this.tvDeviceName.setTag(null);
        this.tvDeviceNameChild.setTag(null);
        this.tvDeviceNameChild1.setTag(null);
        this.tvDeviceNameChild2.setTag(null);
        this.tvDeviceNameChild3.setTag(null);
        // setRootTag links the root view back to this binding so the library can find it from the
        // view later. invalidateAll then schedules the first full binding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 means rebind everything. It replaces any earlier bits, including the all-ones
     * initial value, and executeBindings treats it like a model change because it tests the mask
     * 0x3.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is, after setModel or invalidateAll and before
     * executeBindings has run.
     */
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
     * Only variable id 4 is handled. Its value must be a RoomModeDeviceModel or null, or the cast
     * throws ClassCastException. Any other id leaves the binding untouched and returns false, so
     * the caller knows it was not applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setModel((RoomModeDeviceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before setting bit 0x1, so the scheduled pass that reads mModel sees the
     * new value. Views only change when executeBindings runs later. Listeners registered for
     * property 4 are notified.
     */
    @Override
    public void setModel(@Nullable RoomModeDeviceModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * No observable model fields are registered, so field changes never mark anything dirty. Edits
     * inside a model that is already set only appear after setModel or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step, so a setModel arriving during binding
        // sets a fresh bit and triggers another pass instead of being cleared.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the model is null: every text null and every flag false.
        java.lang.String ModelLightTwoName = null;
        boolean ModelShowToggleOne = false;
        java.lang.String ModelLightName = null;
        java.lang.String ModelDeviceName = null;
        boolean ModelShowToggleButtonTwo = false;
        java.lang.String ModelLightOneName = null;
        boolean ModelShowToggle = false;
        boolean ModelShowToggleButtonOne = false;
        boolean ModelShowllLightAdjust = false;
        boolean ModelShowllSwitch = false;
        boolean ModelShowToggleTwo = false;
        boolean ModelShowllSwitchTwo = false;
        java.lang.String ModelLightThreeName = null;
        boolean ModelShowllSwitchOne = false;
        boolean ModelShowToggleButton = false;
        boolean ModelShowllSwitchThree = false;
        boolean ModelShowToggleThree = false;
        boolean ModelShowToggleButtonThree = false;
        com.velrifen.jiaweishi.mvvmcomponent.models.RoomModeDeviceModel Model = mModel;

        // Both the model bit 0x1 and the invalidate bit 0x2 fall inside mask 0x3, so any pending
        // change rereads every property. With the flags at 0, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Model != null) {
                    // read Model.lightTwoName
                    ModelLightTwoName = Model.getLightTwoName();
                    // read Model.showToggleOne
                    ModelShowToggleOne = Model.isShowToggleOne();
                    // read Model.lightName
                    ModelLightName = Model.getLightName();
                    // read Model.deviceName
                    ModelDeviceName = Model.getDeviceName();
                    // read Model.showToggleButtonTwo
                    ModelShowToggleButtonTwo = Model.isShowToggleButtonTwo();
                    // read Model.lightOneName
                    ModelLightOneName = Model.getLightOneName();
                    // read Model.showToggle
                    ModelShowToggle = Model.isShowToggle();
                    // read Model.showToggleButtonOne
                    ModelShowToggleButtonOne = Model.isShowToggleButtonOne();
                    // read Model.showllLightAdjust
                    ModelShowllLightAdjust = Model.isShowllLightAdjust();
                    // read Model.showllSwitch
                    ModelShowllSwitch = Model.isShowllSwitch();
                    // read Model.showToggleTwo
                    ModelShowToggleTwo = Model.isShowToggleTwo();
                    // read Model.showllSwitchTwo
                    ModelShowllSwitchTwo = Model.isShowllSwitchTwo();
                    // read Model.lightThreeName
                    ModelLightThreeName = Model.getLightThreeName();
                    // read Model.showllSwitchOne
                    ModelShowllSwitchOne = Model.isShowllSwitchOne();
                    // read Model.showToggleButton
                    ModelShowToggleButton = Model.isShowToggleButton();
                    // read Model.showllSwitchThree
                    ModelShowllSwitchThree = Model.isShowllSwitchThree();
                    // read Model.showToggleThree
                    ModelShowToggleThree = Model.isShowToggleThree();
                    // read Model.showToggleButtonThree
                    ModelShowToggleButtonThree = Model.isShowToggleButtonThree();
                }
        }
        // Writes happen in a second block, so every view gets values from one read of the model.
        // Example: showToggleOne false and showToggleButtonOne true leave toggleButton1 checked
        // while false is passed for its visibility.
        if ((dirtyFlags & 0x3L) != 0) {

            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter.setVisibility(this.llLightAdjust, ModelShowllLightAdjust);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter.setVisibility(this.llSwitch, ModelShowllSwitch);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter.setVisibility(this.llSwitch1, ModelShowllSwitchOne);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter.setVisibility(this.llSwitch2, ModelShowllSwitchTwo);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter.setVisibility(this.llSwitch3, ModelShowllSwitchThree);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter.setVisibility(this.mboundView4, ModelShowToggle);
            // toggleButton is only checked or unchecked here, because it has no visibility flag of
            // its own.
            this.toggleButton.setChecked(ModelShowToggleButton);
            this.toggleButton1.setChecked(ModelShowToggleButtonOne);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter.setVisibility(this.toggleButton1, ModelShowToggleOne);
            this.toggleButton2.setChecked(ModelShowToggleButtonTwo);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter.setVisibility(this.toggleButton2, ModelShowToggleTwo);
            this.toggleButton3.setChecked(ModelShowToggleButtonThree);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter.setVisibility(this.toggleButton3, ModelShowToggleThree);
            // Texts go through TextViewBindingAdapter.setText, which skips the update when the new
            // text has the same contents as the current one.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, ModelDeviceName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceNameChild, ModelLightName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceNameChild1, ModelLightOneName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceNameChild2, ModelLightTwoName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceNameChild3, ModelLightThreeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
