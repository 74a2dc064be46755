/*
 * Keeps one process-wide list of live activities behind a lazily created singleton. Screens add
 * themselves, are removed one at a time, or are all finished together. The list is only changed
 * under the instance lock, and finish() is only called outside it.
 */
package com.velrifen.jiaweishi.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities, so they can all be finished at once.
 */
public class ActivityCustomManager {
    private static ActivityCustomManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityCustomManager() {
    }

    public static synchronized ActivityCustomManager getAppManager() {
        if (instance == null) {
            instance = new ActivityCustomManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and an activity already in the list are ignored, so each activity appears at most
        // once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Removes the activity and finishes it unless it is already finishing. */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (this) {
            activities.remove(activity);
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        List<Activity> copy;
        synchronized (this) {
            // Snapshot and clear under the lock, then finish outside it. finish leads to
            // BaseActivity.onDestroy, which calls finishActivity and takes the lock again, and the
            // loop never walks the live list. Activities already finishing are skipped.
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
