/*
 * Runs LoginRegisterActivity under Robolectric and switches tabs by clicking their labels, running
 * the main looper after each click. It then checks which fragment is visible, the label colours
 * and text sizes, and how many fragments the manager holds.
 */
package com.velrifen.jiaweishi.activity.logincomponent.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two tabs of LoginRegisterActivity swap LoginFragment and RegisterFragment and keep both. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {

    @Test
    public void tabsSwitchBetweenLoginAndRegister() {
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        TextView login = activity.findViewById(R.id.tvLoginTap0);
        TextView register = activity.findViewById(R.id.tvLoginTap1);
        assertEquals(LoginFragment.class, visible(activity).getClass());

        register.performClick();
        // Idling the main looper runs any pending fragment transaction, so the visibility check
        // sees the tab that was just chosen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegisterFragment.class, visible(activity).getClass());
        assertEquals(Color.parseColor("#333333"), register.getCurrentTextColor());
        assertEquals(Color.parseColor("#939393"), login.getCurrentTextColor());

        login.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginFragment.class, visible(activity).getClass());
        assertEquals(Color.parseColor("#333333"), login.getCurrentTextColor());
        // Only the relative size is asserted: the selected label must be drawn larger than the
        // other one.
        assertTrue(login.getTextSize() > register.getTextSize());
        // Exactly two fragments after going to register and back means switching neither removed
        // one nor added a new one each time.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    /**
     * Returns the one visible fragment, or null when none is visible. The assertFalse fails the
     * test as soon as a second visible fragment turns up, so two tabs showing at once cannot pass.
     */
    private static Fragment visible(LoginRegisterActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertFalse("two tabs show", shown != null);
                shown = f;
            }
        }
        return shown;
    }
}
