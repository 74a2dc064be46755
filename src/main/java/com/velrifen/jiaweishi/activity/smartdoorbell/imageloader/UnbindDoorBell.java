package com.velrifen.jiaweishi.activity.smartdoorbell.imageloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Removes a doorbell from this phone before the server unbinds it: deletes the doorbell's saved
 * snapshots (files dir "doorbell/<addr>") off the main thread, then reports on the main thread.
 * The doorbell vendor's cloud has no client in this build, so nothing is sent there.
 */
public class UnbindDoorBell {

    public interface UnbindDoorBellListener {
        void onSuccess();

        void onFailed();
    }

    private final Context context;
    private UnbindDoorBellListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnbindDoorBell(Context context, UnbindDoorBellListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** Folder of the doorbell's snapshots. */
    public static File snapshotDir(Context context, String addr) {
        return new File(new File(context.getFilesDir(), "doorbell"), addr);
    }

    public void deleteDoorBellDevice(final String addr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = addr != null && !addr.isEmpty() && delete(snapshotDir(context, addr));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (ok) {
                            listener.onSuccess();
                        } else {
                            listener.onFailed();
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!delete(child)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /** Drops the listener; a pending result is then ignored. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
