package com.velrifen.jiaweishi.utils.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.velrifen.jiaweishi.BuildConfig;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mvvmcomponent.utils.updateutils.UpdateUtil;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.system.SystemController;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.StringUtil;

/**
 * App update check, started on creation: the latest-version reply may name a newer app build
 * (appVersionCode, appVersionName, appUrl); the user is asked, and the APK is then downloaded
 * by the system DownloadManager (Constant.UpdateApkId).
 */
public class UpdateApp {
    private static final String APK_NAME = "app-update.apk";
    private Activity homePageActivity;

    public UpdateApp(Activity activity) {
        homePageActivity = activity;
        check(activity.getApplicationContext());
    }

    /** The screen that shows the question; null when it is gone. */
    public void setHomePageActivity(Activity activity) {
        homePageActivity = activity;
    }

    private void check(Context context) {
        if (!Constant.IS_INTERNET_CONN) {
            return;
        }
        SystemController.getInstance().softwareNeedUpgrade(context, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                int code = JsonUtil.parseInt(json, "appVersionCode");
                String url = JsonUtil.parseString(json, "appUrl");
                if (code > BuildConfig.VERSION_CODE && !StringUtil.isEmpty(url)) {
                    ask(url, JsonUtil.parseString(json, "appVersionName"));
                }
            }

            @Override
            public void onFailed(String error) {
                L.d("UpdateApp " + error);
            }
        });
    }

    private void ask(final String url, String versionName) {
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
                        download(activity.getApplicationContext(), url);
                    }
                })
                .show();
    }

    private void download(Context context, String url) {
        if (!UpdateUtil.getInstance().checkDownloadManagerEnable()) {
            return;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(context.getString(R.string.common_app_update_title));
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, APK_NAME);
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Constant.UpdateApkId = dm.enqueue(request);
        } catch (Exception e) {
            L.e("UpdateApp download " + e);
        }
    }
}
