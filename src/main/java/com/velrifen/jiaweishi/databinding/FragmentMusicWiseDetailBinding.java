/*
 * Exposes the fragment_music_wise_detail layout as a typed binding with one final field per view
 * the caller uses, plus the bindable mViewModel. The static inflate and bind methods pass the
 * layout id to DataBindingUtil or ViewDataBinding.bind, which create the concrete subclass and
 * return it cast to this type. That subclass hands every view to the constructor and implements
 * setViewModel, which writes the field getViewModel reads. The caller then reaches the drawer, the
 * play bar, the seek bar and the row of type labels through these fields.
 */
package com.velrifen.jiaweishi.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel;

/**
 * Base binding for fragment_music_wise_detail: the playing screen with its drawer of modes and the
 * row of EQ types.
 */
public abstract class FragmentMusicWiseDetailBinding extends LiveDataBinding {
  /**
   * Every view field is final and set once in the constructor, so each one refers to the same view
   * for the life of this binding.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * The only list view in this binding; this class sets no adapter on it, so its entries come from
   * elsewhere.
   */
  @NonNull
  public final ExpandableListView exLvModel;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLinkMode;

  @NonNull
  public final ImageView ivPlayBarNext;

  @NonNull
  public final ImageView ivPlayBarPlay;

  @NonNull
  public final ImageView ivPlayBarPre;

  @NonNull
  public final ImageView ivPlayMode;

  @NonNull
  public final ImageView ivVoiceDown;

  @NonNull
  public final ImageView ivVoiceUp;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final HorizontalScrollView llMusicTypes;

  /**
   * Only the reference is stored here; neither progress nor a change listener is set in this
   * class.
   */
  @NonNull
  public final SeekBar musicSeekBar;

  @NonNull
  public final TextView tvCurrentPlaytime;

  /**
   * tvLoading and tvLoadingFail are separate views, so whoever shows one must handle the other's
   * visibility on its own.
   */
  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvLoadingFail;

  @NonNull
  public final TextView tvMusicAuthor;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvMusicType;

  /**
   * The ten numbered type labels and tvMusicTypeOff are separate fields with no array, so code
   * that walks them must name each one.
   */
  @NonNull
  public final TextView tvMusicType1;

  @NonNull
  public final TextView tvMusicType10;

  @NonNull
  public final TextView tvMusicType2;

  @NonNull
  public final TextView tvMusicType3;

  @NonNull
  public final TextView tvMusicType4;

  @NonNull
  public final TextView tvMusicType5;

  @NonNull
  public final TextView tvMusicType6;

  @NonNull
  public final TextView tvMusicType7;

  @NonNull
  public final TextView tvMusicType8;

  @NonNull
  public final TextView tvMusicType9;

  @NonNull
  public final TextView tvMusicTypeOff;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Written by the subclass's setViewModel and null until then.
   */
  @Bindable
  protected WiseMusicViewModel mViewModel;

  /**
   * Views arrive in the alphabetical order of their field names, so tvMusicType10 comes right
   * after tvMusicType1. Many parameters are TextView, so swapping two of them still compiles but
   * wires the wrong view.
   */
  protected FragmentMusicWiseDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, ExpandableListView exLvModel, ImageView ivAlbum, ImageView ivBack,
      ImageView ivLinkMode, ImageView ivPlayBarNext, ImageView ivPlayBarPlay, ImageView ivPlayBarPre,
      ImageView ivPlayMode, ImageView ivVoiceDown, ImageView ivVoiceUp, LinearLayout llBottomBar,
      HorizontalScrollView llMusicTypes, SeekBar musicSeekBar, TextView tvCurrentPlaytime,
      TextView tvLoading, TextView tvLoadingFail, TextView tvMusicAuthor, TextView tvMusicName,
      TextView tvMusicType, TextView tvMusicType1, TextView tvMusicType10, TextView tvMusicType2,
      TextView tvMusicType3, TextView tvMusicType4, TextView tvMusicType5, TextView tvMusicType6,
      TextView tvMusicType7, TextView tvMusicType8, TextView tvMusicType9, TextView tvMusicTypeOff,
      TextView tvTotalTime) {
    // The local field count is passed through unchanged to the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.exLvModel = exLvModel;
    this.ivAlbum = ivAlbum;
    this.ivBack = ivBack;
    this.ivLinkMode = ivLinkMode;
    this.ivPlayBarNext = ivPlayBarNext;
    this.ivPlayBarPlay = ivPlayBarPlay;
    this.ivPlayBarPre = ivPlayBarPre;
    this.ivPlayMode = ivPlayMode;
    this.ivVoiceDown = ivVoiceDown;
    this.ivVoiceUp = ivVoiceUp;
    this.llBottomBar = llBottomBar;
    this.llMusicTypes = llMusicTypes;
    this.musicSeekBar = musicSeekBar;
    this.tvCurrentPlaytime = tvCurrentPlaytime;
    this.tvLoading = tvLoading;
    this.tvLoadingFail = tvLoadingFail;
    this.tvMusicAuthor = tvMusicAuthor;
    this.tvMusicName = tvMusicName;
    this.tvMusicType = tvMusicType;
    this.tvMusicType1 = tvMusicType1;
    this.tvMusicType10 = tvMusicType10;
    this.tvMusicType2 = tvMusicType2;
    this.tvMusicType3 = tvMusicType3;
    this.tvMusicType4 = tvMusicType4;
    this.tvMusicType5 = tvMusicType5;
    this.tvMusicType6 = tvMusicType6;
    this.tvMusicType7 = tvMusicType7;
    this.tvMusicType8 = tvMusicType8;
    this.tvMusicType9 = tvMusicType9;
    this.tvMusicTypeOff = tvMusicTypeOff;
    this.tvTotalTime = tvTotalTime;
  }

  public abstract void setViewModel(@Nullable WiseMusicViewModel viewModel);

  @Nullable
  public WiseMusicViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMusicWiseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMusicWiseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentMusicWiseDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_music_wise_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMusicWiseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, which inflates with a null parent and
    // attachToRoot false, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMusicWiseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The layout id is fixed, so the cast holds only because this id maps to this binding type.
    return (FragmentMusicWiseDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_music_wise_detail, null, false, component);
  }

  public static FragmentMusicWiseDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMusicWiseDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects a view that was inflated from fragment_music_wise_detail; the result is cast to this
    // type.
    return (FragmentMusicWiseDetailBinding)bind(component, view, R.layout.fragment_music_wise_detail);
  }
}
