/*
 * Binds the music screen: it stores the inflated views into the fields of ActivityMusicWiseBinding
 * and observes the view model's modelData LiveData. On each pass it copies the current
 * MusicWiseModel into play bar text, selected states, sub-area visibility and volume labels.
 * setViewModel, invalidateAll and onFieldChange record changes as bits in mDirtyFlags under the
 * instance lock and request a rebind, and executeBindings later takes and clears those bits and
 * rewrites the views. Ten click listeners, each carrying a source id, all funnel into
 * _internalCallbackOnClick, which forwards the click to whatever view model is set at that moment.
 */
package com.velrifen.jiaweishi.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.generated.callback.OnClickListener;
import com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ImageViewAttrAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.databindingadapters.ViewAttrAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.models.MusicWiseModel;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel;
import com.velrifen.wiselibrary.MusicInfoModel;
import com.velrifen.wiselibrary.SubAreaModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ActivityMusicWiseBindingImpl extends ActivityMusicWiseBinding implements OnClickListener.Listener {

    /**
     * No layouts are included into this one, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the views that have ids but no binding expressions, each with its slot in the bindings
     * array. This puts the list, play bar frame, cover and the two area labels in slots 17 to 21,
     * while slots 0 to 16 hold the root and the views that expressions update.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.prl_music_list, 17);
        sViewsWithIds.put(R.id.fl_play_bar, 18);
        sViewsWithIds.put(R.id.iv_cover, 19);
        sViewsWithIds.put(R.id.tv_area_one, 20);
        sViewsWithIds.put(R.id.tv_area_two, 21);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * 22 is the size of the bindings array, one slot for each index 0 to 21 cast below.
     */
    public ActivityMusicWiseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityMusicWiseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the modelData LiveData. Each array
        // index must match the slot that sViewsWithIds or the layout gives the view, otherwise the
        // cast lands on the wrong view or fails.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[18]
            , (ImageView) bindings[11]
            , (ImageView) bindings[16]
            , (ImageView) bindings[19]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[8]
            , (ImageView) bindings[10]
            , (ImageView) bindings[13]
            , (ImageView) bindings[15]
            , (PullToRefreshListView) bindings[17]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[20]
            , (TextView) bindings[9]
            , (TextView) bindings[21]
            , (TextView) bindings[14]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // These bound views carried tags that mapBindings used to find them; the tags are cleared
        // once the views are stored in fields.
        this.ivAreaOnePlay.setTag(null);
        this.ivAreaTwoPlay.setTag(null);
        this.ivPlayBarNext.setTag(null);
        this.ivPlayBarPlay.setTag(null);
        this.ivPlayBarPre.setTag(null);
        this.ivShowSubArea.setTag(null);
        this.ivVoiceOneDown.setTag(null);
        this.ivVoiceOneUp.setTag(null);
        this.ivVoiceTwoDown.setTag(null);
        this.ivVoiceTwoUp.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlAreaOne.setTag(null);
        this.rlAreaTwo.setTag(null);
        this.tvAreaOneVoice.setTag(null);
        this.tvAreaTwoVoice.setTag(null);
        this.tvPlayBarArtist.setTag(null);
        this.tvPlayBarTitle.setTag(null);
        // Stores this binding on the root view, so that framework lookups on that view return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 7);
        mCallback8 = new OnClickListener(this, 6);
        mCallback7 = new OnClickListener(this, 5);
        mCallback11 = new OnClickListener(this, 9);
        mCallback6 = new OnClickListener(this, 4);
        mCallback12 = new OnClickListener(this, 10);
        mCallback5 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 2);
        mCallback10 = new OnClickListener(this, 8);
        mCallback3 = new OnClickListener(this, 1);
        // Makes the first pass bind every value and attach the listeners, because bit 0x4 is the
        // only one that reaches the listener block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of OR-ing them. 0x4 already falls inside the 0x7
                // mask that recomputes everything, so other pending bits add nothing. This also
                // replaces the all-ones starting value when the constructor calls it.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it, so several invalidations before the
        // next pass are handled in a single update.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a change has been recorded that executeBindings has not yet
            // taken and cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the same id that setViewModel reports through notifyPropertyChanged. Any other
        // id returns false, which tells a caller setting variables generically that this layout
        // does not declare it.
        if (3 == variableId) {
            setViewModel((WiseMusicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WiseMusicViewModel ViewModel) {
        // The new model's LiveData is not observed until executeBindings runs and moves observer
        // slot 0 onto it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x7 mask but is not 0x4, so values are re-read while the
            // listeners stay attached. The listeners still reach the new model because each click
            // reads mViewModel when it happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the modelData LiveData that executeBindings registers. Returning true
        // asks the framework for a rebind, and any other source returns false, which ignores the
        // event.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelModelData((MutableLiveData<MusicWiseModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelModelData(MutableLiveData<MusicWiseModel> ViewModelModelData, int fieldId) {
        // Field id 0 stands for the whole value changing, which is how an update of the LiveData
        // value is reported. Bit 0x1 then makes the next pass re-read every model-derived value.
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
        // Reading and zeroing the flags in one locked step means a change recorded during this
        // pass sets fresh bits and gets its own later pass, so it is not wiped by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works from a single reference even if
        // setViewModel runs in the meantime.
        WiseMusicViewModel viewModel = mViewModel;
        // Every value starts at a default, so any null link in the chain below (no view model,
        // LiveData, value, showMusic or sub area) leaves false, 0 or null. Later steps turn those
        // defaults into hidden rows, "0" labels and the unknown-music text.
        MutableLiveData<MusicWiseModel> viewModelModelData = null;
        MusicWiseModel viewModelModelDataValue = null;
        MusicInfoModel viewModelModelDataShowMusic = null;
        SubAreaModel viewModelModelDataSubArea1 = null;
        SubAreaModel viewModelModelDataSubArea2 = null;
        String viewModelModelDataShowMusicName = null;
        String viewModelModelDataShowMusicArtist = null;
        boolean viewModelModelDataPlaying = false;
        boolean viewModelModelDataShowSubArea = false;
        int viewModelModelDataSubAreaCount = 0;
        boolean viewModelModelDataSubArea1On = false;
        boolean viewModelModelDataSubArea2On = false;
        int viewModelModelDataSubArea1Volume = 0;
        int viewModelModelDataSubArea2Volume = 0;
        boolean viewModelModelDataSubAreaCountInt2 = false;
        boolean viewModelModelDataSubAreaCountInt0 = false;
        boolean viewModelModelDataSubAreaCountInt1 = false;
        boolean viewModelModelDataShowMusicNameJavaLangObjectNull = false;
        boolean viewModelModelDataShowMusicArtistJavaLangObjectNull = false;
        String subAreavolume1ToString = null;
        String subAreavolume2ToString = null;
        boolean subAreaisShow1 = false;
        boolean subAreaisShow2 = false;
        String playBarTitle = null;
        String playBarArtist = null;

        // Mask 0x7 covers a LiveData change, a replaced view model and a full invalidation, and
        // any one of them recomputes every derived value.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.modelData
                    viewModelModelData = viewModel.getModelData();
                }
            // Moves observer slot 0 onto the current model's LiveData and drops the previous
            // registration; with no view model, no LiveData is observed.
            updateLiveDataRegistration(0, viewModelModelData);

                if (viewModelModelData != null) {
                    // read viewModel.modelData.value
                    viewModelModelDataValue = viewModelModelData.getValue();
                }

                if (viewModelModelDataValue != null) {
                    // read viewModel.modelData.value.showMusic
                    viewModelModelDataShowMusic = viewModelModelDataValue.getShowMusic();
                    // read viewModel.modelData.value.subArea1
                    viewModelModelDataSubArea1 = viewModelModelDataValue.getSubArea1();
                    // read viewModel.modelData.value.playing
                    viewModelModelDataPlaying = viewModelModelDataValue.isPlaying();
                    // read viewModel.modelData.value.subArea2
                    viewModelModelDataSubArea2 = viewModelModelDataValue.getSubArea2();
                    // read viewModel.modelData.value.showSubArea
                    viewModelModelDataShowSubArea = viewModelModelDataValue.isShowSubArea();
                    // read viewModel.modelData.value.subAreaCount
                    viewModelModelDataSubAreaCount = viewModelModelDataValue.getSubAreaCount();
                }

                if (viewModelModelDataShowMusic != null) {
                    // read viewModel.modelData.value.showMusic.name
                    viewModelModelDataShowMusicName = viewModelModelDataShowMusic.getName();
                    // read viewModel.modelData.value.showMusic.artist
                    viewModelModelDataShowMusicArtist = viewModelModelDataShowMusic.getArtist();
                }

                if (viewModelModelDataSubArea1 != null) {
                    // read viewModel.modelData.value.subArea1.on
                    viewModelModelDataSubArea1On = viewModelModelDataSubArea1.isOn();
                    // read viewModel.modelData.value.subArea1.volume
                    viewModelModelDataSubArea1Volume = viewModelModelDataSubArea1.getVolume();
                }

                if (viewModelModelDataSubArea2 != null) {
                    // read viewModel.modelData.value.subArea2.on
                    viewModelModelDataSubArea2On = viewModelModelDataSubArea2.isOn();
                    // read viewModel.modelData.value.subArea2.volume
                    viewModelModelDataSubArea2Volume = viewModelModelDataSubArea2.getVolume();
                }

                // read viewModel.modelData.value.subAreaCount >= 2
                viewModelModelDataSubAreaCountInt2 = viewModelModelDataSubAreaCount >= 2;
                // read viewModel.modelData.value.subAreaCount != 0
                viewModelModelDataSubAreaCountInt0 = viewModelModelDataSubAreaCount != 0;
                // read viewModel.modelData.value.subAreaCount >= 1
                viewModelModelDataSubAreaCountInt1 = viewModelModelDataSubAreaCount >= 1;
            // Bits 0x8 to 0x400 go only into the local copy and record which arm of each count or
            // null test applies on this pass. For example, a count of 1 sets 0x20 because it is
            // below 2, and 0x10 because it is at least 1. The values written to views come from
            // the boolean locals.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelModelDataSubAreaCountInt2) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelModelDataSubAreaCountInt1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.modelData.value.showMusic.name == null
                viewModelModelDataShowMusicNameJavaLangObjectNull = viewModelModelDataShowMusicName == null;
                // read viewModel.modelData.value.showMusic.artist == null
                viewModelModelDataShowMusicArtistJavaLangObjectNull = viewModelModelDataShowMusicArtist == null;
                // read String.valueOf(viewModel.modelData.value.subArea1.volume)
                subAreavolume1ToString = String.valueOf(viewModelModelDataSubArea1Volume);
                // read String.valueOf(viewModel.modelData.value.subArea2.volume)
                subAreavolume2ToString = String.valueOf(viewModelModelDataSubArea2Volume);
            // Same branch recording for the null tests on the song name (0x100 when missing, 0x80
            // when present) and the artist (0x400 when missing, 0x200 when present).
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelModelDataShowMusicNameJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelModelDataShowMusicArtistJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x7L) != 0) {

                // read (viewModel.modelData.value.subAreaCount >= 1) ? viewModel.modelData.value.showSubArea : false
                subAreaisShow1 = viewModelModelDataSubAreaCountInt1 ? viewModelModelDataShowSubArea : false;
                // read (viewModel.modelData.value.subAreaCount >= 2) ? viewModel.modelData.value.showSubArea : false
                subAreaisShow2 = viewModelModelDataSubAreaCountInt2 ? viewModelModelDataShowSubArea : false;
                // read viewModel.modelData.value.showMusic.name == null ? @string/music_unknown : viewModel.modelData.value.showMusic.name
                playBarTitle = viewModelModelDataShowMusicNameJavaLangObjectNull ? tvPlayBarTitle.getResources().getString(R.string.music_unknown) : viewModelModelDataShowMusicName;
                // read viewModel.modelData.value.showMusic.artist == null ? @string/music_unknown : viewModel.modelData.value.showMusic.artist
                playBarArtist = viewModelModelDataShowMusicArtistJavaLangObjectNull ? tvPlayBarArtist.getResources().getString(R.string.music_unknown) : viewModelModelDataShowMusicArtist;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are attached only when bit 0x4 is set, which the constructor's
            // invalidateAll guarantees once. A new view model needs no reattachment, since the
            // click path reads mViewModel at click time.
            this.ivAreaOnePlay.setOnClickListener(mCallback9);
            this.ivAreaTwoPlay.setOnClickListener(mCallback12);
            this.ivPlayBarNext.setOnClickListener(mCallback6);
            this.ivPlayBarPlay.setOnClickListener(mCallback5);
            this.ivPlayBarPre.setOnClickListener(mCallback4);
            this.ivShowSubArea.setOnClickListener(mCallback3);
            this.ivVoiceOneDown.setOnClickListener(mCallback7);
            this.ivVoiceOneUp.setOnClickListener(mCallback8);
            this.ivVoiceTwoDown.setOnClickListener(mCallback10);
            this.ivVoiceTwoUp.setOnClickListener(mCallback11);
        }
        // Worked case: subAreaCount 1 with showSubArea true shows the toggle and area one, and
        // hides area two because its test needs a count of at least 2. A count of 0 hides the
        // toggle and both areas whatever showSubArea holds.
        if ((dirtyFlags & 0x7L) != 0) {

            ImageViewAttrAdapter.setSelected(this.ivAreaOnePlay, viewModelModelDataSubArea1On);
            ImageViewAttrAdapter.setSelected(this.ivAreaTwoPlay, viewModelModelDataSubArea2On);
            ImageViewAttrAdapter.setSelected(this.ivPlayBarPlay, viewModelModelDataPlaying);
            // The toggle is visible for any nonzero count, including a negative one, while its
            // selected state follows showSubArea on the next line.
            ViewAttrAdapter.setVisibility(this.ivShowSubArea, viewModelModelDataSubAreaCountInt0);
            ImageViewAttrAdapter.setSelected(this.ivShowSubArea, viewModelModelDataShowSubArea);
            ViewAttrAdapter.setVisibility(this.rlAreaOne, subAreaisShow1);
            ViewAttrAdapter.setVisibility(this.rlAreaTwo, subAreaisShow2);
            // Volumes become plain decimal text, so 7 shows as "7". A missing sub area shows "0"
            // because its volume keeps the default.
            TextViewBindingAdapter.setText(this.tvAreaOneVoice, subAreavolume1ToString);
            TextViewBindingAdapter.setText(this.tvAreaTwoVoice, subAreavolume2ToString);
            // A null artist or name falls back to R.string.music_unknown, read from the target
            // TextView's resources. Only null is tested, so an empty string is shown as it is.
            TextViewBindingAdapter.setText(this.tvPlayBarArtist, playBarArtist);
            TextViewBindingAdapter.setText(this.tvPlayBarTitle, playBarTitle);
        }
    }
    // Listeners for bindings
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback3;

    // Callback Impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source ids map to views as wired in the constructor: 1 is the sub-area toggle, 2
        // previous, 3 play/pause and 4 next. Ids 5 to 7 are area one's down, up and play views,
        // and ids 8 to 10 are the same for area two. Each case copies mViewModel into a local
        // first, so the null check and the call use the same reference. A click while no view
        // model is set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                WiseMusicViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickShowSubArea();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                WiseMusicViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickPre();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                WiseMusicViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickPlayOrPause();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                WiseMusicViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickNext();
                }
                break;
            }
            // In the sub-area cases the first argument is the area, 1 or 2. The second is 1 for
            // the up view, 2 for the down view and 3 for the play view, as the listener wiring
            // shows.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                WiseMusicViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickSubArea(1, 2);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                WiseMusicViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickSubArea(1, 1);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                WiseMusicViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickSubArea(1, 3);
                }
                break;
            }
            // Area two repeats the area-one pattern, with 2 as the first argument.
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                WiseMusicViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickSubArea(2, 2);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                WiseMusicViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickSubArea(2, 1);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                WiseMusicViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickSubArea(2, 3);
                }
                break;
            }
        }
    }
}
