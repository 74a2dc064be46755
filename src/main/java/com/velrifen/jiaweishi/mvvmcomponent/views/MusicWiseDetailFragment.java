/*
 * Provides the detail screen for the music player: an album image that rotates while playing, a
 * seek bar, an equalizer panel and a drawer listing linkage modes. It gets the same
 * WiseMusicViewModel as MusicWiseActivity, so model changes and navigation codes from one screen
 * reach the other. Codes 1 to 7 open the drawer, toggle the equalizer panel, slide the album or
 * show the volume. Linkage modes are queried from the server into a map of group names to ModeAct
 * lists, which feeds an expandable list. Tapping a child mode hands its modeId to the activity's
 * controlMusic.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ExpandableListView;
import android.widget.SeekBar;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.scene.music.adapter.MusicModeLinkSettingAdapter;
import com.velrifen.jiaweishi.databinding.FragmentMusicWiseDetailBinding;
import com.velrifen.jiaweishi.model.ModeAct;
import com.velrifen.jiaweishi.mvvmcomponent.models.MusicWiseModel;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.link.LinkManageController;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicWiseDetailFragment extends Fragment implements SeekBar.OnSeekBarChangeListener{
    private static final String TAG = "MusicWiseDetail";
    private FragmentMusicWiseDetailBinding binding;
    private WiseMusicViewModel viewModel;

    private MusicModeLinkSettingAdapter mAdapter;
    private ObjectAnimator objectAnimator=null;
    private ObjectAnimator objectAnimatorLeft;
    /**
     * Maps each group name to its modes. The same map instance is given to the adapter and
     * refilled by parseJson.
     */
    private HashMap<String, List<ModeAct>> mModelMaps;
    private Observer<MusicWiseModel> mModelObserver;
    private Observer<Integer> mNavigationObserver;

    public static MusicWiseDetailFragment newInstance() {
        Bundle args = new Bundle();
        MusicWiseDetailFragment fragment = new MusicWiseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment system attaches the returned root view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_music_wise_detail, null, false);

        initData();
        initListener();

        binding.drawerLayout.setScrimColor(Color.TRANSPARENT);

        binding.musicSeekBar.setOnSeekBarChangeListener(this);

        return binding.getRoot();
    }

    private void initData(){
        // Using the activity as the scope returns the activity's view model instance, so both
        // screens observe one shared state.
        viewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(WiseMusicViewModel.class);
        binding.setViewModel(viewModel);

        // These observers are tied to the activity's lifecycle, not the fragment view's, so they
        // are removed in onDestroyView.
        mModelObserver = new Observer<MusicWiseModel>(){

            @Override
            public void onChanged(@Nullable MusicWiseModel model) {
                // Rebinding refreshes the bound views. Then the album spins or pauses to match
                // isPlaying.
                binding.setViewModel(viewModel);

                rotateImageView(model.isPlaying());
            }
        };
        viewModel.getModelData().observe(getActivity(), mModelObserver);

        mNavigationObserver = new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (integer == null)
                    return;

                switch (integer) {
                    case 1: // close drawer or leave
                        // If no panel was closed, the back press goes to the activity, which hides
                        // this fragment because it is marked as shown.
                        if (!onBackPress())
                            getActivity().onBackPressed();
                        break;
                    case 2: // open drawer
                        binding.drawerLayout.openDrawer(GravityCompat.END);
                        break;
                    case 3: // toggle eq mode
                        toggleEqMode();
                        break;
                    case 4: // hide music types
                        binding.llMusicTypes.setVisibility(View.GONE);
                        break;
                    case 5: // slide album left
                        tranceXAnimator(true);
                        break;
                    case 6: // slide album right
                        tranceXAnimator(false);
                        break;
                    case 7: // show current volume
                        // Shows the current model's volume as a short toast.
                        ToastHelper.showShortMsg(viewModel.getModelData().getValue().getVolume() + "");
                        break;
                    default:
                        break;
                }
            }
        };
        viewModel.getNavigation().observe(getActivity(), mNavigationObserver);

        // Created only once, so map contents survive when the view is rebuilt for the same
        // fragment instance.
        if (mModelMaps == null) {
            mModelMaps = new HashMap<String, List<ModeAct>>();
        }

        mAdapter = new MusicModeLinkSettingAdapter(getActivity(), mModelMaps);
        binding.exLvModel.setAdapter(mAdapter);
        binding.exLvModel.setGroupIndicator(null);

        // The mode list is requested each time the view is created.
        queryAllModesInfo();
    }

    @Override
    public void onResume() {
        super.onResume();

        // let the fragment's root view receive the back key
        getView().setFocusableInTouchMode(true);
        // The root view must be focusable and hold focus to receive the back key.
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a back key-up that actually closed a panel is consumed. Key-down and other
                // keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)  {
                    if (onBackPress()) {
                        return true;
                    }
                } else {
                    return false;
                }
                return false;
            }
        });

        // Asks the view model for the playing song on every resume, so the screen catches up after
        // being hidden.
        viewModel.getCurrentPlayingMusicInfo();
    }

    public boolean onBackPress() {
        boolean isHandlingBackEvent = false;

        // Both checks always run, so one back press can close the equalizer panel and the drawer
        // together.
        if (binding.llMusicTypes.getVisibility() == View.VISIBLE) {
            binding.llMusicTypes.setVisibility(View.GONE);
            isHandlingBackEvent = true;
        }

        if (binding.drawerLayout.isDrawerVisible(GravityCompat.END)) {
            binding.drawerLayout.closeDrawers();
            isHandlingBackEvent = true;
        }

        return isHandlingBackEvent;
    }

    private void initListener(){
        binding.tvLoadingFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
        binding.exLvModel.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child's modeId picks the linkage mode; the activity adds the index of the
                // current song and sends the request.
                String modeId = mAdapter.getChild(groupPosition, childPosition).getModeId();
                ((MusicWiseActivity)getActivity()).controlMusic(modeId);
                return true;
            }
        });

        binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Re-enables the retry text that onViewClicked disables, so only one retry runs
                // until the drawer is opened again.
                binding.tvLoadingFail.setClickable(true);
            }

        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play_bar_pre:
                tranceXAnimator(true);
                break;
            case R.id.tv_music_type:
                break;
            case R.id.tv_loading_fail:
                // Disabled before the query so repeated taps do not send duplicate requests.
                binding.tvLoadingFail.setClickable(false);
                queryAllModesInfo();//查询当前地区所有联动
                break;
            case R.id.iv_voice_up:
            case R.id.iv_voice_down:
                break;
            default:
                break;
        }
    }

    private void queryAllModesInfo() {
        LinkManageController.getInstance().queryAllMode2CunrrentGateWay(getActivity(), null, new RequestResultListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A non-zero ret shows the failure text, and ret 0 hides both hints before
                    // parsing. The list is parsed from the "response" field of the reply.
                    int ret = JsonUtil.parseInt(response, "ret");
                    if (ret != 0){
                        showTextHint("1");
                        return;
                    }

                    showTextHint("2");

                    String linkStr = JsonUtil.parseString(response, "response");
                    if (!StringUtil.isEmpty(linkStr)) {
                        parseJson(linkStr);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {
                // A transport failure hides both hints instead of showing the failure text.
                showTextHint("");
            }
        });
    }

    /**
     * Status "" hides both texts, "0" shows loading, "1" shows failure and "2" hides both. Any
     * other string leaves the views unchanged.
     */
    private void showTextHint(String status) {
        if (null == binding.tvLoading && null == binding.tvLoadingFail) {
            return;
        }

        if (TextUtils.isEmpty(status)) {
            binding.tvLoading.setVisibility(View.GONE);
            binding.tvLoadingFail.setVisibility(View.GONE);
        } else if (status.equals("0")) {
            binding.tvLoading.setVisibility(View.VISIBLE);
            binding.tvLoadingFail.setVisibility(View.GONE);

        } else if (status.equals("1")) {
            binding.tvLoading.setVisibility(View.GONE);
            binding.tvLoadingFail.setVisibility(View.VISIBLE);
        } else if (status.equals("2")) {
            binding.tvLoading.setVisibility(View.GONE);
            binding.tvLoadingFail.setVisibility(View.GONE);
        }
    }

    private void parseJson(String response) {
        if (null == mModelMaps) {
            mModelMaps = new HashMap<String, List<ModeAct>>();
        }

        try {
            JSONObject jsonObj = new JSONObject(response);
            // Each top-level key becomes one group. put replaces a group with the same key, while
            // keys absent from this reply stay in the map.
            Iterator<String> iterator = jsonObj.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                List<ModeAct> list = JsonUtil.parseDataList(response, ModeAct.class, key);
                mModelMaps.put(key, list);
            }

            // Gives the updated map to the adapter so the expandable list redraws.
            mAdapter.setmListData(mModelMaps, null);//设置数据源

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toggleEqMode(){
        binding.llMusicTypes.setVisibility(binding.llMusicTypes.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts, resumes or pauses the album icon rotation.
     * @param isRotate true to rotate, false to pause
     */
    private void rotateImageView(boolean isRotate){

        if (isRotate) {
            // A paused animator resumes from its current angle. If the animator is missing or no
            // longer running (for example after tranceXAnimator cancels it), a new one starts from
            // 0 degrees.
            if (objectAnimator != null && objectAnimator.isPaused()) {
                objectAnimator.resume();
            } else if (objectAnimator == null || !objectAnimator.isRunning()) {
                objectAnimator = ObjectAnimator.ofFloat(binding.ivAlbum, "rotation", 0f, 360.0f);
                // 9 * 6 * 1000 = 54000 ms for each full turn, at constant speed and repeated
                // without end.
                objectAnimator.setDuration(9 * 6 * 1000);
                objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.setRepeatCount(Animation.INFINITE);
                objectAnimator.start();
            }
        } else {
            if (objectAnimator != null) {
                objectAnimator.pause();
            }
        }
    }

    /**
     *
     * @param isLeft change the switch to slide to lastpage or nextpage. true is lastpage
     */
    private void tranceXAnimator(boolean isLeft){
        if(objectAnimatorLeft == null){
            // Created once with placeholder values; each call sets its real start and end values.
            // When the slide ends, the fade animation runs.
            objectAnimatorLeft = ObjectAnimator.ofFloat(binding.ivAlbum, "translationX", 0f, 0f);
            objectAnimatorLeft.setDuration(1000);
            objectAnimatorLeft.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart( Animator animation) {

                }

                @Override
                public void onAnimationEnd( Animator animation) {
                    objectAnimatorAlpha();
                }

                @Override
                public void onAnimationCancel( Animator animation) {
                }

                @Override
                public void onAnimationRepeat( Animator animation) {

                }
            });

        }

        // Retargeted on each call so the animator moves the image in the current binding.
        objectAnimatorLeft.setTarget(binding.ivAlbum);

        if(isLeft){
            // Rotation is cancelled rather than paused. The next play state therefore restarts the
            // spin from 0 degrees.
            if(objectAnimator != null)
                objectAnimator.cancel();

            // Moves the album 1000 px to the left over 1000 ms; the other branch moves it 1000 px
            // to the right.
            objectAnimatorLeft.setFloatValues(0f,-1000f);
            objectAnimatorLeft.start();
        }else{
            if(objectAnimator != null)
                objectAnimator.cancel();

            objectAnimatorLeft.setFloatValues(0f,1000f);
            objectAnimatorLeft.start();
        }
    }

    private void objectAnimatorAlpha(){
        // Loads the R.animator.music_play animation and plays it on the album image once the slide
        // has finished.
        Animator objectAnimatorAlpha = AnimatorInflater.loadAnimator(getActivity(), R.animator.music_play);
        objectAnimatorAlpha.setTarget(binding.ivAlbum);
        objectAnimatorAlpha.start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The observers were registered against the activity, so they must be removed here or they
        // would keep updating this destroyed view.
        viewModel.getModelData().removeObserver(mModelObserver);
        viewModel.getNavigation().removeObserver(mNavigationObserver);

        if(objectAnimator != null)
            objectAnimator.cancel();

        if(objectAnimatorLeft != null)
            objectAnimatorLeft.cancel();

        if (binding.ivAlbum == null) {
            return;
        }

        if ((binding.ivAlbum.getAnimation() != null)) {
            binding.ivAlbum.getAnimation().cancel();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress is sent only when the user releases the seek bar, not on every change while
        // dragging.
        viewModel.setMusicProgress(seekBar.getProgress());
    }
}
