/*
 * Connects to a networked music device on port 11000 through the shared MusicWiseHelper singleton,
 * sends it query and control commands, and turns its replies into LiveData for the UI. initData
 * starts the connection on a background thread, creates the Handler, and starts a timer that
 * repeatedly queues a batch of status queries. Replies come back through onReceiveWiseInfo, which
 * dispatches by command to process methods; these change the one MusicWiseModel held in modelData
 * and post it again. Track entries collect in musicList under its lock and are posted as a sorted
 * copy. Outgoing requests are spaced apart with Handler delays, and the lazy getters for modelData
 * and listData must have run before replies arrive, since most methods read those fields directly.
 */
package com.velrifen.jiaweishi.mvvmcomponent.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.velrifen.jiaweishi.mvvmcomponent.models.MusicWiseModel;
import com.velrifen.wiselibrary.MessageReceiver;
import com.velrifen.wiselibrary.MusicInfoModel;
import com.velrifen.wiselibrary.MusicWiseHelper;
import com.velrifen.wiselibrary.MusicWiseInfoListener;
import com.velrifen.wiselibrary.SubAreaModel;

import io.netty.channel.ChannelHandlerContext;
import io.netty.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the helper's listener, so every channel event and decoded reply from the device is
 * delivered to the overrides below.
 */
public class WiseMusicViewModel extends AndroidViewModel implements MusicWiseInfoListener {

    private static final String TAG = "WiseMusicViewModel";

    /**
     * Integer codes for the UI to react to; getNavigation starts it at 0, and the methods below
     * post 1 to 7, or 9 when starting the connection throws.
     */
    private MutableLiveData<Integer> navigation;

    /**
     * What observers see. processMusicInfo posts copies of musicList here, so this list and the
     * master list are different objects.
     */
    private MutableLiveData<List<MusicInfoModel>> listData;

    /**
     * Master list of received track entries, guarded by its own monitor because replies and stop()
     * both change it.
     */
    private final List<MusicInfoModel> musicList = new ArrayList<>();

    /**
     * Holds a single MusicWiseModel that the process methods change in place and then post again.
     * postValue is used because replies arrive off the main thread.
     */
    private MutableLiveData<MusicWiseModel> modelData;

    private Thread thread;

    private Handler handler;

    private Timer timer;

    public WiseMusicViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The port is fixed at 11000. A repeat call cancels the earlier timer before creating a new
     * one.
     */
    public void initData(final String host) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // start(this) registers this object as the listener, so replies reach
                    // onReceiveWiseInfo.
                    MusicWiseHelper.getInstance().setDestAddress(host, 11000).start(WiseMusicViewModel.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getLocalizedMessage());
                    // Posts only if getNavigation has already created the LiveData; otherwise the
                    // failure is just logged.
                    if (navigation != null) {
                        navigation.postValue(9);
                    }
                }
            }
        });
        thread.start();

        // The Handler binds to the Looper of the calling thread. Every delayed request below runs
        // there, so initData has to be called from a thread with a Looper, such as the main
        // thread.
        handler = new Handler();
        if (timer != null) {
            timer.cancel();
        }
        // First run after 3000 ms, then every 5000 ms: at 3 s, 8 s, 13 s and so on. Each run only
        // schedules the query batch onto the handler.
        timer = new Timer("get music info");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getCurrentPlayingMusicInfo();
            }
        }, 3000, 5000);
    }

    /**
     * Created lazily and seeded with 0. The click handlers call this getter before posting so the
     * LiveData exists.
     */
    public MutableLiveData<Integer> getNavigation() {
        if (navigation == null) {
            navigation = new MutableLiveData<>();
            navigation.setValue(0);
        }
        return navigation;
    }

    /**
     * Seeded with an empty list. processMusicInfo and processPlayPosition return early until this
     * getter has run.
     */
    public MutableLiveData<List<MusicInfoModel>> getListData() {
        if (listData == null) {
            listData = new MutableLiveData<>();
            List<MusicInfoModel> modelList = new ArrayList<>();
            listData.setValue(modelList);
        }
        return listData;
    }

    /**
     * Seeded with a fresh MusicWiseModel. The process methods return early while this is absent.
     */
    public MutableLiveData<MusicWiseModel> getModelData() {
        if (modelData == null) {
            modelData = new MutableLiveData<>();
            MusicWiseModel wiseModel = new MusicWiseModel();
            modelData.setValue(wiseModel);
        }
        return modelData;
    }

    /**
     * Only logs. The connection, timer and pending requests are released in stop(), not here.
     */
    @Override
    protected void onCleared() {
        Log.e(TAG, "on cleared");
        super.onCleared();
    }

    /**
     * Empties the list held by listData in place without posting, empties the master list, stops
     * the helper, and then drops queued requests and the timer.
     */
    public void stop() {
        Log.e(TAG, "stop");
        if (listData.getValue() != null) {
            listData.getValue().clear();
        }
        synchronized (musicList) {
            musicList.clear();
        }
        MusicWiseHelper.getInstance().stop();
        if (handler != null) {
            // Passing null removes every pending runnable on this handler, including the staggered
            // requests.
            handler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onChannelActive(ChannelHandlerContext ctx) {
        sendHeartBeat();
    }

    @Override
    public void onChannelInactive(ChannelHandlerContext ctx) {

    }

    @Override
    public void onReceiveWiseInfo(ChannelHandlerContext ctx, MessageReceiver message) {
        if (ctx == null || message == null) {
            return;
        }
        Log.e(TAG, message.toString());
        switch (message.getCommand()) {
            case HEART_BEAT:
                processHeartBeat(message.getDeviceName());
                break;
            case MEDIA_LIST_SIZE:
                processListSize(message.getMusicListCount());
                break;
            case GET_MEDIA_LIST:
                processMusicInfo(message.getMusicInfo());
                break;
            case PRE:
            case NEXT:
                getCurrentPlayingMusicInfo();
                break;
            case PLAY_PAUSE:
                getPlayStatus();
                break;
            case LOOP_MODE:
                processLoopMode(message.getLoopMode());
                break;
            case ARTIST:
                processCurrentMusicInfoByArtist(message.getMusicArtist());
                break;
            case SONG_NAME:
                processCurrentMusicInfoByName(message.getMusicName());
                break;
            case POSITION:
                processCurrentMusicInfoProgress(message.getMusicProgress());
                break;
            case DURATION:
                processCurrentMusicInfoByDuration(message.getMusicDuration());
                break;
            case PLAY_STATUS:
                processPlayStatus(message.getPlayStatus());
                break;
            case PROGRESS:
                processCurrentMusicInfoProgress(message.getMusicSetProgress());
                break;
            case PLAY_POS:
                processPlayPosition(message.getPlayPosition());
                break;
            case VOL_GET:
            case VOL_SET:
                processVol(message.getVol());
                break;
            case VOL_CTRL:
                processVolControl(message.getVolCtrl());
                break;
            case SET_EQ:
            case GET_EQ:
                // Set and get replies are handled the same way: the reported mode is stored and
                // the model is posted.
                Log.e(TAG, "GET_EQ::" + message.getEqMode());
                MusicWiseModel wiseModel = modelData.getValue();
                if (wiseModel != null) {
                    wiseModel.setEqMode(message.getEqMode());
                    modelData.postValue(wiseModel);
                }
                break;
            case GET_EQ_SWITCH:
            case SET_EQ_SWITCH:
                processEqSwitch(message.getEqSwitch());
                break;
            case GET_SUBAREA_CONTROL:
            case SET_SUBAREA_CONTROL:
                processSubArea(message.getSubArea());
                break;
            default:
                break;
        }
    }

    /**
     * Uses the device name to choose the sub-area count and version, then starts the follow-up
     * requests.
     */
    private void processHeartBeat(String name) {
        Log.e(TAG, "HEART_BEAT:" + name);
        if (StringUtil.isNullOrEmpty(name.trim())) {
            return;
        }
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        // The first matching branch wins. "X-U10" gives 2, "X-209" gives 4, and a name containing
        // both "U6" and "209" still gives 2.
        if (name.contains("U6") || name.contains("U9") || name.contains("U10")) {
            wiseModel.setSubAreaCount(2);
        } else if (name.contains("209")) {
            wiseModel.setSubAreaCount(4);
        } else {
            wiseModel.setSubAreaCount(0);
        }

        // A name that ends with this suffix after trimming becomes version 2 with EQ forced on.
        // Any other name is version 1.
        if (name.trim().endsWith("TFANBTRA")) {
            wiseModel.setVersion(2);
            wiseModel.setEqIsOn(true);
        } else {
            wiseModel.setVersion(1);
        }

        Log.e(TAG, "the version is " + wiseModel.getVersion());
        // Uses the count just set, so a device counted as 0 sends no sub-area requests.
        getSubArea(wiseModel.getSubAreaCount());
        modelData.postValue(wiseModel);
        // The MEDIA_LIST_SIZE reply leads to processListSize, which fetches each entry.
        getMusicListSize();
        getCurrentPlayingMusicInfo();
    }

    /**
     * Requests entries 0 to count-1 at 50 ms steps. A count of 4 sends indices 0, 1, 2, 3 at 0,
     * 50, 100 and 150 ms; a count of 0 or less sends nothing. Each reply arrives as
     * GET_MEDIA_LIST.
     */
    private void processListSize(int count) {
        for (int i = 0; i < count; i++) {
            final int finalI = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getMusicInfo(finalI);
                }
            }, i * 50);
        }
    }

    /**
     * 处理播放位置
     *
     * @param pos
     */
    private void processPlayPosition(int pos) {
        // pos is compared with each entry's device index, not its place in the list.
        List<MusicInfoModel> list = listData.getValue();
        if (list == null || list.size() == 0) {
            return;
        }
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        // If several entries match, the last one wins. Current and shown each get their own
        // MusicInfoModel.create result.
        for (MusicInfoModel model : list) {
            if (model.getIndex() == pos) {
                wiseModel.setCurrentMusic(MusicInfoModel.create(model));
                wiseModel.setShowMusic(MusicInfoModel.create(model));
            }
        }
        // Reposts the unchanged list so list observers refresh along with the model.
        listData.postValue(list);
        modelData.postValue(wiseModel);
    }

    private void processMusicInfo(MusicInfoModel model) {
        if (model == null) {
            return;
        }
        List<MusicInfoModel> list = listData.getValue();
        // Entries equal to one already held are dropped. The held list is kept in natural order
        // and a copy of it is posted.
        if (list == null) {
            return;
        }
        // The lock covers the check, add, sort and post together, so concurrent replies and stop()
        // cannot interleave with them.
        synchronized (musicList) {
            if (musicList.contains(model)) {
                return;
            }
            musicList.add(model);
            Collections.sort(musicList);
            listData.postValue(new ArrayList<>(musicList));
        }
    }

    private void processLoopMode(int loopMode) {
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        // The value is stored as received; getLoopMode and onClickLoopMode both lead back here.
        wiseModel.setLoopMode(loopMode);
        modelData.postValue(wiseModel);
    }

    private void processCurrentMusicProgress(int progress) {
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        wiseModel.setProgress(progress);
        modelData.postValue(wiseModel);
    }

    /**
     * Reached from PLAY_STATUS replies, including the one requested after PLAY_PAUSE.
     */
    private void processPlayStatus(int status) {
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        wiseModel.setPlayStatus(status);
        modelData.postValue(wiseModel);
    }

    /**
     * The artist, name and duration replies each set one field on the object from getShowMusic, or
     * on a new one if none exists. That same object is then stored as both shown and current.
     */
    private void processCurrentMusicInfoByArtist(String artist) {
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        MusicInfoModel model = wiseModel.getShowMusic();
        if (model == null) {
            model = new MusicInfoModel();
        }
        model.setArtist(artist);
        wiseModel.setShowMusic(model);
        wiseModel.setCurrentMusic(model);
        modelData.postValue(wiseModel);
    }

    /**
     * Same pattern as the artist handler, for the song name.
     */
    private void processCurrentMusicInfoByName(String name) {
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        MusicInfoModel model = wiseModel.getShowMusic();
        if (model == null) {
            model = new MusicInfoModel();
        }
        model.setName(name);
        wiseModel.setShowMusic(model);
        wiseModel.setCurrentMusic(model);
        modelData.postValue(wiseModel);
    }

    /**
     * Same pattern, for the duration.
     */
    private void processCurrentMusicInfoByDuration(long duration) {
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        MusicInfoModel model = wiseModel.getShowMusic();
        if (model == null) {
            model = new MusicInfoModel();
        }
        model.setDuration(duration);
        wiseModel.setShowMusic(model);
        wiseModel.setCurrentMusic(model);
        modelData.postValue(wiseModel);
    }

    /**
     * Progress arrives as a long from both POSITION and PROGRESS replies.
     */
    private void processCurrentMusicInfoProgress(long progress) {
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        wiseModel.setProgress(progress);
        modelData.postValue(wiseModel);
    }

    /**
     * Maps the 0-based area number to slots 1 to 4, so 2 fills setSubArea3. Any other number fills
     * no slot, but the model is still posted.
     */
    private void processSubArea(SubAreaModel model) {
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        switch (model.getSubArea()) {
            case 0:
                wiseModel.setSubArea1(model);
                break;
            case 1:
                wiseModel.setSubArea2(model);
                break;
            case 2:
                wiseModel.setSubArea3(model);
                break;
            case 3:
                wiseModel.setSubArea4(model);
                break;
            default:
                break;
        }
        Log.e(TAG, "sub area" + model.toString());
        modelData.postValue(wiseModel);
    }

    /**
     * Version 1 stores the reported switch state. Any other version stays on whatever the reply
     * says, matching processHeartBeat.
     */
    private void processEqSwitch(boolean on) {
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        if (wiseModel.getVersion() == 1) {
            wiseModel.setEqIsOn(on);
        } else {
            wiseModel.setEqIsOn(true);
        }
        modelData.postValue(wiseModel);
    }

    /**
     * Absolute volume from a get or set reply replaces the stored value.
     */
    private void processVol(int vol) {
        Log.e(TAG, "this is the value of vol:" + vol);
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        wiseModel.setVolume(vol);
        modelData.postValue(wiseModel);
    }

    /**
     * Relative change, so volume 8 with volCtrl -1 stores 7, after which navigation code 7 is
     * posted.
     */
    private void processVolControl(int volCtrl) {
        Log.e(TAG, "this is the value of vol control:" + volCtrl);
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        int volume = wiseModel.getVolume();
        wiseModel.setVolume(volume + volCtrl);
        modelData.postValue(wiseModel);
        if (getNavigation() != null) {
            navigation.postValue(7);
        }
    }

    public void sendHeartBeat() {
        MusicWiseHelper.getInstance().sendHeartBeat();
    }

    /**
     * Requests areas 0 to count-1 at 100, 200, 300 and so on ms. A count of 4 ends at 400 ms.
     * Replies are handled in processSubArea.
     */
    public void getSubArea(int subAreaCount) {
        if (subAreaCount <= 0) {
            return;
        }
        for (int i = 0; i < subAreaCount; i++) {
            final int finalI = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MusicWiseHelper.getInstance().sendGetSubAreaControl(finalI);
                }
            }, 100 + i * 100);
        }
    }

    /**
     * The reply arrives as MEDIA_LIST_SIZE.
     */
    public void getMusicListSize() {
        MusicWiseHelper.getInstance().sendMediaListSize();
    }

    /**
     * 发送获取音乐信息
     *
     * @param pos
     */
    public void getMusicInfo(int pos) {
        // The reply arrives as GET_MEDIA_LIST and is added through processMusicInfo.
        MusicWiseHelper.getInstance().sendGetMediaList(pos);
    }

    /**
     * This and the similar get methods below only send a request. The answer comes later through
     * onReceiveWiseInfo.
     */
    public void getPlayStatus() {
        MusicWiseHelper.getInstance().sendGetPlayStatus();
    }

    public void getMusicDuration() {
        MusicWiseHelper.getInstance().sendGetMusicDuration();
    }

    public void getMusicName() {
        MusicWiseHelper.getInstance().sendGetMusicName();
    }

    public void getMusicArtist() {
        MusicWiseHelper.getInstance().sendGetMusicArtist();
    }

    public void getMusicProgress() {
        MusicWiseHelper.getInstance().sendGetMusicProgress();
    }

    /**
     * The device's PROGRESS reply updates the stored progress.
     */
    public void setMusicProgress(int pos) {
        MusicWiseHelper.getInstance().sendSetMusicProgress(pos);
    }

    public void getMusicVol() {
        MusicWiseHelper.getInstance().sendGetMusicVol();
    }

    public void getEqSwitchSet() {
        MusicWiseHelper.getInstance().sendGetEqIsOn();
    }

    /**
     * Sends only the off command. Turning EQ on is done in setEqMode.
     */
    public void setEqSwitchSet() {
        MusicWiseHelper.getInstance().sendSetEqOff();
    }

    public void getLoopMode() {
        MusicWiseHelper.getInstance().sendGetLoopMode();
    }

    /**
     * For a version 1 device with EQ off, the on command is queued at 100 ms. The mode itself is
     * queued at 10 ms either way.
     */
    public void setEqMode(final int mode) {
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        if (!wiseModel.isEqIsOn() && wiseModel.getVersion() == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MusicWiseHelper.getInstance().sendSetEqOn();
                }
            }, 100);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MusicWiseHelper.getInstance().sendSetEqMode(mode);
            }
        }, 10);
    }

    public void getEqMode() {
        MusicWiseHelper.getInstance().sendGetEq();
    }

    /**
     * Spreads the queries 50 ms apart from 150 to 550 ms. The EQ-switch query at 400 ms is only
     * sent for version 1, so other versions get eight requests instead of nine. It can be called
     * from the timer thread because it only posts to the handler, whose thread does the sending.
     */
    public void getCurrentPlayingMusicInfo() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPlayStatus();
            }
        }, 150);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMusicArtist();
            }
        }, 200);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMusicDuration();
            }
        }, 250);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMusicName();
            }
        }, 300);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMusicProgress();
            }
        }, 350);
        if (modelData.getValue().getVersion() == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getEqSwitchSet();
                }
            }, 400);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getEqMode();
            }
        }, 450);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMusicVol();
            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getLoopMode();
            }
        }, 550);
    }

    public void onClickPlayOrPause() {
        MusicWiseHelper.getInstance().sendMusicPlayOrPause();
    }

    public void playMusicByPos(int pos) {
        // pos is a place in the sorted list held by listData, and it is turned into the device's
        // index before sending. A position outside the list makes get throw.
        MusicInfoModel model = Objects.requireNonNull(listData.getValue()).get(pos);
        MusicWiseHelper.getInstance().sendPlayPosition(Objects.requireNonNull(model.getIndex()));
    }

    public void onClickPre() {
        MusicWiseHelper.getInstance().sendMusicPre();
        if (getNavigation() != null) {
            // Posts code 5; the device's PRE reply then triggers a refresh.
            navigation.postValue(5);
        }
    }

    public void onClickNext() {
        MusicWiseHelper.getInstance().sendMusicNext();
        if (getNavigation() != null) {
            // Posts code 6; the NEXT reply triggers a refresh.
            navigation.postValue(6);
        }
    }

    /**
     * Toggles the sub-area view. When opening it with at least one area, the areas are requested
     * again first.
     */
    public void onClickShowSubArea() {
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        if (!wiseModel.isShowSubArea() && wiseModel.getSubAreaCount() > 0) {
            getSubArea(wiseModel.getSubAreaCount());
        }
        wiseModel.setShowSubArea(!wiseModel.isShowSubArea());
        modelData.postValue(wiseModel);
    }

    public void hideSubArea() {
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        wiseModel.setShowSubArea(false);
        modelData.postValue(wiseModel);
    }

    /**
     * subArea is 1-based, while requests use 0 to 3. An area not yet received is requested and
     * nothing else is sent. Otherwise the string built from status is sent only when it is
     * non-empty. Values outside 1 to 4 leave str empty, so nothing is sent.
     */
    public void onClickSubArea(int subArea, int status) {
        String str = "";
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        switch (subArea) {
            case 1:
                if (wiseModel.getSubArea1() == null) {
                    MusicWiseHelper.getInstance().sendGetSubAreaControl(0);
                    return;
                }
                str = modelData.getValue().getSubArea1().setSubAreaModel(status);
                break;
            case 2:
                if (wiseModel.getSubArea2() == null) {
                    MusicWiseHelper.getInstance().sendGetSubAreaControl(1);
                    return;
                }
                str = modelData.getValue().getSubArea2().setSubAreaModel(status);
                break;
            case 3:
                if (wiseModel.getSubArea3() == null) {
                    MusicWiseHelper.getInstance().sendGetSubAreaControl(2);
                    return;
                }
                str = modelData.getValue().getSubArea3().setSubAreaModel(status);
                break;
            case 4:
                if (wiseModel.getSubArea4() == null) {
                    MusicWiseHelper.getInstance().sendGetSubAreaControl(3);
                    return;
                }
                str = modelData.getValue().getSubArea4().setSubAreaModel(status);
                break;
            default:
                break;
        }
        if (str == null || str.equals("")) {
            return;
        }
        MusicWiseHelper.getInstance().sendSetSubAreaControl(str);
    }

    /**
     * Sends without checking the stored volume.
     */
    public void onClickVolUp() {
        MusicWiseHelper.getInstance().sendAddVol();
    }

    public void onClickVolDown() {
        MusicWiseModel wiseModel = modelData.getValue();
        if (wiseModel == null) {
            return;
        }
        // Sends only when the volume is strictly between 0 and 15. At 0 or 15, code 7 is posted
        // instead, and only if getNavigation has already run.
        if (wiseModel.getVolume() > 0 && wiseModel.getVolume() < 15) {
            MusicWiseHelper.getInstance().sendReduceVol();
        } else {
            if (navigation != null) {
                navigation.postValue(7);
            }
        }
    }

    public void onClickLoopMode() {
        MusicWiseHelper.getInstance().sendSwitchLoopMode();
    }

    /**
     * Posts code 1, creating the LiveData first if needed.
     */
    public void onClickBack() {
        if (getNavigation() != null) {
            navigation.postValue(1);
        }
    }

    /**
     * Posts code 2.
     */
    public void onClickShowMode() {
        if (getNavigation() != null) {
            navigation.postValue(2);
        }
    }

    /**
     * Posts code 3.
     */
    public void onClickEqMode() {
        if (getNavigation() != null) {
            navigation.postValue(3);
        }
    }

    public void onClickSetEqMode(int mode) {
        // A mode of -1 turns EQ off; any other value is passed to setEqMode. Code 4 is posted in
        // both cases.
        if (mode == -1) {
            setEqSwitchSet();
        } else {
            setEqMode(mode);
        }
        if (getNavigation() != null) {
            navigation.postValue(4);
        }
    }

}
