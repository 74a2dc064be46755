/*
 * Drives the register tab of LoginActivity against the StandIns server. The SMS code is read from
 * the server's smsCodes map. askCode switches to the register tab, enters the mobile, requests a
 * code and waits for the code panel llRegisterTap0. register then fills in the code and a fixed
 * password, sets the agreement box and submits. The tests cover a successful registration,
 * refusals for a known mobile, an unticked agreement and a wrong code, and the two links from the
 * log-in tab.
 */
package com.velrifen.jiaweishi.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Registration on the launcher screen, and its links to the forgotten-password and agreement screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityRegisterTest {
    private StandInServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIns.server();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper runs work the click posted, so checks right after a click see its
     * effect.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String screen() {
        return StandIns.texts(activity.getWindow().getDecorView());
    }

    /** Register tab, mobile, get-code: the code panel and the countdown show. */
    private void askCode(String mobile) throws Exception {
        click(R.id.tvLoginTap1);
        type(R.id.etRegisterUsername, mobile);
        click(R.id.tvGetCode);
        assertTrue(screen(), StandIns.waitFor(() -> activity.findViewById(R.id.llRegisterTap0).getVisibility() == View.VISIBLE));
    }

    private void register(String code, boolean agree) {
        type(R.id.etRegisterVerificationCode, code);
        type(R.id.etRegisterPass, "b123456");
        ((CheckBox) activity.findViewById(R.id.cbAgreement)).setChecked(agree);
        click(R.id.tvRegisterBtn);
    }

    @Test
    public void registerCreatesTheAccountAndShowsTheLoginTab() throws Exception {
        askCode("13911110001");
        TextView resend = activity.findViewById(R.id.tvRegisterVerificationBtn);
        // Right after the request the resend button shows a 60-second countdown and is disabled.
        assertEquals("60s", resend.getText().toString());
        assertFalse(resend.isEnabled());

        // The code is the one the server recorded for this mobile, so the registration succeeds.
        register(server.smsCodes.get("13911110001"), true);
        assertTrue(StandIns.waitFor(() -> screen().contains(activity.getString(R.string.register_success))));
        // On success the log-in tab shows again and the code panel is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llLoginTap).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llRegisterTap0).getVisibility());
        assertNotNull(server.userByMobile("13911110001"));
    }

    @Test
    public void registerRefusesAKnownMobileAWrongCodeAndAnUntickedAgreement() throws Exception {
        click(R.id.tvLoginTap1);
        type(R.id.etRegisterUsername, "13800000000");
        click(R.id.tvGetCode);
        // A mobile that is already registered is refused before any code is sent: the panel stays
        // hidden and no code is stored.
        assertTrue(StandIns.waitFor(() -> screen().contains(activity.getString(R.string.toast_mobile_exist))));
        assertEquals(View.GONE, activity.findViewById(R.id.llRegisterTap0).getVisibility());
        assertNull(server.smsCodes.get("13800000000"));

        askCode("13911110002");
        String code = server.smsCodes.get("13911110002");
        register(code, false);
        // The unticked agreement is checked with no wait, since click already idled the looper and
        // the refusal needs no server reply.
        assertTrue(screen().contains(activity.getString(R.string.toast_check_hint)));

        // The choice of "000000" or "111111" always gives a code that differs from the real one.
        register(code.equals("000000") ? "111111" : "000000", true);
        assertTrue(StandIns.waitFor(() -> screen().contains(activity.getString(R.string.txt_register_failed))));
        // The refused code creates no account and keeps the code panel open for another try.
        assertNull(server.userByMobile("13911110002"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRegisterTap0).getVisibility());
    }

    @Test
    public void forgotPasswordAndAgreementLinksOpenTheirScreens() {
        // Each started Intent is taken off the queue by assertOpens before the next click, so
        // every check reads its own Intent.
        click(R.id.tvForgetPwd);
        assertOpens(LoginErrorListeningActivity.class, R.string.ui_forget_password);
        click(R.id.tvUseProtocol);
        assertOpens(RegisterAgreementListeningActivity.class, R.string.ui_user_agreement);
    }

    /**
     * Builds the screen from the started Intent, checks its title text, and expects the back icon
     * to finish it.
     */
    private void assertOpens(Class<? extends android.app.Activity> screen, int title) {
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        android.app.Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        assertTrue(StandIns.texts(opened.getWindow().getDecorView()).contains(opened.getString(title)));
        opened.findViewById(R.id.ivBack).performClick();
        assertTrue(opened.isFinishing());
    }
}
