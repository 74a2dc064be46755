/*
 * Shows the background-music song list for one device, plus a detail screen that slides up over
 * it. Both screens share one WiseMusicViewModel scoped to this activity. The device arrives as a
 * serialized extra, and its address drives viewModel.initData on every resume. LiveData observers
 * copy the song list into the adapter, highlight the current song and show a toast for navigation
 * code 9. A back press goes first to the detail fragment, then closes an open sub-area, then falls
 * through to the default. controlMusic is the send path the fragment calls, pairing a chosen mode
 * with the index of the song shown in the play bar.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.databinding.ActivityMusicWiseBinding;
import com.velrifen.jiaweishi.model.ControlDevice;
import com.velrifen.jiaweishi.model.ControlDeviceValue;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.mvvmcomponent.listadapters.WiseMusicInfoListAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.models.MusicWiseModel;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.WiseMusicViewModel;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.wiselibrary.MusicInfoModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicWiseActivity extends BaseListenerActivity{
    private static final String TAG = "MusicWiseActivity";

    private ActivityMusicWiseBinding binding;
    private WiseMusicViewModel viewModel;

    private Device device;
    private MusicWiseDetailFragment playFragment;

    private WiseMusicInfoListAdapter musicPlayListAdapter;
    /**
     * Backing list given to the adapter. The list observer clears and refills this same instance,
     * so it must not be replaced once the adapter holds it.
     */
    private List<MusicInfoModel> tempListData;
    private ControlDevice controlDevice;
    private ControlDeviceValue controlValue;
    /**
     * True from showPlayingFragment until hidePlayingFragment. It stops the fragment being added
     * twice and decides whether a back press goes to the fragment.
     */
    private boolean isPlayFragmentShow;

    /**
     * Sent as the volume text of each control request; at its initial -1 that text is "-1".
     */
    private int mVolume=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_music_wise);

        // The intent is read first because initView titles the bar from the device and initData
        // copies its fields. initView creates the view model that initData observes.
        getIntentData();
        initView();
        initData();
        initAction();
    }

    private void getIntentData() {
        // When the extras or the "device" entry are missing, device stays null. The title then
        // falls back to the default music string, onResume skips initData and the control request
        // carries no device fields.
        if (getIntent() != null && getIntent().getExtras() != null) {
            DeviceRelate deviceRelate = (DeviceRelate) getIntent().getExtras().getSerializable("device");
            if (deviceRelate == null)
                return;
            device = deviceRelate.getDeviceProp();
        }
    }

    private void initView() {
        // Scoped to the activity, so the fragment's ViewModelProviders.of(activity) call gets this
        // same instance and its LiveData.
        viewModel = ViewModelProviders.of(this).get(WiseMusicViewModel.class);
        binding.setViewModel(viewModel);

        // Only the pull-down gesture is enabled, which is what triggers onPullDownToRefresh.
        binding.prlMusicList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        initTopBar(null != device ? device.getName() : getString(R.string.music_background_music), null, true, false);

        // Message 0 ends the refresh spinner. Pull-down posts it with a 3000 ms delay, so the
        // spinner ends on that timer rather than on any reply.
        mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    if (binding.prlMusicList != null) {
                        binding.prlMusicList.onRefreshComplete();
                    }
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != device) {
            // Reloads each time the screen returns to the foreground, keyed by the device address.
            viewModel.initData(device.getAddr());
        }
    }

    @Override
    protected void onStop() {
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The dropped message would have ended the spinner, so end it here instead.
        if (binding.prlMusicList != null) {
            binding.prlMusicList.onRefreshComplete();
        }

        super.onStop();
    }

    protected void initData() {
        // LiveData only delivers to an observer once the activity is started, which is after
        // onCreate has finished initData. So tempListData and the adapter created further down
        // already exist at the first callback.
        viewModel.getListData().observe(this, new Observer<List<MusicInfoModel>>() {
            @Override
            public void onChanged(@Nullable List<MusicInfoModel> list) {
                Log.e(TAG, "post"+ list.size());

                // The list is refilled in place so that notifyDataSetChanged redraws the adapter
                // with the new songs.
                tempListData.clear();
                tempListData.addAll(list);
                musicPlayListAdapter.notifyDataSetChanged();
            }
        });

        viewModel.getModelData().observe(this, new Observer<MusicWiseModel>(){
            @Override
            public void onChanged( @Nullable MusicWiseModel model) {
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // Setting the view model again makes the binding re-read it, so the play
                        // bar shows the new model.
                        binding.setViewModel(viewModel);
                        musicPlayListAdapter.setSelectedMusicInfo(model.getCurrentMusic());
                    }
                });
            }
        });

        // cannot connect to music player
        viewModel.getNavigation().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged( @Nullable Integer integer) {
                if (integer == null)
                    return;

                // Only code 9 is handled here. The detail fragment's observer handles codes 1 to
                // 7.
                if(integer == 9){
                    ToastHelper.showShortMsg("不能连接到音乐播放器");
                }
            }
        });

        // Base request reused by controlMusic, which overwrites only modeId, data and volume on
        // each call. The device fields, cmd and dataLen set here stay fixed.
        controlDevice = new ControlDevice();
        if (null != device) {
            controlDevice.setAddr(device.getAddr());
            controlDevice.setAreaName(device.getAreaname());
            controlDevice.setRoomName(device.getRoomname());
            controlDevice.setDeviceName(device.getName());
            controlDevice.setType(device.getType());
            controlDevice.setBrand(device.getBrand());
        }

        controlValue = new ControlDeviceValue();
        controlValue.setCmd("5");
        controlValue.setData("1");
        controlValue.setDataLen("1");

        controlDevice.setValue(controlValue);

        if (null != device) {
            controlValue.setBrand(device.getBrand());
        }

        tempListData = new ArrayList<>();
        musicPlayListAdapter = new WiseMusicInfoListAdapter(this, tempListData, R.layout.item_music_play);
        binding.prlMusicList.setAdapter(musicPlayListAdapter);
    }

    protected void initAction() {
        //refresh and pull
        binding.prlMusicList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (binding.ivShowSubArea.isSelected()) {
                    // A pull on the list first collapses an open sub-area.
                    viewModel.hideSubArea();
                }
                viewModel.sendHeartBeat();
                mHandler.sendEmptyMessageDelayed(0, 3000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (binding.ivShowSubArea.isSelected()) {
                    viewModel.hideSubArea();
                }
            }
        });

        binding.prlMusicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (binding.ivShowSubArea.isSelected()) {
                    viewModel.hideSubArea();
                }
                // Positions from the pull-to-refresh list count a leading header row. For example,
                // tapping the first song gives position 1, which plays index 0.
                viewModel.playMusicByPos(position - 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (binding.prlMusicList != null) {
            binding.prlMusicList.onRefreshComplete();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment first tries to close its own panels. If it closed nothing, the whole
        // fragment slides down instead.
        if (playFragment != null && isPlayFragmentShow) {
            if (playFragment.onBackPress()) {
                return;
            }
            hidePlayingFragment();
        } else if (binding.ivShowSubArea.isSelected()) {
            viewModel.hideSubArea();
        } else {
            super.onBackPressed();
        }
    }

    protected void showPlayingFragment() {
        // Guard against stacking a second transaction while the fragment is already visible.
        if(isPlayFragmentShow) return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_up, 0);

        // The first call places the fragment over the whole content area. Later calls re-show the
        // hidden instance, which keeps its state and observers.
        if (playFragment == null) {
            playFragment = MusicWiseDetailFragment.newInstance();
            fragmentTransaction.replace(android.R.id.content, playFragment);
        } else {
            fragmentTransaction.show(playFragment);
        }
        // Lets the transaction commit even after the activity's state has been saved; such a
        // change is not restored with that state.
        fragmentTransaction.commitAllowingStateLoss();
        isPlayFragmentShow = true;
    }

    public void hidePlayingFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(0, R.anim.fragment_slide_down);
        // Needs playFragment to be non-null. onBackPressed checks this, but any other caller must
        // have shown the fragment first.
        fragmentTransaction.hide(playFragment);
        fragmentTransaction.commitAllowingStateLoss();
        isPlayFragmentShow = false;
    }

    public void controlMusic(String modeId) {
        // An empty or "--" title means no song is loaded, so the user is asked to refresh the list
        // instead.
        if (TextUtils.isEmpty(binding.tvPlayBarTitle.getText().toString())
                || binding.tvPlayBarTitle.getText().toString().equals("--")){
            ToastHelper.showShortMsg(R.string.txt_refresh_music_list);
            return;
        }

        int index = -1;
        // Finds the first entry whose name equals the play bar title and takes its own index, not
        // its list position. For example, title "Rain" matching an entry with getIndex 3 sends
        // data "3".
        for(MusicInfoModel musicInfoModel : viewModel.getListData().getValue()){
            if(musicInfoModel.getName().equals(binding.tvPlayBarTitle.getText().toString())){
                index = musicInfoModel.getIndex();
                break;
            }
        }

        if (index == -1){
            ToastHelper.showShortMsg(R.string.txt_refresh_music_list);
            return;
        }

        // These setters change the shared controlValue, so the values persist into the next
        // request.
        controlDevice.getValue().setModeId(modeId);
        controlDevice.getValue().setData(index + "");
        controlDevice.getValue().setVolume(mVolume + "");
        DeviceController.getInstance().deviceControl(this, controlDevice, new RequestResultListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.getInt("ret") == 0) {
                        // The success toast appears only when ret is 0 and the volume text is
                        // non-empty. JSON errors are only printed, and a failed request shows
                        // nothing.
                        if (!TextUtils.isEmpty(controlDevice.getValue().getVolume())) {
                            toastUtils.showSuccessWithStatus(getString(R.string.music_link_success));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    public void finish() {
        // Stops the view model's work before the activity closes.
        viewModel.stop();
        super.finish();
    }

    /**
     * Takes a View so it can serve as a click handler. It hides the sub-area first so the sub-area
     * does not stay open under the detail screen.
     */
    public void showFragment(View ivPlaylistArrowUp){
        viewModel.hideSubArea();
        showPlayingFragment();
    }
}
