/*
 * Binds the room-mode setting screen to a RoomModeSettingViewModel and its RoomModeSettingModel.
 * The mode name text is bound both ways, the trigger radio buttons and the timer row follow the
 * model's mode flag, the timer text shows the model's timer time, and five views forward clicks to
 * view model methods. Forward path: setViewModel, or a property change on the model observed in
 * local field slot 0, sets bits in mDirtyFlags, and executeBindings later copies those bits, reads
 * only the getters they need, re-registers the model and writes the views. Reverse path: edits to
 * tvModeName reach the inverse listener, which writes the text into setModeName. Clicks pass
 * through _internalCallbackOnClick, which picks the view model method by source id. Every access
 * to mDirtyFlags is guarded by synchronized(this).
 */
package com.velrifen.jiaweishi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter;

public class ActivityRoomModeSettingBindingImpl extends ActivityRoomModeSettingBinding implements com.velrifen.jiaweishi.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 10 are found by resource id; slots 0 to 7 are filled from views tagged for
        // binding.
        sViewsWithIds.put(R.id.rl_trigger_condition, 8);
        sViewsWithIds.put(R.id.rg_trigger_condition, 9);
        sViewsWithIds.put(R.id.rv_room_mode_device, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener tvModeNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // The text watcher installed in executeBindings calls this after each text change; it
        // writes the current text into the model's modeName, and does nothing if either the view
        // model or its model is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.roomModeSettingModel.modeName
            //         is roomModeSettingModel.setModeName((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvModeName);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.roomModeSettingModel
            com.velrifen.jiaweishi.mvvmcomponent.models.RoomModeSettingModel roomModeSettingModel = null;
            // viewModel
            com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeSettingViewModel viewModel = mViewModel;
            // viewModel.roomModeSettingModel != null
            boolean viewModelRoomModeSettingModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The model is fetched fresh from the view model on every change, so a model that
                // was swapped in since the last binding pass still receives the edit.
                roomModeSettingModel = viewModel.getRoomModeSettingModel();

                viewModelRoomModeSettingModelJavaLangObjectNull = (roomModeSettingModel) != (null);
                if (viewModelRoomModeSettingModelJavaLangObjectNull) {




                    // The null check keeps a null text as null instead of calling toString on it.
                    roomModeSettingModel.setModeName(((java.lang.CharSequence) (callbackArg_0)) == null ? (null) : callbackArg_0.toString());
                }
            }
        }
    };

    public ActivityRoomModeSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count, so indexes 0 to 10 are valid, and the highest three come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityRoomModeSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the RoomModeSettingModel that executeBindings registers for
        // change events.
        super(bindingComponent, root, 1
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The timer row and the timer text have no public field, but executeBindings still sets
        // the row's click listener and visibility and the text's value.
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.rbTriggerManual.setTag(null);
        this.rbTriggerTimer.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvModeName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 2);
        mCallback19 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 5);
        mCallback17 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 3);
        mCallback18 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is also part of the 0x33, 0x2b and 0x27 masks, so invalidateAll both
                // attaches the listeners and refreshes every bound value.
                mDirtyFlags = 0x20L;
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
        // variable id 3: viewModel
        if (3 == variableId) {
            setViewModel((com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in every mask, so a new view model re-reads the model, re-registers it
            // and refreshes all views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0, the registered model, is observed; any other id causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRoomModeSettingModel((com.velrifen.jiaweishi.mvvmcomponent.models.RoomModeSettingModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRoomModeSettingModel(com.velrifen.jiaweishi.mvvmcomponent.models.RoomModeSettingModel ViewModelRoomModeSettingModel, int fieldId) {
        // The data binding library uses fieldId 0 for a change of all properties; it sets 0x1,
        // which is in every mask, so the whole layout refreshes. Ids 2, 1 and 6 set only the bit
        // for one value, per the flag legend. Any other fieldId returns false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive during the
            // pass set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelRoomModeSettingModelMode = false;
        java.lang.String viewModelRoomModeSettingModelTimerTime = null;
        com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeSettingViewModel viewModel = mViewModel;
        boolean viewModelRoomModeSettingModelModeNot = false;
        java.lang.String viewModelRoomModeSettingModelModeName = null;
        com.velrifen.jiaweishi.mvvmcomponent.models.RoomModeSettingModel viewModelRoomModeSettingModel = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x3fL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.roomModeSettingModel
                        viewModelRoomModeSettingModel = viewModel.getRoomModeSettingModel();
                    }
                // Re-registering on each pass moves change observation to the current model; when
                // the view model or its model is null, the old model is unregistered.
                updateRegistration(0, viewModelRoomModeSettingModel);


                // 0x33 covers the model, the view model, the timer time and the initial pass; for
                // example, a change to the mode name alone (0x4) skips this read.
                if ((dirtyFlags & 0x33L) != 0) {

                        if (viewModelRoomModeSettingModel != null) {
                            // read viewModel.roomModeSettingModel.timerTime
                            viewModelRoomModeSettingModelTimerTime = viewModelRoomModeSettingModel.getTimerTime();
                        }
                }
                // If the model is null, mode stays false, so the manual button reads as checked
                // and the timer button as unchecked.
                if ((dirtyFlags & 0x2bL) != 0) {

                        if (viewModelRoomModeSettingModel != null) {
                            // read viewModel.roomModeSettingModel.mode
                            viewModelRoomModeSettingModelMode = viewModelRoomModeSettingModel.isMode();
                        }


                        // read !(viewModel.roomModeSettingModel.mode)
                        viewModelRoomModeSettingModelModeNot = !viewModelRoomModeSettingModelMode;
                }
                // 0x27 adds the mode-name bit 0x4 to the common bits, so only changes that affect
                // tvModeName re-read the name.
                if ((dirtyFlags & 0x27L) != 0) {

                        if (viewModelRoomModeSettingModel != null) {
                            // read viewModel.roomModeSettingModel.modeName
                            viewModelRoomModeSettingModelModeName = viewModelRoomModeSettingModel.getModeName();
                        }
                }
            }
        }
        // The listeners and the text watcher are attached once per invalidateAll, not on every
        // value change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView4.setOnClickListener(mCallback17);
            this.rbTriggerTimer.setOnClickListener(mCallback16);
            this.tvCancel.setOnClickListener(mCallback18);
            this.tvConfirm.setOnClickListener(mCallback19);
            this.tvModeName.setOnClickListener(mCallback15);
            // Only the inverse listener is passed; the before, on and after hooks are null, so
            // text changes have no other effect here.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvModeName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvModeNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x2bL) != 0) {

            // The timer row's visibility and both radio buttons are driven by the same mode
            // boolean.
            ViewAttrAdapter.setVisibility(this.mboundView4, viewModelRoomModeSettingModelMode);
            // The manual and timer buttons receive opposite values, so exactly one of them is
            // checked.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbTriggerManual, viewModelRoomModeSettingModelModeNot);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbTriggerTimer, viewModelRoomModeSettingModelMode);
        }
        if ((dirtyFlags & 0x33L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelRoomModeSettingModelTimerTime);
        }
        if ((dirtyFlags & 0x27L) != 0) {

            // The library's setText adapter leaves the view untouched when the text is unchanged,
            // which stops the inverse listener from sending the model's own value straight back.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvModeName, viewModelRoomModeSettingModelModeName);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 2 and 3 both call gotoTimerSetting with the clicked view: id 2 is the timer radio
        // button and id 3 is the timer row.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeSettingViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Id 1 is the click on the mode-name text view.
                    viewModel.modeNameEdit();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeSettingViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The clicked view is passed through unchanged, so gotoTimerSetting can tell
                    // the radio button from the row.
                    viewModel.gotoTimerSetting((android.view.View) callbackArg_0);
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeSettingViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Id 5 is tvConfirm.
                    viewModel.confirmEvent();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeSettingViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.gotoTimerSetting((android.view.View) callbackArg_0);
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeSettingViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Id 4 is tvCancel; as in every case, a null view model makes the click a
                    // no-op.
                    viewModel.cancelEvent();
                }
                break;
            }
        }
    }
    // dirty flag: 0x1 roomModeSettingModel, 0x2 viewModel, 0x4 mode name,
    // 0x8 trigger mode, 0x10 timer time, 0x20 initial binding of the listeners
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
