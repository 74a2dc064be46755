/*
 * Tests of the mine tab: the profile loaded from the server, which entries still work offline,
 * changing the password and logging in with the new one, e-mail checking, picking, cropping and
 * uploading an avatar, and logging out. Each test logs in through Accounts.logIn and builds
 * MainActivityNew from the intent it returns. openMineTab then opens the tab and waits until the
 * user's profile is shown. Popups are driven through the application's latest popup window, and
 * click idles the main looper after each tap, so the assertions that follow see the finished
 * effect.
 */
package com.velrifen.jiaweishi.mainnew.view.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.login.LoginActivity;
import com.velrifen.jiaweishi.activity.personal.Accounts;
import com.velrifen.jiaweishi.activity.personal.FamilyManageActivity;
import com.velrifen.jiaweishi.activity.settings.SystemSettingsActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.constant.URLConfig;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;
import com.velrifen.jiaweishi.service.PollService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Set by openMineTab. JUnit creates a new instance for each test method, so nothing carries
     * over from one test to the next.
     */
    private MainActivityNew main;
    /**
     * The window's root view, so text searches cover the whole screen, popup texts aside.
     */
    private View tab;

    private void openMineTab() throws Exception {
        openMineTab(null);
    }

    /** Logs in, changes the e-mail on the server if given, and opens the mine tab once it shows the user. */
    private void openMineTab(String serverEmail) throws Exception {
        // The e-mail is changed after login but before the main screen is built, so the tab's
        // first profile load picks it up.
        Intent next = Accounts.logIn("13800000000", "a123456");
        if (serverEmail != null) {
            StandIns.server().userByMobile("13800000000").addProperty("email", serverEmail);
        }
        main = Robolectric.buildActivity(MainActivityNew.class, next).setup().get();
        main.findViewById(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab = main.findViewById(R.id.llUserInfo).getRootView();
        // Waits for the server profile to arrive, so each test starts with the tab filled in.
        assertTrue(StandIns.waitFor(() -> StandIns.texts(tab).contains("张三")));
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling runs what the click posted, such as starting a screen or showing a popup, before
        // the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null second leaves the second field untouched, for popups that have only one field.
     */
    private void typeInPopup(String first, String second) {
        View popup = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_popup_first)).setText(first);
        if (second != null) {
            ((EditText) popup.findViewById(R.id.et_popup_second)).setText(second);
        }
        Accounts.clickInPopup(R.id.tv_popup_ok);
    }

    @Test
    public void profileComesFromTheServerAndOfflineOnlySettingsOpen() throws Exception {
        openMineTab("zs@example.com");
        assertTrue(StandIns.waitFor(() -> StandIns.texts(tab).contains("zs@example.com")));
        // The mobile number is shown beside the e-mail.
        assertTrue(StandIns.texts(tab).contains("13800000000"));

        click(R.id.llFamilyManage);
        assertEquals(FamilyManageActivity.class.getName(), Accounts.started(main, null).getComponent().getClassName());

        // Constant fields are static and outlive this test, so the finally block restores the flag
        // whatever fails.
        Constant.IS_INTERNET_CONN = false;
        try {
            click(R.id.llFamilyManage);
            // Offline, family management is refused with a message instead of opening.
            assertTrue(Accounts.screen(main).contains("离线时不能修改账号"));
            click(R.id.tvSysSet);
            assertEquals(SystemSettingsActivity.class.getName(),
                    Accounts.started(main, null).getComponent().getClassName());
            // Two seconds of looper time let that message disappear, so the check below sees only
            // what the exit tap shows.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the message goes
            click(R.id.tvExitAccount);
            // Logging out is still offered while offline.
            assertTrue(Accounts.popupTexts().contains("退出"));
            assertFalse(Accounts.screen(main).contains("离线时不能修改账号"));
        } finally {
            Constant.IS_INTERNET_CONN = true;
        }
    }

    @Test
    public void newPasswordIsStoredAndLogsInAfterTheLogOut() throws Exception {
        openMineTab();
        click(R.id.llResetPassword);
        typeInPopup("b123456", "c123456");
        // A wrong old password shows the toast and keeps the popup open for another try.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main.getApplication()).getLatestPopupWindow().isShowing());

        // With the right old password, the change logs the user out to the login screen.
        typeInPopup("a123456", "c123456");
        Intent login = Accounts.started(main, LoginActivity.class);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The login screen comes back with the mobile number already filled in.
        assertEquals("13800000000", ((TextView) screen.findViewById(R.id.etLoginUsername)).getText().toString());
        Intent next = Accounts.logIn(screen, null, "c123456");
        // Logging in with the new password reaches the main screen, so the server stored it.
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emailIsCheckedThenStoredAndShown() throws Exception {
        openMineTab();
        click(R.id.llBindEmail);
        typeInPopup("zs.example.com", null);
        // A value without "@" is refused locally, and the server e-mail stays empty.
        assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", StandIns.server().userByMobile("13800000000").get("email").getAsString());

        typeInPopup("zs@example.com", null);
        // A valid address updates the tab, the server record and Constant.LOGIN_USER.
        assertTrue(StandIns.waitFor(() -> ((TextView) main.findViewById(R.id.tvEmail)).getText().toString().equals("zs@example.com")));
        assertEquals("zs@example.com", StandIns.server().userByMobile("13800000000").get("email").getAsString());
        assertEquals("zs@example.com", Constant.LOGIN_USER.getEmail());
    }

    @Test
    public void pickedPictureIsCroppedUploadedAndSetAsTheAvatar() throws Exception {
        openMineTab();
        // The crop result is written under Constant.PATH, and the upload check reads the same file
        // back from it.
        Constant.PATH = main.getExternalCacheDir().getPath() + "/";
        click(R.id.ivAvatar);
        Accounts.clickInPopup(R.id.photo);
        // peek leaves the intent recorded, so the crop intent is fetched after the pick.
        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked image's URI comes back as the result's data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();

        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // The crop output goes to a content URI, which the test writes through the content
        // resolver.
        Uri output = crop.getParcelableExtra("output");
        assertEquals("content", output.getScheme());
        // the crop app writes its result through the URI (left open: closing its descriptor needs java.io opened)
        OutputStream out = main.getContentResolver().openOutputStream(output);
        // A 300×300 JPEG stands for the cropped picture.
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.flush();
        // The result carries no data, so the app must read the picture from the output it named.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());

        JsonObject me = StandIns.server().userByMobile("13800000000");
        // The server stores the upload under /upload/avatar/, and the app then adopts the same
        // path for the user.
        assertTrue(StandIns.waitFor(() -> me.get("avatarUrl").getAsString().startsWith("/upload/avatar/")));
        String path = me.get("avatarUrl").getAsString();
        assertTrue(StandIns.waitFor(() -> path.equals(Constant.LOGIN_USER.getAvatarUrl())));
        byte[] uploaded = Files.readAllBytes(new File(Constant.PATH, "okkk.jpg").toPath());
        try (InputStream in = new URL(URLConfig.HTTP + path).openStream()) {
            // The bytes served at that path equal the file the app uploaded.
            assertArrayEquals(uploaded, in.readAllBytes());
        }
    }

    @Test
    public void logOutDropsTheSessionAndReturnsToLogIn() throws Exception {
        openMineTab();
        click(R.id.tvExitAccount);
        // tv_popup_ok confirms the log-out popup.
        Accounts.clickInPopup(R.id.tv_popup_ok);
        Intent login = Accounts.started(main, LoginActivity.class);
        // The login screen gets the mobile number as "latestPhone" to fill in.
        assertEquals("13800000000", login.getStringExtra("latestPhone"));
        // The server dropped the session token.
        assertFalse(StandIns.server().userByMobile("13800000000").has("token"));
        // Logging out stops the poll service and clears the current gateway before the main screen
        // finishes.
        assertEquals(PollService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        assertNull(Constant.GATEWAY);
        assertTrue(main.isFinishing());
    }
}
