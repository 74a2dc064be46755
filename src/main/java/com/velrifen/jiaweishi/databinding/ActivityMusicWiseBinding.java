/*
 * Exposes the views of the music screen layout as typed, final fields, together with the bindable
 * view model that drives them. The static inflate overloads pass the layout resource to
 * DataBindingUtil, and the bind overloads attach to a view that is already inflated. Overloads
 * without a component argument fall back to DataBindingUtil's default component. A concrete
 * subclass implements setViewModel and the binding logic, and passes the views it finds into the
 * protected constructor.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class ActivityMusicWiseBinding extends LiveDataBinding {
    @NonNull
    public final FrameLayout flPlayBar;
    @NonNull
    public final ImageView ivAreaOnePlay;
    @NonNull
    public final ImageView ivAreaTwoPlay;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivPlayBarNext;
    @NonNull
    public final ImageView ivPlayBarPlay;
    @NonNull
    public final ImageView ivPlayBarPre;
    @NonNull
    public final ImageView ivShowSubArea;
    @NonNull
    public final ImageView ivVoiceOneDown;
    @NonNull
    public final ImageView ivVoiceOneUp;
    @NonNull
    public final ImageView ivVoiceTwoDown;
    @NonNull
    public final ImageView ivVoiceTwoUp;
    /**
     * The pull-to-refresh list is exposed for direct use by callers, since no binding expression
     * in this layout sets it.
     */
    @NonNull
    public final PullToRefreshListView prlMusicList;
    @NonNull
    public final RelativeLayout rlAreaOne;
    @NonNull
    public final RelativeLayout rlAreaTwo;
    @NonNull
    public final TextView tvAreaOne;
    @NonNull
    public final TextView tvAreaOneVoice;
    @NonNull
    public final TextView tvAreaTwo;
    @NonNull
    public final TextView tvAreaTwoVoice;
    @NonNull
    public final TextView tvPlayBarArtist;
    @NonNull
    public final TextView tvPlayBarTitle;
    /**
     * Only getViewModel reads this field here; the subclass's setViewModel writes it and then
     * schedules a rebind, so changing it directly would skip the view update.
     */
    @Bindable
    protected WiseMusicViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable sources the subclass watches, and the subclass
     * passes 1. The view arguments are stored as-is into final non-null fields, so the subclass
     * must have found every one of them in the inflated hierarchy before calling this.
     */
    protected ActivityMusicWiseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flPlayBar
        , ImageView ivAreaOnePlay
        , ImageView ivAreaTwoPlay
        , ImageView ivCover
        , ImageView ivPlayBarNext
        , ImageView ivPlayBarPlay
        , ImageView ivPlayBarPre
        , ImageView ivShowSubArea
        , ImageView ivVoiceOneDown
        , ImageView ivVoiceOneUp
        , ImageView ivVoiceTwoDown
        , ImageView ivVoiceTwoUp
        , PullToRefreshListView prlMusicList
        , RelativeLayout rlAreaOne
        , RelativeLayout rlAreaTwo
        , TextView tvAreaOne
        , TextView tvAreaOneVoice
        , TextView tvAreaTwo
        , TextView tvAreaTwoVoice
        , TextView tvPlayBarArtist
        , TextView tvPlayBarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flPlayBar = flPlayBar;
        this.ivAreaOnePlay = ivAreaOnePlay;
        this.ivAreaTwoPlay = ivAreaTwoPlay;
        this.ivCover = ivCover;
        this.ivPlayBarNext = ivPlayBarNext;
        this.ivPlayBarPlay = ivPlayBarPlay;
        this.ivPlayBarPre = ivPlayBarPre;
        this.ivShowSubArea = ivShowSubArea;
        this.ivVoiceOneDown = ivVoiceOneDown;
        this.ivVoiceOneUp = ivVoiceOneUp;
        this.ivVoiceTwoDown = ivVoiceTwoDown;
        this.ivVoiceTwoUp = ivVoiceTwoUp;
        this.prlMusicList = prlMusicList;
        this.rlAreaOne = rlAreaOne;
        this.rlAreaTwo = rlAreaTwo;
        this.tvAreaOne = tvAreaOne;
        this.tvAreaOneVoice = tvAreaOneVoice;
        this.tvAreaTwo = tvAreaTwo;
        this.tvAreaTwoVoice = tvAreaTwoVoice;
        this.tvPlayBarArtist = tvPlayBarArtist;
        this.tvPlayBarTitle = tvPlayBarTitle;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind. Null is accepted, and
     * the next pass then shows default values such as hidden sub areas and the unknown-music text.
     */
    public abstract void setViewModel(@Nullable WiseMusicViewModel viewModel);

    @Nullable
    public WiseMusicViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityMusicWiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMusicWiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_music_wise and builds the binding registered for that
        // layout; the cast holds only while that layout maps to this class.
        return (ActivityMusicWiseBinding) DataBindingUtil.<ActivityMusicWiseBinding>inflate(inflater, R.layout.activity_music_wise, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMusicWiseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMusicWiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view into a hierarchy itself.
        return (ActivityMusicWiseBinding) DataBindingUtil.<ActivityMusicWiseBinding>inflate(inflater, R.layout.activity_music_wise, null, false, bindingComponent);
    }

    public static ActivityMusicWiseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMusicWiseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the framework which binding to build for a view that was already
        // inflated from activity_music_wise.
        return (ActivityMusicWiseBinding) bind(bindingComponent, view, R.layout.activity_music_wise);
    }
}
