/*
 * Plays back one recording from a LeChange device through an LCOpenSDK_PlayWindow, with play,
 * pause, resume, sound and a progress bar over the recording's time span. onCreate resolves the
 * record and its channel from Business. onCreateView builds the window and a listener whose
 * callbacks post UI changes to the main thread through uiHandler. state moves between STOPPED,
 * PLAYING and PAUSED: onPlayBegan sets PLAYING, while failures, the end of playback and onPause
 * set STOPPED. onResume starts playback whenever state is STOPPED, and onDestroyView drops pending
 * posts before releasing the window.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.utils.cameralechange.Business;
import com.velrifen.jiaweishi.utils.cameralechange.entity.ChannelInfo;
import com.velrifen.jiaweishi.utils.cameralechange.entity.RecordInfo;
import com.lechange.opensdk.media.LCOpenSDK_EventListener;
import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Plays one recording kept on a LeChange device (arg "RESID" = RecordInfo.getId()).
 */
public class MediaPlayBackFragment extends MediaPlayFragment implements View.OnClickListener {

    /**
     * STOPPED is also the initial state, so the first onResume starts playback.
     */
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;
    private static final int STOPPED = 0;

    /**
     * SDK callbacks arrive on other threads and are posted to this main-looper handler before they
     * touch views or state.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    private RecordInfo record;
    private ChannelInfo channel;
    private LCOpenSDK_PlayWindow playWindow;
    private TextView tvTip;
    private TextView tvPlay;
    private TextView tvSound;
    private TextView tvTimeStart;
    private SeekBar sbProgress;
    private int state = STOPPED;
    private boolean soundOn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give a null id. channel is looked up only when a record was found, so
        // otherwise it stays null and play shows the device-not-found tip.
        String id = getArguments() == null ? null : getArguments().getString("RESID");
        record = Business.getInstance().getRecord(id);
        if (record != null) {
            channel = Business.getInstance().getChannel(record.getChannelUuid());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_record, container, false);
        FrameLayout flPlay = (FrameLayout) view.findViewById(R.id.fl_play);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        tvPlay = (TextView) view.findViewById(R.id.tv_play);
        tvSound = (TextView) view.findViewById(R.id.tv_sound);
        tvTimeStart = (TextView) view.findViewById(R.id.tv_time_start);
        TextView tvTimeEnd = (TextView) view.findViewById(R.id.tv_time_end);
        sbProgress = (SeekBar) view.findViewById(R.id.sb_progress);
        // The seek bar only displays progress and cannot be dragged.
        sbProgress.setEnabled(false);
        tvPlay.setOnClickListener(this);
        tvSound.setOnClickListener(this);
        if (record != null) {
            tvTimeStart.setText(timeFormat.format(record.getStartTime()));
            tvTimeEnd.setText(timeFormat.format(record.getEndTime()));
            // Max is the recording length in seconds: start 10:00:00 and end 10:05:00 give 300000
            // ms / 1000 = 300.
            sbProgress.setMax((int) ((record.getEndTime() - record.getStartTime()) / 1000));
        }
        playWindow = new LCOpenSDK_PlayWindow();
        playWindow.initPlayWindow(getContext(), flPlay, 0);
        playWindow.setWindowListener(new LCOpenSDK_EventListener() {
            @Override
            public void onPlayBegan(int index) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        state = PLAYING;
                        tvTip.setVisibility(View.GONE);
                        updateButtons();
                    }
                });
            }

            @Override
            public void onPlayerResult(int index, final String code, int type) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        state = STOPPED;
                        showTip(getString(R.string.txt_play_failed) + " " + code);
                        updateButtons();
                    }
                });
            }

            @Override
            public void onPlayerTime(int index, final long time) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The SDK time is in seconds; times 1000 gives milliseconds to compare
                        // with the record's start. Example: a record starting at S ms with time =
                        // S/1000 + 90 gives progress 90.
                        long ms = time * 1000;
                        sbProgress.setProgress((int) ((ms - record.getStartTime()) / 1000));
                        tvTimeStart.setText(timeFormat.format(ms));
                    }
                });
            }

            @Override
            public void onPlayFinished(int index) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        state = STOPPED;
                        // Sound ends with playback, so the flag is cleared to keep the sound
                        // button text in step.
                        soundOn = false;
                        showTip(getString(R.string.txt_play_finished));
                        updateButtons();
                    }
                });
            }
        });
        updateButtons();
        return view;
    }

    private void post(Runnable r) {
        uiHandler.post(r);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (state == STOPPED) {
            play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause resets state and sound so the buttons read play and sound on.
        playWindow.stop();
        state = STOPPED;
        soundOn = false;
        updateButtons();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending runnables are removed first so none touches views after they are destroyed; the
        // window is released afterwards.
        uiHandler.removeCallbacksAndMessages(null);
        playWindow.uninitPlayWindow();
    }

    private void play() {
        // Needs both record and channel. It resets progress and time to the start and requests
        // RTSP playback of the whole range, with times in seconds. A nonzero return shows failure
        // at once, while success turns into PLAYING only when onPlayBegan arrives.
        if (record == null || channel == null) {
            showTip(getString(R.string.txt_device_info_unfind));
            return;
        }
        showTip(getString(R.string.toast_loading));
        sbProgress.setProgress(0);
        tvTimeStart.setText(timeFormat.format(record.getStartTime()));
        int ret = playWindow.playRtspPlayback(Business.getInstance().getCurrentToken(), channel.getDeviceCode(), channel.getEncryptKey(),
                channel.getIndex(), record.getRecordID(), record.getStartTime() / 1000, record.getEndTime() / 1000);
        if (ret != 0) {
            showTip(getString(R.string.txt_play_failed));
        }
    }

    private void showTip(String text) {
        tvTip.setText(text);
        tvTip.setVisibility(View.VISIBLE);
    }

    private void updateButtons() {
        // Play button shows pause while playing, resume while paused, and play when stopped.
        tvPlay.setText(state == PLAYING ? R.string.txt_pause : state == PAUSED ? R.string.txt_resume : R.string.txt_play);
        tvSound.setText(soundOn ? R.string.txt_sound_off : R.string.txt_sound_on);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_play) {
            // State changes only when the SDK call returns 0, so a failed pause or resume leaves
            // state and text as they were.
            if (state == PLAYING) {
                if (playWindow.pause() == 0) {
                    state = PAUSED;
                }
            } else if (state == PAUSED) {
                if (playWindow.resume() == 0) {
                    state = PLAYING;
                }
            } else {
                play();
            }
            updateButtons();
        } else if (v.getId() == R.id.tv_sound && state != STOPPED) {
            // When sound is on, stopAudio returning 0 sets soundOn false and a nonzero return
            // keeps it true; when off, playAudio returning 0 sets it true.
            soundOn = soundOn ? playWindow.stopAudio() != 0 : playWindow.playAudio() == 0;
            updateButtons();
        }
    }
}
