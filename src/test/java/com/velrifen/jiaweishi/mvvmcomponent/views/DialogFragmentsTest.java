/*
 * Tests the alert and edit dialog fragments against a host activity that records every callback in
 * order. show attaches a dialog, idles one frame so its bound views fill in, and returns its
 * texts. The test reads each dialog's text, presses its buttons, types a new name, and finally
 * compares the whole callback sequence.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import static com.velrifen.jiaweishi.mvvmcomponent.views.DeviceScreens.idle;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.AlertDialogNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.EditDialogNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogFragmentsTest {

    /** A screen that hosts both dialogs and notes what they hand it. */
    public static class Host extends FragmentActivity implements AlertDialogNavigation, EditDialogNavigation {
        /**
         * Callbacks in the order they arrive; the test compares its toString against one expected
         * sequence.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void onClickLeft(int type) {
            heard.add("left " + type);
        }

        @Override
        public void onClickRight(int type) {
            heard.add("right " + type);
        }

        @Override
        public void rightClick(String text) {
            heard.add("text " + text);
        }

        @Override
        public void leftClick() {
            heard.add("cancel");
        }
    }

    private static String show(Host host, DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "dialog");
        // Moves the clock a frame so data binding has filled the views before their text is read.
        idle();
        return StandIns.texts(dialog.getView());
    }

    @Test
    public void theDialogsHandTheirButtonsAndTheTypedTextToTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AlertDialogFragment alert = AlertDialogFragment.newInstance(1, "我的网关");
        assertEquals("提示\n确定删除我的网关？\n取消\n确定\n", show(host, alert));
        // "确定" is expected to report "right 1" and "取消" "left 1": the type given to newInstance
        // comes back in each callback.
        DeviceScreens.withText(alert.getView(), "确定").performClick();
        DeviceScreens.withText(alert.getView(), "取消").performClick();

        EditDialogFragment edit = EditDialogFragment.newInstance(2, "阅读");
        assertEquals("修改模式名称\n阅读\n取消\n确定\n", show(host, edit));
        ((EditText) edit.getView().findViewById(R.id.etModelName)).setText("书房");
        // tvAgree hands over the typed text and tvDisagree reports cancel, giving "text 书房" then
        // "cancel".
        edit.getView().findViewById(R.id.tvAgree).performClick();
        edit.getView().findViewById(R.id.tvDisagree).performClick();
        assertEquals("[right 1, left 1, text 书房, cancel]", host.heard.toString());
    }
}
