/*
 * Drives the countdown with main-looper callbacks. startTimerTask disables the view and sets the
 * count. Each tick shows the count and lowers it by one. When the count reaches zero, the view is
 * enabled again with the resend text.
 */
package com.velrifen.jiaweishi.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;

/**
 * 60 s resend countdown on a button: "60s", "59s"... while disabled, then the resend text.
 */
public class VerificationCode {
    private static final int SECONDS = 60;
    private final Context context;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends the chain without rescheduling. Starting from 60, the view shows 60s down to
            // 1s, then the resend text about 60 seconds after the start.
            if (left <= 0) {
                textView.setEnabled(true);
                textView.setText(context.getString(R.string.common_resend_code));
                return;
            }
            textView.setText(left + "s");
            left--;
            handler.postDelayed(this, 1000);
        }
    };

    public VerificationCode(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    /** Starts (or restarts) the countdown. */
    public void startTimerTask() {
        // Clearing any pending tick first keeps a restart from running two countdowns at once.
        handler.removeCallbacks(tick);
        left = SECONDS;
        textView.setEnabled(false);
        // Runs the first tick at once on the calling thread, so "60s" appears immediately, before
        // the first delay.
        tick.run();
    }
}
