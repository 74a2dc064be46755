// Stand-in for the LeChange open SDK intercom (com.lechange.opensdk.media.LCOpenSDK_Talk): no audio path;
// a talk with a token and device is reported as started, stopTalk as ended.
package com.lechange.opensdk.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class LCOpenSDK_Talk {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static LCOpenSDK_TalkerListener listener;

    public static void setListener(LCOpenSDK_TalkerListener l) {
        listener = l;
    }

    public static int playTalk(String token, String deviceId, String encryptKey) {
        final boolean ok = !TextUtils.isEmpty(token) && !TextUtils.isEmpty(deviceId);
        report(ok ? "0" : "-1");
        return ok ? 0 : -1;
    }

    public static int stopTalk() {
        HANDLER.removeCallbacksAndMessages(null);
        report("1");
        return 0;
    }

    private static void report(final String code) {
        final LCOpenSDK_TalkerListener l = listener;
        if (l != null) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    l.onTalkResult(code);
                }
            });
        }
    }
}
