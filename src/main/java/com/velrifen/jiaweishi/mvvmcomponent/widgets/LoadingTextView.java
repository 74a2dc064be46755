/*
 * Animates a trailing ellipsis after a fixed label, cycling through one, two and three dots and
 * back to blanks every 500 ms while the view is attached to a window. setLoadingText fills a
 * shared buffer with the label plus three spaces. A Timer started on attach posts each step to the
 * view's own thread, which rewrites the last three characters in place and redisplays them. The
 * timer is cancelled on detach.
 */
package com.velrifen.jiaweishi.mvvmcomponent.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingTextView extends AppCompatTextView {
    private StringBuilder sb = new StringBuilder();
    private static final TextView.BufferType TYPE = BufferType.NORMAL;
    private Timer timer;

    /**
     * Dots are rejected so that the only "..." in the buffer is the animated suffix, which the
     * reset branch below finds with indexOf.
     */
    public void setLoadingText(String s) {
        if (s.contains(".")) {
            throw new IllegalArgumentException("text can not contains '.'");
        }
        sb = new StringBuilder(s);
        sb.append("   ");
        sb.trimToSize();
        setText(sb.toString());
    }

    public LoadingTextView(Context context) {
        super(context);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();

    }

    private void startTimer() {
        timer = new Timer("LoadingTextView");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                LoadingTextView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        // Trace for "Wait": "Wait   " becomes "Wait.  ", then "Wait.. ", then
                        // "Wait...", then back to "Wait   ". An empty buffer, before any
                        // setLoadingText call, matches no branch and is left unchanged.
                        if (sb.toString().endsWith("   ")) {
                            sb.replace(sb.length() - 3, sb.length() - 2, ".");
                            setText(sb.toString());

                        } else if (sb.toString().endsWith(".  ")) {
                            sb.replace(sb.length() - 2, sb.length() - 1, ".");
                            setText(sb.toString());

                        } else if (sb.toString().endsWith(".. ")) {
                            sb.replace(sb.length() - 1, sb.length(), ".");
                            setText(sb.toString());

                        } else if (sb.toString().contains("...")) {
                            sb.replace(sb.indexOf("..."), sb.indexOf("...") + 3, "   ");
                            setText(sb.toString());

                        }
                    }
                });
            }
        }, 0, 500);

    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
