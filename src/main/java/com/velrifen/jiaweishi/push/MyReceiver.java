/*
 * Handles JPush broadcasts and a doorbell call action, dispatching on the intent action. A
 * registration id is sent to the server only when a user token is set. A custom message bumps the
 * stored unread count and posts it on EventBus. A notification alert is handed to PublicMethod
 * when the app is visible, or shown as this receiver's own system notification otherwise. The
 * message field holds the last alert text so that a repeated alert is ignored.
 */
package com.velrifen.jiaweishi.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.model.UnreadMessageBean;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.jpush.JpushController;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.Loger;
import com.velrifen.jiaweishi.utils.PublicMethod;
import com.velrifen.jiaweishi.utils.sharedPreferences.SharedPreferencesUtils;
import com.velrifen.jiaweishi.utils.sharedPreferences.SoundAndVibratorPreferences;

import org.greenrobot.eventbus.EventBus;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Last alert text seen by this receiver instance; it is compared on each notification
     * broadcast so that a repeat of the same text is dropped.
     */
    public String message = "";
    public Bundle sBundle = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        sBundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = sBundle.getString("cn.jpush.android.REGISTRATION_ID");
            Loger.v("gl", "ACTION_REGISTRATION_ID==" + regId);
            if (!TextUtils.isEmpty(Constant.TOKEN)) {
                updateToken(context, regId);
            }
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Loger.v("gl", "MyReceiver==" + sBundle.getString("cn.jpush.android.MESSAGE"));
            // The count is read, incremented and saved, and then the new total is posted; for
            // example, a stored 4 becomes 5, and an UnreadMessageBean(5) is sent.
            int count = SharedPreferencesUtils.readUnreadMessageCount(BaseApplication.getInstance().getContext(), 0);
            count++;
            SharedPreferencesUtils.saveUnreadMessageCount(BaseApplication.getInstance().getContext(), count);
            EventBus.getDefault().post(new UnreadMessageBean(count));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) { // 收到通知
            String title = sBundle.getString("cn.jpush.android.ALERT");
            Loger.v("gl", "MyReceiver==" + title);
            if (!TextUtils.isEmpty(title)) {
                if (message.equals(title))
                    return;
                message = title;
                if (BaseApplication.isVisual) {
                    PublicMethod.getInstance().dealWithJPushResult(sBundle, context);
                } else {
                    openNotification(context, message);
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) { // 用户点击“通知”
            // Records the opened alert's text so that the same text arriving again as a
            // notification is dropped; nothing else is done for this action.
            String regId = sBundle.getString("cn.jpush.android.ALERT");
            if (!TextUtils.isEmpty(regId)) {
                if (message.equals(regId))
                    return;
                message = regId;
            }
        } else if ("doorbellcall".equals(intent.getAction())) {
            openNotification(context, context.getString(R.string.bell_dingdong_call));
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Log.v("gl", "BOOT_COMPLETED===");
        }
    }

    /**
     * 访问接口，更新token
     *
     * @param token
     */
    private void updateToken(Context context, String token) {
        // The server reply is parsed for its "ret" field, where "0" means success. Either way the
        // result is only logged, and request failures are ignored.
        JpushController.getInstance().updateToken(context, token, "jpush", new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                String ret = JsonUtil.parseString(result, "ret");
                if ("0".equals(ret)) {
                    L.e("success");
                } else {
                    L.e("failed");
                }
            }

            @Override
            public void onFailed(String result) {

            }
        });
    }


    private void openNotification(Context context, String message) {
        // A fixed id means each new notification replaces the one still shown instead of stacking.
        int notifyId = 403020; // 通知的id
        NotificationManager notificatioManger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        SoundAndVibratorPreferences soundAndVibratorPreferences = new SoundAndVibratorPreferences();
        String soundAndVibrator = soundAndVibratorPreferences.readSoundAndVibratorXml(context);
        // The preference is expected to hold at least two comma-separated fields: a sound choice
        // number and a vibration flag. For example, "3,1" selects menghuan with vibration on
        // channel push_3_1. A non-numeric first field makes Integer.valueOf throw.
        String[] split = soundAndVibrator.split(",");
        // one channel per sound/vibration choice: from API 26 the channel decides both
        String channelId = "push_" + split[0] + "_" + split[1];
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
        .setSmallIcon(context.getApplicationInfo().icon);
        if (split[1].equals("1")) {
            // Pattern: no delay, vibrate 500 ms, pause 700 ms, vibrate 1000 ms.
            builder.setVibrate(new long[]{0, 500, 700, 1000});
        }
        int sound;
        switch (Integer.valueOf(split[0])) {
            case 1:
                sound = R.raw.dingdong;
                break;
            case 2:
                sound = R.raw.gundong;
                break;
            case 3:
                sound = R.raw.menghuan;
                break;
            case 4:
                sound = R.raw.shangwu;
                break;
            case 5:
            // Choice 5 and any unlisted number fall back to qingxin.
            default:
                sound = R.raw.qingxin;
                break;
        }
        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + sound));
        // From API 26 the channel supplies sound and vibration, so the same settings are repeated
        // on it, with high importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + sound),
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            channel.enableVibration(split[1].equals("1"));
            notificatioManger.createNotificationChannel(channel);
        }
        notificatioManger.notify(notifyId, builder.build());
    }
}
