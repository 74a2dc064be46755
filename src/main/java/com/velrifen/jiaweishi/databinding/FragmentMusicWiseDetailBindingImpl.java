/*
 * Binds the music detail layout's views to a WiseMusicViewModel. The constructor maps the inflated
 * tree into typed view fields, builds twenty click callbacks and marks everything dirty. Setting a
 * view model, or a change in its modelData LiveData, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits, reads the current MusicWiseModel and
 * pushes play state, progress, track text and visibility into the views through binding adapters.
 * Clicks reach _internalCallbackOnClick with the source id their callback was built with, and are
 * forwarded to the matching view model method.
 */
package com.velrifen.jiaweishi.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velrifen.jiaweishi.R;

/**
 * Acts as the Listener for every OnClickListener built in the constructor; each of those gets this
 * instance plus a fixed source id, and _internalCallbackOnClick switches on that id to pick the
 * view model call.
 */
public class FragmentMusicWiseDetailBindingImpl extends FragmentMusicWiseDetailBinding implements com.velrifen.jiaweishi.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are bound, so mapBindings gets null here and fills only slots for tagged
     * views and the ids in sViewsWithIds.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expressions to their slot in the bindings array,
     * so mapBindings can still hand them to the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 26 to 31 follow the 26 bound views in slots 0 to 25, which is why mapBindings is
        // told to fill 32 slots; R.id.iv_album lands in bindings[26] and is passed as the
        // ImageView argument in that position.
        sViewsWithIds.put(R.id.iv_album, 26);
        sViewsWithIds.put(R.id.ll_bottom_bar, 27);
        sViewsWithIds.put(R.id.ll_music_types, 28);
        sViewsWithIds.put(R.id.exLv_model, 29);
        sViewsWithIds.put(R.id.tv_loading, 30);
        sViewsWithIds.put(R.id.tv_loading_fail, 31);
    }

    /**
     * Dirty bits, guarded by synchronized(this): 0x1 means the modelData LiveData value changed,
     * 0x2 means a new view model was set, and 0x4 means a full invalidation that also reattaches
     * click listeners. The field starts at -1 (every bit set), and the constructor's invalidateAll
     * replaces that with 0x4.
     */
    private long mDirtyFlags = -1L;
    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    /**
     * Each mCallbackNN is final and built once in the constructor, from mCallback28 with source id
     * 1 to mCallback47 with source id 20; executeBindings attaches them only when the 0x4 bit is
     * set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;

    /**
     * mapBindings walks the inflated tree once and returns a 32-slot array holding each view at
     * the index used by the private constructor below.
     */
    public FragmentMusicWiseDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentMusicWiseDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields: only the modelData LiveData, registered
        // as local id 0 in executeBindings. The casts must follow the superclass constructor's
        // parameter order, so reordering either side pairs views with the wrong fields and types.
        super(bindingComponent, root, 1
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (android.widget.ExpandableListView) bindings[29]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.HorizontalScrollView) bindings[28]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding tags that mapBindings used to find these views, so later getTag calls
        // on them return null.
        this.drawerLayout.setTag(null);
        this.ivBack.setTag(null);
        this.ivLinkMode.setTag(null);
        this.ivPlayBarNext.setTag(null);
        this.ivPlayBarPlay.setTag(null);
        this.ivPlayBarPre.setTag(null);
        this.ivPlayMode.setTag(null);
        this.ivVoiceDown.setTag(null);
        this.ivVoiceUp.setTag(null);
        this.musicSeekBar.setTag(null);
        this.tvCurrentPlaytime.setTag(null);
        this.tvMusicAuthor.setTag(null);
        this.tvMusicName.setTag(null);
        this.tvMusicType.setTag(null);
        this.tvMusicType1.setTag(null);
        this.tvMusicType10.setTag(null);
        this.tvMusicType2.setTag(null);
        this.tvMusicType3.setTag(null);
        this.tvMusicType4.setTag(null);
        this.tvMusicType5.setTag(null);
        this.tvMusicType6.setTag(null);
        this.tvMusicType7.setTag(null);
        this.tvMusicType8.setTag(null);
        this.tvMusicType9.setTag(null);
        this.tvMusicTypeOff.setTag(null);
        this.tvTotalTime.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find the existing binding
        // for it later instead of mapping the tree again.
        setRootTag(root);
        // listeners
        mCallback39 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 12);
        mCallback43 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 16);
        mCallback30 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 3);
        mCallback42 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 15);
        // The second argument is the source id: mCallback28 gets 1 and is attached to ivBack, so a
        // tap there runs case 1 and calls onClickBack().
        mCallback28 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 1);
        mCallback32 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 5);
        mCallback44 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 17);
        mCallback31 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 4);
        mCallback37 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 10);
        mCallback40 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 13);
        mCallback38 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 11);
        mCallback41 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 14);
        mCallback47 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 20);
        mCallback35 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 8);
        mCallback36 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 9);
        mCallback45 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 18);
        mCallback33 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 6);
        mCallback29 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 2);
        mCallback34 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 7);
        mCallback46 = new com.velrifen.jiaweishi.generated.callback.OnClickListener(this, 19);
        // Runs last, after every callback exists, because the 0x4 pass in executeBindings attaches
        // them; 0x4 also falls inside the 0x7 mask, so the first pass reads the view model too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        if (3 == variableId) {
            setViewModel((com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelModelData((android.arch.lifecycle.MutableLiveData<com.velrifen.jiaweishi.mvvmcomponent.models.MusicWiseModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelModelData(android.arch.lifecycle.MutableLiveData<com.velrifen.jiaweishi.mvvmcomponent.models.MusicWiseModel> ViewModelModelData, int fieldId) {
        // Field id 0 signals that the LiveData value as a whole changed. Marking 0x1 and returning
        // true lets the base class schedule a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when the view model, its LiveData or the LiveData
        // value is null: progress 0, max 0, loop mode 0, not playing, null time strings, the
        // unknown string for name and author, and false for every visibility flag.
        int viewModelModelVersion = 0;
        java.lang.String viewModelModelProgressString = null;
        com.velrifen.wiselibrary.MusicInfoModel viewModelModelShowMusic = null;
        int viewModelModelLoopMode = 0;
        long viewModelModelMaxProgress = 0L;
        java.lang.String viewModelModelAuthor = null;
        long viewModelModelProgress = 0L;
        java.lang.String viewModelModelMaxProgressString = null;
        java.lang.String viewModelModelName = null;
        boolean viewModelModelIsPlaying = false;
        boolean javaLangObjectViewModelModelAuthorJavaLangObjectNull = false;
        boolean viewModelModelVersionInt1 = false;
        com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel viewModel = mViewModel;
        android.arch.lifecycle.MutableLiveData<com.velrifen.jiaweishi.mvvmcomponent.models.MusicWiseModel> viewModelModelData = null;
        com.velrifen.jiaweishi.mvvmcomponent.models.MusicWiseModel viewModelModelDataValue = null;
        boolean viewModelModelVersionInt2 = false;
        boolean viewModelModelNameJavaLangObjectNull = false;

        // 0x7 combines the three causes, so a data change, a new view model or a full invalidation
        // each make the model be re-read.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.modelData
                    viewModelModelData = viewModel.getModelData();
                }
                // Runs every pass, even when viewModelModelData is null, so an old LiveData stops
                // being observed after the view model is replaced or cleared, and the current one
                // is observed as local field 0.
                updateLiveDataRegistration(0, viewModelModelData);


                if (viewModelModelData != null) {
                    // read viewModel.modelData.getValue()
                    viewModelModelDataValue = viewModelModelData.getValue();
                }


                // A null LiveData value leaves every read below at its default.
                if (viewModelModelDataValue != null) {
                    // read viewModel.modelData.version
                    viewModelModelVersion = viewModelModelDataValue.getVersion();
                    // read viewModel.modelData.progressString
                    viewModelModelProgressString = viewModelModelDataValue.getProgressString();
                    // read viewModel.modelData.showMusic
                    viewModelModelShowMusic = viewModelModelDataValue.getShowMusic();
                    // read viewModel.modelData.loopMode
                    viewModelModelLoopMode = viewModelModelDataValue.getLoopMode();
                    // read viewModel.modelData.maxProgress
                    viewModelModelMaxProgress = viewModelModelDataValue.getMaxProgress();
                    // read viewModel.modelData.progress
                    viewModelModelProgress = viewModelModelDataValue.getProgress();
                    // read viewModel.modelData.maxProgressString
                    viewModelModelMaxProgressString = viewModelModelDataValue.getMaxProgressString();
                    // read viewModel.modelData.playing
                    viewModelModelIsPlaying = viewModelModelDataValue.isPlaying();
                }


                // read viewModel.modelData.version == 1
                viewModelModelVersionInt1 = (viewModelModelVersion == 1);
                // read viewModel.modelData.version == 2
                viewModelModelVersionInt2 = (viewModelModelVersion == 2);


                // With no showMusic, both name and artist stay null and fall into the
                // unknown-string branches below.
                if (viewModelModelShowMusic != null) {
                    // read viewModel.modelData.showMusic.name
                    viewModelModelName = viewModelModelShowMusic.getName();
                    // read viewModel.modelData.showMusic.artist
                    viewModelModelAuthor = viewModelModelShowMusic.getArtist();
                }


                // read viewModel.modelData.showMusic.name == null
                viewModelModelNameJavaLangObjectNull = (viewModelModelName) == (null);
                // read viewModel.modelData.showMusic.artist == null
                javaLangObjectViewModelModelAuthorJavaLangObjectNull = (viewModelModelAuthor) == (null);
            // Records in the local dirtyFlags copy which branch the name check took, 0x10 for null
            // and 0x8 otherwise; mDirtyFlags itself is not changed.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelModelNameJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                // Does the same for the artist: 0x40 when null, 0x20 otherwise.
                if(javaLangObjectViewModelModelAuthorJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
    }

        // These hold the display strings, with a null name or artist replaced by
        // R.string.music_unknown.
        java.lang.String viewModelModelNameJavaLangObjectResourcesGetStringRStringMusicUnknown = null;
        java.lang.String viewModelModelAuthorJavaLangObjectResourcesGetStringRStringMusicUnknown = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // Only null triggers the fallback. For example, a track named "Song" with a null
                // artist shows "Song" and the unknown string. The fallback is read from the view's
                // own resources, so it follows the view's current configuration.
                if (viewModelModelNameJavaLangObjectNull) {
                    viewModelModelNameJavaLangObjectResourcesGetStringRStringMusicUnknown = tvMusicName.getResources().getString(R.string.music_unknown);
                }
                else {
                    viewModelModelNameJavaLangObjectResourcesGetStringRStringMusicUnknown = viewModelModelName;
                }
                if (javaLangObjectViewModelModelAuthorJavaLangObjectNull) {
                    viewModelModelAuthorJavaLangObjectResourcesGetStringRStringMusicUnknown = tvMusicAuthor.getResources().getString(R.string.music_unknown);
                }
                else {
                    viewModelModelAuthorJavaLangObjectResourcesGetStringRStringMusicUnknown = viewModelModelAuthor;
                }
        }
        // Listeners are set only on a full invalidation, not on a view model or data change,
        // because each callback reads mViewModel when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivBack.setOnClickListener(mCallback28);
            this.ivLinkMode.setOnClickListener(mCallback29);
            this.ivPlayBarNext.setOnClickListener(mCallback32);
            this.ivPlayBarPlay.setOnClickListener(mCallback31);
            this.ivPlayBarPre.setOnClickListener(mCallback30);
            this.ivPlayMode.setOnClickListener(mCallback34);
            this.ivVoiceDown.setOnClickListener(mCallback33);
            this.ivVoiceUp.setOnClickListener(mCallback36);
            this.tvMusicType.setOnClickListener(mCallback35);
            this.tvMusicType1.setOnClickListener(mCallback38);
            this.tvMusicType10.setOnClickListener(mCallback47);
            this.tvMusicType2.setOnClickListener(mCallback39);
            this.tvMusicType3.setOnClickListener(mCallback40);
            this.tvMusicType4.setOnClickListener(mCallback41);
            this.tvMusicType5.setOnClickListener(mCallback42);
            this.tvMusicType6.setOnClickListener(mCallback43);
            this.tvMusicType7.setOnClickListener(mCallback44);
            this.tvMusicType8.setOnClickListener(mCallback45);
            this.tvMusicType9.setOnClickListener(mCallback46);
            this.tvMusicTypeOff.setOnClickListener(mCallback37);
        }
        // Every view value is pushed again on any of the three causes, even if only one field of
        // the model changed.
        if ((dirtyFlags & 0x7L) != 0) {

            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ImageViewAttrAdapter.setSelected(this.ivPlayBarPlay, viewModelModelIsPlaying);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ImageViewAttrAdapter.setPlayMode(this.ivPlayMode, viewModelModelLoopMode);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.SeekBarAttrAdapter.setMax(this.musicSeekBar, viewModelModelMaxProgress);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.SeekBarAttrAdapter.setProgress(this.musicSeekBar, viewModelModelProgress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentPlaytime, viewModelModelProgressString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMusicAuthor, viewModelModelAuthorJavaLangObjectResourcesGetStringRStringMusicUnknown);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMusicName, viewModelModelNameJavaLangObjectResourcesGetStringRStringMusicUnknown);
            // setEqMode receives the whole MusicWiseModel value, which is null when the view model
            // or its LiveData value is missing.
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.TextViewAttrAdapters.setEqMode(this.tvMusicType, viewModelModelDataValue);
            // Version 2 gives true for tvMusicType9 and tvMusicType10, and version 1 gives true
            // for tvMusicTypeOff. Any other version, including the default 0, passes false for all
            // three.
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter.setVisibility(this.tvMusicType10, viewModelModelVersionInt2);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter.setVisibility(this.tvMusicType9, viewModelModelVersionInt2);
            com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter.setVisibility(this.tvMusicTypeOff, viewModelModelVersionInt1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalTime, viewModelModelMaxProgressString);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mViewModel into a local before the null check, so setViewModel(null)
        // from another thread between the check and the call cannot cause a NullPointerException;
        // with no view model, a click does nothing. Ids 10 to 20 call onClickSetEqMode with the id
        // minus 11, so tvMusicTypeOff (id 10) gives -1 and tvMusicType10 (id 20) gives 9.
        switch(sourceId) {
            // Id 1 comes from ivBack, via mCallback28.
            case 1: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickBack()
                    ViewModel.onClickBack();
                }
                break;
            }
            // Id 2 comes from ivLinkMode, via mCallback29.
            case 2: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickShowMode()
                    ViewModel.onClickShowMode();
                }
                break;
            }
            // Id 3 comes from ivPlayBarPre, via mCallback30.
            case 3: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickPre()
                    ViewModel.onClickPre();
                }
                break;
            }
            // Id 4 comes from ivPlayBarPlay, via mCallback31; that view's selected state follows
            // isPlaying in executeBindings.
            case 4: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickPlayOrPause()
                    ViewModel.onClickPlayOrPause();
                }
                break;
            }
            // Id 5 comes from ivPlayBarNext, via mCallback32.
            case 5: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickNext()
                    ViewModel.onClickNext();
                }
                break;
            }
            // Id 6 comes from ivVoiceDown, via mCallback33.
            case 6: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickVolDown()
                    ViewModel.onClickVolDown();
                }
                break;
            }
            // Id 7 comes from ivPlayMode, via mCallback34; that view is passed loopMode through
            // ImageViewAttrAdapter.setPlayMode.
            case 7: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickLoopMode()
                    ViewModel.onClickLoopMode();
                }
                break;
            }
            // Id 8 comes from tvMusicType, via mCallback35; that view is passed the model through
            // setEqMode.
            case 8: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickEqMode()
                    ViewModel.onClickEqMode();
                }
                break;
            }
            // Id 9 comes from ivVoiceUp, via mCallback36.
            case 9: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickVolUp()
                    ViewModel.onClickVolUp();
                }
                break;
            }
            // Id 10 comes from tvMusicTypeOff, via mCallback37, and passes -1; that view's
            // visibility flag is true only for version 1.
            case 10: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickSetEqMode(-1)
                    ViewModel.onClickSetEqMode(-1);
                }
                break;
            }
            // Id 11 comes from tvMusicType1, via mCallback38, and passes 0.
            case 11: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickSetEqMode(0)
                    ViewModel.onClickSetEqMode(0);
                }
                break;
            }
            // Id 12 comes from tvMusicType2 and passes 1.
            case 12: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickSetEqMode(1)
                    ViewModel.onClickSetEqMode(1);
                }
                break;
            }
            // Id 13 comes from tvMusicType3 and passes 2.
            case 13: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickSetEqMode(2)
                    ViewModel.onClickSetEqMode(2);
                }
                break;
            }
            // Id 14 comes from tvMusicType4 and passes 3.
            case 14: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickSetEqMode(3)
                    ViewModel.onClickSetEqMode(3);
                }
                break;
            }
            // Id 15 comes from tvMusicType5 and passes 4.
            case 15: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickSetEqMode(4)
                    ViewModel.onClickSetEqMode(4);
                }
                break;
            }
            // Id 16 comes from tvMusicType6 and passes 5.
            case 16: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickSetEqMode(5)
                    ViewModel.onClickSetEqMode(5);
                }
                break;
            }
            // Id 17 comes from tvMusicType7 and passes 6.
            case 17: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickSetEqMode(6)
                    ViewModel.onClickSetEqMode(6);
                }
                break;
            }
            // Id 18 comes from tvMusicType8 and passes 7.
            case 18: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickSetEqMode(7)
                    ViewModel.onClickSetEqMode(7);
                }
                break;
            }
            // Id 19 comes from tvMusicType9 and passes 8; that view's visibility flag is true only
            // for version 2.
            case 19: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickSetEqMode(8)
                    ViewModel.onClickSetEqMode(8);
                }
                break;
            }
            // Id 20 comes from tvMusicType10, via mCallback47, and passes 9, the highest mode
            // value sent; that view's flag is also true only for version 2.
            case 20: {
                // localize variables for thread safety
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // ViewModel
                com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel ViewModel = mViewModel;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    // ViewModel.onClickSetEqMode(9)
                    ViewModel.onClickSetEqMode(9);
                }
                break;
            }
        }
    }
}
