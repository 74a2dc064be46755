package com.velrifen.jiaweishi.mvvmcomponent.utils.updateutils;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.velrifen.jiaweishi.common.BaseApplication;

/**
 * Created on the first getInstance call; the path and DownloadManager are fixed at that point.
 */
public class UpdateUtil {
    private static final String TAG = "UpdateUtil";
    private String downloadPath ;
    private static UpdateUtil ourInstance;
    private DownloadManager downloadManager ;
    public static UpdateUtil getInstance() {
        if(ourInstance == null){
            ourInstance = new UpdateUtil();
        }
        return ourInstance;
    }
    private UpdateUtil() {
        // Resolved once, from the public Downloads directory.
        downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        downloadManager = (DownloadManager) BaseApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }
    /**
     * Returns the DownloadManager id of the queued request, which can later be used to query
     * progress or find the downloaded file.
     */
    public long downloadUpdateFile(String url,String description,String fileName){

        //创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The notification shows while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDescription(description);
        request.setTitle(fileName+"正在下载");
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();//设置可以被MediaScanner扫描到
        request.setVisibleInDownloadsUi(true);

        //设置下载到sd卡的Download文件夹下
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,fileName);

        return downloadManager.enqueue(request);
    }
    /**
     * Returns true only when the system download provider is enabled. When it is disabled, this
     * opens its app details settings and returns false. Any failure during the lookup also returns
     * false.
     */
    public boolean checkDownloadManagerEnable() {
        try {
            int state = BaseApplication.getAppContext().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // All three disabled states count as unusable; the default and enabled states pass.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                try{
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getAppContext().startActivity(intent);
                }catch (ActivityNotFoundException e){
                    Log.e(TAG,e.getLocalizedMessage());
                    // Fallback: the same settings action without the package uri.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getAppContext().startActivity(intent);
                }
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG,e.getLocalizedMessage());
            return false;
        }
        return true;
    }
    /**
     * Opens the package installer for a finished download. It only logs when the download has no
     * file uri or no activity handles the APK type.
     */
    public void installApk(long downloadApkId) {
        DownloadManager dm =  (DownloadManager) BaseApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri downloadFileUri = dm.getUriForDownloadedFile(downloadApkId);
        if(downloadFileUri != null)
        {
            Log.d("DownloadManager",downloadFileUri.toString());

            intent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                // From API 24 the installer must be granted read access to the content uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Needed because the start comes from the application context, not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(BaseApplication.getAppContext().getPackageManager()) != null) {
                BaseApplication.getAppContext().startActivity(intent);
            } else {
                Log.e(TAG,"自动安装失败，请手动安装");
            }
        }
        else
        {
            Log.e("DownloadManager","download error");
        }
    }


}
