/*
 * Checks the per-device timer screen. From a mode's edit screen, the lamp row's timer entry opens
 * SetTimeActivity. There, the status toggle flips its checked state, confirm finishes with
 * RESULT_OK and the back arrow finishes with RESULT_CANCELED.
 */
package com.velrifen.jiaweishi.mainnew.view.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.model.Link;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetTimeActivityTest {

    @Test
    public void okReturnsResultOkAndBackCancels() throws Exception {
        ModeSession.logIn();
        Link link = new Link();
        link.setModeId(1);
        link.setTag("回家");
        // The Intent carries only the mode, with no ActivityName or add extra.
        SceneTimerActivity mode = Robolectric.buildActivity(SceneTimerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SceneTimerActivity.class).putExtra("mode", link)).setup().get();
        ExpandableListView list = mode.findViewById(R.id.expandableListView);
        assertTrue(StandIns.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0));
        TextView entry = ModeSession.row(list, "客厅灯").findViewById(R.id.tv_device_detail);
        assertEquals("定时设置", entry.getText().toString());
        entry.performClick();
        // The same Intent builds two separate instances, one for each way of leaving the screen.
        Intent intent = ModeSession.started(mode, SetTimeActivity.class);

        SetTimeActivity ok = Robolectric.buildActivity(SetTimeActivity.class, intent).setup().get();
        String shown = ModeSession.screen(ok);
        assertTrue(shown, shown.contains("定时设置") && shown.contains("确定"));
        CheckedTextView status = ok.findViewById(R.id.toggleTimeStatus);
        boolean was = status.isChecked();
        status.performClick();
        // The toggle is only checked to flip; its start value depends on the loaded device.
        assertEquals(!was, status.isChecked());
        ok.findViewById(R.id.tvRight).performClick();
        assertTrue(ok.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());

        // A fresh instance, since the first one has already finished.
        SetTimeActivity back = Robolectric.buildActivity(SetTimeActivity.class, intent).setup().get();
        back.findViewById(R.id.ivBack).performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }
}
