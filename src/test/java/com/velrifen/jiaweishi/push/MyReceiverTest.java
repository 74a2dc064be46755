package com.velrifen.jiaweishi.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.login.LoginErrorListeningActivity;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNewSessionTest;
import com.velrifen.jiaweishi.utils.sharedPreferences.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** Push: the registration id reaches the server after log-in; messages are counted, notifications shown. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String action, String alert) {
        app.sendBroadcast(new Intent(action).putExtra("cn.jpush.android.ALERT", alert)
                .putExtra("cn.jpush.android.MESSAGE", alert));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int unread() {
        return SharedPreferencesUtils.readUnreadMessageCount(app, 0);
    }

    @Test
    public void logInSendsThePushIdAndTheMessagesTabReadsTheCount() throws Exception {
        String id = JPushInterface.getRegistrationID(app);
        assertTrue(!id.isEmpty());
        MainActivityNew main = MainActivityNewSessionTest.logInAndOpenMain();
        JsonObject user = StandIns.server().userByMobile("13800000000");
        assertTrue(StandIns.waitFor(() -> user.has("pushToken") && id.equals(user.get("pushToken").getAsString())));

        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "a");
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "b");
        assertEquals(2, unread());
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, unread());
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "c");
        assertEquals(0, unread());
    }

    @Test
    public void notificationsShowInTheSystemWhileTheAppIsHiddenAndInTheAppWhileItShows() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "门口有陌生人");
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("门口有陌生人", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));

        app.sendBroadcast(new Intent("doorbellcall"));
        shadowOf(Looper.getMainLooper()).idle();
        n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.bell_dingdong_call), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));

        ActivityController<LoginErrorListeningActivity> shown = Robolectric.buildActivity(LoginErrorListeningActivity.class).setup();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "燃气报警");
        assertEquals("燃气报警", ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.bell_dingdong_call),
                shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        shown.pause().stop();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "烟雾报警");
        assertEquals("烟雾报警", shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
