/*
 * Follows the forgotten-password path from LoginActivity to LoginErrorListeningActivity and back.
 * A code is requested for a mobile and a wrong code is refused. The right code, read from the
 * server's smsCodes, sets the new password and closes the screen. The log-in screen then refuses
 * the old password and accepts the new one. The log-in activity stays alive throughout, so its
 * fields can be typed into again after the reset.
 */
package com.velrifen.jiaweishi.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The forgotten-password screen that the launcher screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorListeningActivityTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String screen(Activity a) {
        return StandIns.texts(a.getWindow().getDecorView());
    }

    @Test
    public void theCodeSentToTheMobileSetsANewPassword() throws Exception {
        StandInServer server = StandIns.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPwd).performClick();
        // The forgotten-password screen is built from the Intent that the log-in screen's link
        // started.
        LoginErrorListeningActivity forgot = Robolectric.buildActivity(LoginErrorListeningActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(forgot, R.id.etMobile, "13800000000");
        forgot.findViewById(R.id.tvGetCode).performClick();
        // The countdown text shows that the code request went through and the server now holds a
        // code.
        assertTrue(StandIns.waitFor(() -> screen(forgot).contains("60s")));
        String code = server.smsCodes.get("13800000000");

        // Whichever of the two codes differs from the real one is used, so the first reset is
        // always refused.
        type(forgot, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        type(forgot, R.id.etPassword, "c123456");
        forgot.findViewById(R.id.tvResetBtn).performClick();
        assertTrue(StandIns.waitFor(() -> screen(forgot).contains("验证码错误")));
        // After the refusal the screen stays open, so the right code can be typed into the same
        // fields.
        assertFalse(forgot.isFinishing());
        type(forgot, R.id.etCode, code);
        forgot.findViewById(R.id.tvResetBtn).performClick();
        // Success closes the screen and shows the edit_success toast.
        assertTrue(StandIns.waitFor(forgot::isFinishing));
        assertEquals(forgot.getString(R.string.edit_success), ShadowToast.getTextOfLatestToast());

        type(login, R.id.etLoginUsername, "13800000000");
        type(login, R.id.etLoginPassword, "a123456");
        login.findViewById(R.id.tvLoginBtn).performClick();
        // The old password is now refused, which shows the server changed it.
        assertTrue(StandIns.waitFor(() -> screen(login).contains("账号或密码错误")));
        type(login, R.id.etLoginPassword, "c123456");
        login.findViewById(R.id.tvLoginBtn).performClick();
        assertTrue(StandIns.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        // The new password logs in and starts the main screen.
        assertEquals(MainActivityNew.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
