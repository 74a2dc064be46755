/*
 * Sets up process-wide services when the app starts. It keeps static references to itself and its
 * context, initializes the image loader and the push service, and starts the HMS agent on EMUI
 * devices only. It also counts started activities to tell whether any screen is in the foreground.
 * The static helpers read appContext, so they only work after onCreate has run; toasts can be
 * asked for from any thread.
 */
package com.velrifen.jiaweishi.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.huawei.android.hms.agent.HMSAgent;
import com.linsh.rom.ROM;
import com.linsh.rom.RomIdentifier;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velrifen.jiaweishi.BuildConfig;

import cn.jpush.android.api.JPushInterface;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private static Context appContext;
    /** True while an activity of the app is started (in the foreground). */
    public static boolean isVisual;
    /**
     * Activities between onStart and onStop; isVisual is true exactly when this count is above
     * zero.
     */
    private static int startedActivities;
    /**
     * Handler on the main looper, used to show toasts requested from other threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Shared options for ImageLoader display calls, with memory and disk caching turned on.
     */
    public DisplayImageOptions displayImageOptions;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // Reset together with isVisual before the callbacks are registered, so counting starts
        // from zero.
        startedActivities = 0;
        isVisual = false;
        registerActivityLifecycleCallbacks(new VisibilityCallbacks());

        // ImageLoader must be initialized before any display call; here it uses the default
        // configuration built from this context.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();

        // The push SDK logs verbosely only in debug builds.
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
        // The HMS agent starts only when the ROM is detected as EMUI.
        if (RomIdentifier.getRomInfo(this).getRom() == ROM.EMUI) {
            HMSAgent.init(this);
        }
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The app's default preferences file. */
    public static SharedPreferences getSharedPreferences() {
        // Needs onCreate to have set appContext.
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public static void showToast(String msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    public static void showToastShort(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    private static void toast(final String msg, final int duration) {
        // Quietly ignores calls made before onCreate, and null or empty messages.
        if (appContext == null || msg == null || msg.length() == 0) {
            return;
        }
        // On the main thread the toast is shown at once. From any other thread it is posted to
        // MAIN, since a Toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, duration).show();
            }
        });
    }

    private static class VisibilityCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            isVisual = true;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Clamped at zero, so an unmatched stop can't push the count negative and leave
            // isVisual wrong.
            startedActivities = Math.max(0, startedActivities - 1);
            isVisual = startedActivities > 0;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
