/*
 * Runs an update check as soon as it is constructed. If the server names a newer build, it leads
 * the user from a confirm dialog to a DownloadManager download and then to installation. check,
 * ask and download run in that order through callbacks. progressHandler then receives progress on
 * the main thread until the download reaches a final status. The shown screen is read from
 * homePageActivity at each step, so setHomePageActivity can swap or clear it in the meantime.
 * context stays the application context throughout.
 */
package com.velrifen.jiaweishi.utils.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velrifen.jiaweishi.BuildConfig;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mvvmcomponent.utils.updateutils.DownloadContentObserver;
import com.velrifen.jiaweishi.mvvmcomponent.utils.updateutils.UpdateUtil;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.system.SystemController;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastHelper;

/**
 * App update check, started on creation: the latest-version reply may name a newer app build
 * (appVersionCode, appVersionName, appUrl, appDescription); the user is asked, UpdateUtil has the
 * system DownloadManager fetch the APK (Constant.UpdateApkId), DownloadContentObserver reports its
 * progress, shown here, and the finished file goes to the package installer.
 */
public class UpdateApp {
    /** Where the DownloadManager publishes changes of this app's downloads. */
    private static final Uri MY_DOWNLOADS = Uri.parse("content://downloads/my_downloads");
    /**
     * Replaced or cleared through setHomePageActivity. It is read again at each step, because the
     * server reply and the download can outlive the screen that started the check.
     */
    private Activity homePageActivity;
    private final Context context;
    private DownloadContentObserver observer;
    private ProgressDialog progressDialog;

    /** arg1 bytes so far, arg2 total bytes, obj the DownloadManager status (DownloadContentObserver). */
    private final Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // obj must carry a boxed Integer status; a message without one would fail when it is
            // unboxed.
            int status = (Integer) msg.obj;
            if (progressDialog != null && msg.arg2 > 0) {
                // The 100L keeps the product in long. For 30,000,000 of 60,000,000 bytes, int math
                // would overflow at 3,000,000,000, while long math gives 50. Requiring arg2 > 0
                // avoids dividing by zero while the total size is still unknown.
                progressDialog.setProgress((int) (msg.arg1 * 100L / msg.arg2));
            }
            // Pending, running and paused statuses stop here, after the progress update; only
            // success and failure go on to clean up.
            if (status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED) {
                return;
            }
            // Unregistering ends the observer's reports, so no further messages arrive for this
            // download.
            context.getContentResolver().unregisterContentObserver(observer);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                UpdateUtil.getInstance().installApk(Constant.UpdateApkId);
            } else {
                ToastHelper.showShortMsg(R.string.update_download_failed);
            }
        }
    };

    public UpdateApp(Activity activity) {
        homePageActivity = activity;
        // The application context is used for the content resolver and system services, so they
        // stay valid after the starting activity finishes.
        context = activity.getApplicationContext();
        check();
    }

    /** The screen that shows the question and the progress; null when it is gone. */
    public void setHomePageActivity(Activity activity) {
        homePageActivity = activity;
        // Dropping the dialog when the screen goes away keeps it from referring to a closed
        // window. Later progress messages skip the null dialog.
        if (activity == null && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void check() {
        // Without a connection nothing is requested, and no dialog or download follows.
        if (!Constant.IS_INTERNET_CONN) {
            return;
        }
        SystemController.getInstance().softwareNeedUpgrade(context, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                int code = JsonUtil.parseInt(json, "appVersionCode");
                String url = JsonUtil.parseString(json, "appUrl");
                // An update is offered only when the version code is strictly greater than the
                // running build's and a download URL is present.
                if (code > BuildConfig.VERSION_CODE && !StringUtil.isEmpty(url)) {
                    ask(url, JsonUtil.parseString(json, "appVersionName"), JsonUtil.parseString(json, "appDescription"));
                }
            }

            @Override
            public void onFailed(String error) {
                L.d("UpdateApp " + error);
            }
        });
    }

    private void ask(final String url, final String versionName, final String description) {
        // The reply may arrive after the screen changed, so the current activity is read now. No
        // dialog is shown when it is null or finishing.
        final Activity activity = homePageActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.common_app_update_title)
                .setMessage(activity.getString(R.string.common_app_update_msg, versionName == null ? "" : versionName))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(url, versionName, description);
                    }
                })
                .show();
    }

    private void download(String url, String versionName, String description) {
        UpdateUtil util = UpdateUtil.getInstance();
        // When this check fails, nothing is downloaded and no observer is registered.
        if (!util.checkDownloadManagerEnable()) {
            return;
        }
        // The stored id is the one the progress handler passes to installApk once the download
        // succeeds.
        Constant.UpdateApkId = util.downloadUpdateFile(url, description, "jiaweishi-" + versionName + ".apk");
        observer = new DownloadContentObserver((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE), progressHandler);
        // Passing true also delivers changes to the per-download URIs beneath my_downloads.
        context.getContentResolver().registerContentObserver(MY_DOWNLOADS, true, observer);
        Activity activity = homePageActivity;
        // The progress dialog is shown only on a live screen. The download continues without it,
        // and the handler checks progressDialog for null.
        if (activity != null && !activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(R.string.update_downloading);
            progressDialog.setMax(100);
            progressDialog.show();
        }
    }
}
