/*
 * Checks log-in on LoginActivity against the StandIns server. The right password starts
 * MainActivityNew with the user and home set in Constant. A wrong one leaves the screen up with an
 * error text and starts nothing.
 */
package com.velrifen.jiaweishi.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIns.server();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * This does not idle or wait, so callers wait for the result with StandIns.waitFor.
     */
    private void logIn(String mobile, String password) {
        ((EditText) activity.findViewById(R.id.etLoginUsername)).setText(mobile);
        ((EditText) activity.findViewById(R.id.etLoginPassword)).setText(password);
        activity.findViewById(R.id.tvLoginBtn).performClick();
    }

    @Test
    public void logInOpensTheMainScreenWithItsFourTabs() throws Exception {
        logIn("13800000000", "a123456");
        // peek leaves the Intent queued, so the next line can still take it.
        assertTrue(StandIns.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", Constant.LOGIN_USER.getMobile());
        // Logging in also picks HGC0001 as the current home.
        assertEquals("HGC0001", Constant.CURRENTHOSTID);

        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, next).setup().get();
        ViewGroup tabbar = main.findViewById(R.id.tabbar);
        // The main screen built from that Intent has four tabs, one of them "我的".
        assertEquals(4, tabbar.getChildCount());
        assertTrue(StandIns.texts(tabbar).contains("我的"));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheScreenStays() throws Exception {
        logIn("13800000000", "b654321");
        // The refusal text is awaited; after that the activity must not be finishing and must have
        // started nothing.
        assertTrue(StandIns.waitFor(() -> StandIns.texts(activity.getWindow().getDecorView()).contains("账号或密码错误")));
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.tvLoginBtn));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
