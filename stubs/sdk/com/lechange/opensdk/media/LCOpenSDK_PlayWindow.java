// Stand-in for the LeChange open SDK play window. No stream decoding: a started play shows the frame set
// by setStreamFrame (a black frame if none), reports it began, ticks the time of a recording once a
// second until its end, and snapShot writes the shown frame as JPEG.
package com.lechange.opensdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LCOpenSDK_PlayWindow {
    private static volatile Bitmap streamFrame;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView view;
    private int index;
    private LCOpenSDK_EventListener listener;
    private Bitmap shown;
    private boolean playing;
    private boolean paused;
    private boolean audio;
    private long recordTime;
    private long recordEnd;

    /** Frame every play window receives (what the stand-in "decodes"); null = a black frame. */
    public static void setStreamFrame(Bitmap frame) {
        streamFrame = frame;
    }

    public void initPlayWindow(Context context, ViewGroup parent, int index) {
        this.index = index;
        view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setBackgroundColor(Color.BLACK);
        parent.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void uninitPlayWindow() {
        stop();
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    public void setWindowListener(LCOpenSDK_EventListener listener) {
        this.listener = listener;
    }

    public int playRtspReal(String token, String deviceId, String encryptKey, int channelId, int bateMode) {
        // The SDK opens the stream with encryptKey, channelId and bateMode, but this stub ignores
        // them. It checks only the window, the token and the device ID.
        return begin(token, deviceId, 0, 0);
    }

    /** beginTime/endTime in seconds since the epoch. */
    public int playRtspPlayback(String token, String deviceId, String encryptKey, int channelId, String recordId, long beginTime, long endTime) {
        if (TextUtils.isEmpty(recordId) || endTime < beginTime) {
            return -1;
        }
        // recordId is only checked for being non-empty, and no record is fetched. The time simply
        // counts one second at a time from beginTime to endTime.
        return begin(token, deviceId, beginTime, endTime);
    }

    private int begin(String token, String deviceId, long from, long to) {
        if (view == null || TextUtils.isEmpty(token) || TextUtils.isEmpty(deviceId)) {
            return -1;
        }
        stop();
        playing = true;
        paused = false;
        recordTime = from;
        recordEnd = to;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!playing) {
                    return;
                }
                Bitmap frame = streamFrame;
                if (frame == null) {
                    frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
                    frame.eraseColor(Color.BLACK);
                }
                shown = frame;
                if (view != null) {
                    view.setImageBitmap(frame);
                }
                if (listener != null) {
                    listener.onPlayBegan(index);
                }
                if (recordEnd > 0) {
                    tick();
                }
            }
        }, 300);
        return 0;
    }

    private void tick() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!playing) {
                    return;
                }
                if (!paused) {
                    recordTime++;
                    if (listener != null) {
                        listener.onPlayerTime(index, recordTime);
                    }
                    if (recordTime >= recordEnd) {
                        playing = false;
                        if (listener != null) {
                            listener.onPlayFinished(index);
                        }
                        return;
                    }
                }
                tick();
            }
        }, 1000);
    }

    public int stop() {
        playing = false;
        audio = false;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public int pause() {
        paused = true;
        return playing ? 0 : -1;
    }

    public int resume() {
        paused = false;
        return playing ? 0 : -1;
    }

    public int playAudio() {
        // This only sets a flag while a play is running; unlike the SDK, it plays no sound.
        audio = playing;
        return audio ? 0 : -1;
    }

    public int stopAudio() {
        audio = false;
        return 0;
    }

    public int snapShot(String path) {
        if (shown == null) {
            return -1;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return shown.compress(Bitmap.CompressFormat.JPEG, 90, out) ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }
}
