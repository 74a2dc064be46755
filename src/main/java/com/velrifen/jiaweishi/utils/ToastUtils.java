/*
 * Shows one reusable HUD view over an activity's content area: a spinner for progress, or an icon
 * with text for info, error and success. Every public show method ends in show(), which moves to
 * the main thread, cancels any pending auto-dismiss, then fills in and attaches the single
 * hudView. Status messages schedule autoDismiss after STATUS_MS; progress stays until dismiss() is
 * called. When the context is not a live Activity, status messages fall back to a system toast and
 * progress shows nothing.
 */
package com.velrifen.jiaweishi.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velrifen.jiaweishi.R;

/**
 * Progress / status HUD laid over the activity content. Progress stays (and blocks touches) until
 * dismiss(); info, error and success messages close by themselves after a moment.
 */
public class ToastUtils {
    private static final long STATUS_MS = 1500;
    private final Context context;
    /**
     * Bound to the main looper, so both the thread hops and the delayed auto-dismiss run on the
     * thread where views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    /**
     * Inflated on the first show and reused afterwards; it is either attached to a content view or
     * detached, and isShowing() tells which.
     */
    private View hudView;

    public ToastUtils(Context context) {
        this.context = context;
    }

    public void showProgress(String msg) {
        show(0, msg, false);
    }

    public void showProgress(int resId) {
        showProgress(text(resId));
    }

    public void showInfoWithStatus(String msg) {
        show(android.R.drawable.ic_dialog_info, msg, true);
    }

    public void showInfoWithStatus(int resId) {
        showInfoWithStatus(text(resId));
    }

    public void showErrorWithStatus(String msg) {
        show(android.R.drawable.ic_dialog_alert, msg, true);
    }

    public void showErrorWithStatus(int resId) {
        showErrorWithStatus(text(resId));
    }

    public void showSuccessWithStatus(String msg) {
        show(android.R.drawable.checkbox_on_background, msg, true);
    }

    public void showSuccessWithStatus(int resId) {
        showSuccessWithStatus(text(resId));
    }

    /** Turns a showing progress into a success message (or just shows it). */
    public void changeToSuccessWithStatus(String msg) {
        showSuccessWithStatus(msg);
    }

    public boolean isShowing() {
        return hudView != null && hudView.getParent() != null;
    }

    public void dismiss() {
        // Off the main thread, the removal is posted as autoDismiss itself, which calls back into
        // this method on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(autoDismiss);
            return;
        }
        // Cancels a pending timer, so a later show is not closed by an earlier status message's
        // delay.
        handler.removeCallbacks(autoDismiss);
        if (isShowing()) {
            ((ViewGroup) hudView.getParent()).removeView(hudView);
        }
    }

    private String text(int resId) {
        return context == null ? null : context.getString(resId);
    }

    private void show(final int icon, final String msg, final boolean status) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(icon, msg, status);
                }
            });
            return;
        }
        // Without this, a progress shown within 1500 ms of a status message would be removed by
        // that message's timer.
        handler.removeCallbacks(autoDismiss);
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            // No window to draw on: a plain toast still tells the user.
            if (context != null && status && !StringUtil.isEmpty(msg)) {
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (hudView == null) {
            // The view is inflated against content with attachToRoot false: content supplies the
            // layout params, but the view is added further down.
            hudView = LayoutInflater.from(context).inflate(R.layout.layout_toast_hud, content, false);
        }
        ProgressBar progress = (ProgressBar) hudView.findViewById(R.id.hud_progress);
        ImageView ivIcon = (ImageView) hudView.findViewById(R.id.hud_icon);
        TextView tvText = (TextView) hudView.findViewById(R.id.hud_text);
        // Progress (status false) shows only the spinner; a status message shows only the icon.
        progress.setVisibility(status ? View.GONE : View.VISIBLE);
        ivIcon.setVisibility(status ? View.VISIBLE : View.GONE);
        if (status) {
            ivIcon.setImageResource(icon);
        }
        tvText.setText(msg);
        tvText.setVisibility(StringUtil.isEmpty(msg) ? View.GONE : View.VISIBLE);
        // A clickable overlay swallows touches. Progress therefore blocks the screen beneath it,
        // while status messages let taps pass through.
        hudView.setClickable(!status);
        // The view is detached from any other parent first, because a view can have only one
        // parent and addView would throw otherwise.
        if (hudView.getParent() != content) {
            if (hudView.getParent() != null) {
                ((ViewGroup) hudView.getParent()).removeView(hudView);
            }
            content.addView(hudView);
        }
        // Keeps the HUD above views that were added to content after the HUD was attached.
        hudView.bringToFront();
        if (status) {
            // Example: showErrorWithStatus("x") at t=0 removes itself at t=1500 ms, unless another
            // show or dismiss cancels the timer first.
            handler.postDelayed(autoDismiss, STATUS_MS);
        }
    }
}
