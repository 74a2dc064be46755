/*
 * Plays live video of one LeChange channel in an LCOpenSDK_PlayWindow, with sound, two-way talk,
 * snapshots, full screen and links to alarm and recording screens. onCreate resolves the channel
 * and the snapshot file name. onCreateView wires the buttons to onClick and installs a window
 * listener whose callbacks post to the main thread. Playback starts in onResume and stops in
 * onPause. onPlaying and stop both write a snapshot to the channel's path, so the thumbnail is
 * renewed when the stream begins and again when a playing stream stops. The flags playing,
 * soundOn, talking and fullScreen drive the button texts and the cleanup in onDestroyView.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.utils.camera.CameraSnapshots;
import com.velrifen.jiaweishi.utils.cameralechange.Business;
import com.velrifen.jiaweishi.utils.cameralechange.entity.ChannelInfo;
import com.lechange.opensdk.media.LCOpenSDK_EventListener;
import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;
import com.lechange.opensdk.media.LCOpenSDK_Talk;
import com.lechange.opensdk.media.LCOpenSDK_TalkerListener;

/**
 * Live video of one LeChange channel (args "RESID" = channel uuid, "deviceCatalog"), with sound, talk,
 * snapshot, full screen and the channel's alarm messages and recordings. The picture is kept as the
 * channel's thumbnail: file deviceCode for an IPC, deviceCode + index for an NVR channel.
 */
public class MediaPlayOnlineFragment extends MediaPlayFragment implements View.OnClickListener {

    /**
     * SDK and talk callbacks are posted to this main-looper handler before they touch views or
     * flags.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private ChannelInfo channel;
    private String snapshotName;
    private LCOpenSDK_PlayWindow playWindow;
    private TextView tvTip;
    private TextView tvPlay;
    private TextView tvSound;
    private TextView tvTalk;
    private View llControls;
    private View llEntries;
    private boolean playing;
    private boolean soundOn;
    private boolean talking;
    private boolean fullScreen;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        String uuid = args == null ? null : args.getString("RESID");
        String catalog = args == null ? null : args.getString("deviceCatalog");
        channel = Business.getInstance().getChannel(uuid);
        if (channel != null) {
            // The index is appended only for the NVR catalog: deviceCode "D" with index 2 gives
            // "D2" for NVR and "D" otherwise. snapshotName stays null when no channel is found.
            snapshotName = "NVR".equals(catalog) ? channel.getDeviceCode() + channel.getIndex() : channel.getDeviceCode();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_live, container, false);
        FrameLayout flPlay = (FrameLayout) view.findViewById(R.id.fl_play);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        tvPlay = (TextView) view.findViewById(R.id.tv_play);
        tvSound = (TextView) view.findViewById(R.id.tv_sound);
        tvTalk = (TextView) view.findViewById(R.id.tv_talk);
        llControls = view.findViewById(R.id.ll_controls);
        llEntries = view.findViewById(R.id.ll_entries);
        // All these controls share one onClick, and fl_play is added below.
        int[] ids = {R.id.tv_play, R.id.tv_sound, R.id.tv_talk, R.id.tv_snapshot, R.id.tv_fullscreen, R.id.tv_alarm, R.id.tv_record};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        playWindow = new LCOpenSDK_PlayWindow();
        playWindow.initPlayWindow(getContext(), flPlay, 0);
        playWindow.setWindowListener(new LCOpenSDK_EventListener() {
            @Override
            public void onPlayBegan(int index) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPlaying();
                    }
                });
            }

            @Override
            public void onPlayerResult(int index, final String code, int type) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        playing = false;
                        showTip(getString(R.string.txt_play_failed) + " " + code);
                        updateButtons();
                    }
                });
            }
        });
        // Tapping the video area matters only for leaving full screen.
        flPlay.setOnClickListener(this);
        updateButtons();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stop in onPause, so each return to the screen starts a fresh live request.
        play();
    }

    @Override
    public void onPause() {
        super.onPause();
        stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending posts and the talk listener are cleared first so no callback reaches views that
        // are gone. Then talk, the window and any full-screen window flag and title state are
        // undone.
        uiHandler.removeCallbacksAndMessages(null);
        LCOpenSDK_Talk.setListener(null);
        if (talking) {
            LCOpenSDK_Talk.stopTalk();
            talking = false;
        }
        playWindow.uninitPlayWindow();
        if (fullScreen) {
            setFullScreen(false);
        }
    }

    private void play() {
        // Checks that the channel is known, then that it is online, showing a tip for each
        // failure. playing becomes true only later, in onPlaying.
        if (channel == null) {
            showTip(getString(R.string.txt_device_info_unfind));
            return;
        }
        if (!channel.isOnline()) {
            showTip(getString(R.string.offline));
            return;
        }
        showTip(getString(R.string.toast_loading));
        int ret = playWindow.playRtspReal(Business.getInstance().getCurrentToken(), channel.getDeviceCode(),
                channel.getEncryptKey(), channel.getIndex(), 0);
        if (ret != 0) {
            showTip(getString(R.string.txt_play_failed));
        }
    }

    private void stop() {
        // The thumbnail is written only while the stream is playing, and before playWindow.stop.
        if (playing) {
            // The last picture becomes the channel's thumbnail in the camera lists.
            playWindow.snapShot(CameraSnapshots.path(getContext(), snapshotName));
        }
        // Talk ends together with the video.
        if (talking) {
            LCOpenSDK_Talk.stopTalk();
        }
        playWindow.stop();
        playing = false;
        soundOn = false;
        updateButtons();
    }

    private void onPlaying() {
        // Runs on the main thread from onPlayBegan and writes a first thumbnail as soon as the
        // stream begins.
        playing = true;
        tvTip.setVisibility(View.GONE);
        playWindow.snapShot(CameraSnapshots.path(getContext(), snapshotName));
        updateButtons();
    }

    private void showTip(String text) {
        tvTip.setText(text);
        tvTip.setVisibility(View.VISIBLE);
    }

    private void updateButtons() {
        tvPlay.setText(playing ? R.string.txt_stop : R.string.txt_play);
        tvSound.setText(soundOn ? R.string.txt_sound_off : R.string.txt_sound_on);
        tvTalk.setText(talking ? R.string.txt_talk_stop : R.string.txt_talk);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_play) {
            if (playing) {
                stop();
            } else {
                play();
            }
        } else if (id == R.id.tv_sound) {
            if (playing) {
                // Same toggle as playback sound: the flag follows whether the stopAudio or
                // playAudio call returned 0, and only while playing.
                soundOn = soundOn ? playWindow.stopAudio() != 0 : playWindow.playAudio() == 0;
                updateButtons();
            }
        } else if (id == R.id.tv_talk) {
            toggleTalk();
        } else if (id == R.id.tv_snapshot) {
            // When not playing, no snapshot is attempted and the failure toast shows; otherwise
            // success means snapShot returned 0.
            boolean ok = playing && playWindow.snapShot(CameraSnapshots.path(getContext(), snapshotName)) == 0;
            ToastHelper.showShortMsg(ok ? R.string.txt_snapshot_saved : R.string.txt_snapshot_failed);
        } else if (id == R.id.tv_fullscreen) {
            setFullScreen(true);
        } else if (id == R.id.fl_play) {
            if (fullScreen) {
                setFullScreen(false);
            }
        } else if (id == R.id.tv_alarm || id == R.id.tv_record) {
            if (channel != null) {
                // Both entries pass the channel uuid as "uuid"; tv_alarm opens
                // CameraAlarmListActivity and tv_record opens LocalVideoActivity.
                Intent intent = new Intent(getActivity(), id == R.id.tv_alarm ? CameraAlarmListActivity.class : LocalVideoActivity.class);
                intent.putExtra("uuid", channel.getUuid());
                startActivity(intent);
            }
        }
    }

    private void toggleTalk() {
        // Needs a known channel and playing video. While talking it only calls stopTalk, and the
        // flag and button text are then left for onTalkResult to update.
        if (channel == null || !playing) {
            return;
        }
        if (talking) {
            LCOpenSDK_Talk.stopTalk();
            return;
        }
        LCOpenSDK_Talk.setListener(new LCOpenSDK_TalkerListener() {
            @Override
            public void onTalkResult(final String code) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean wasTalking = talking;
                        // talking is true only for code "0". The failure toast shows only when a
                        // non-"0" result arrives while not talking; one arriving during talk, such
                        // as after stopTalk, just flips the button back.
                        talking = "0".equals(code);
                        if (!talking && !wasTalking) {
                            ToastHelper.showShortMsg(R.string.txt_talk_failed);
                        }
                        updateButtons();
                    }
                });
            }
        });
        // A nonzero return from playTalk toasts failure at once; otherwise the outcome arrives
        // through the listener.
        if (LCOpenSDK_Talk.playTalk(Business.getInstance().getCurrentToken(), channel.getDeviceCode(), channel.getEncryptKey()) != 0) {
            ToastHelper.showShortMsg(R.string.txt_talk_failed);
        }
    }

    private void setFullScreen(boolean on) {
        // Hides or shows the control rows, asks a MediaPlayActivity host to toggle its title, and
        // sets or clears FLAG_FULLSCREEN on the window. The window step is skipped when there is
        // no activity.
        fullScreen = on;
        llControls.setVisibility(on ? View.GONE : View.VISIBLE);
        llEntries.setVisibility(on ? View.GONE : View.VISIBLE);
        if (getActivity() instanceof MediaPlayActivity) {
            ((MediaPlayActivity) getActivity()).toggleTitle(!on);
        }
        if (getActivity() != null) {
            if (on) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // In full screen, back leaves full screen and reports the key handled; otherwise false
        // leaves it to the host.
        if (fullScreen) {
            setFullScreen(false);
            return true;
        }
        return false;
    }
}
