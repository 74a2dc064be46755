/*
 * Drives the dimmer panel screen from the living-room tile. Choosing a mode checks its box,
 * recolours the top bar and stores the mode number on the panel's record. After the record is
 * removed, the next choice is refused, the earlier mode's box is checked again and a failure text
 * appears. The record is restored from a deep copy in finally.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import static com.velrifen.jiaweishi.mvvmcomponent.views.DeviceScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LightAdjustActivityTest {
    private static final String PANEL = "00124B0001L1";

    @Test
    public void aModeShowsAtOnceIsStoredAndARefusalPutsTheOldOneBack() throws Exception {
        DeviceScreens.logIn();
        Intent intent = DeviceScreens.tapTile("1", "客厅", "调光面板");
        assertEquals(LightAdjustActivity.class.getName(), intent.getComponent().getClassName());
        LightAdjustActivity a = DeviceScreens.open(LightAdjustActivity.class, intent);
        assertTrue(DeviceScreens.screen(a).startsWith("调光面板"));
        // A deep copy, because the first tap changes the record's state in place.
        JsonObject seeded = DeviceScreens.device(PANEL).deepCopy();
        try {
            a.findViewById(R.id.ivAdjust3).performClick();
            idle();
            assertTrue(((CheckBox) a.findViewById(R.id.ivAdjust3)).isChecked());
            assertEquals(Color.WHITE, ((CheckBox) a.findViewById(R.id.ivAdjust3)).getCurrentTextColor()); // on its blue
            int warm = a.getResources().getColor(R.color.bg_adjust_warm);
            assertEquals(warm, ((ColorDrawable) a.findViewById(R.id.adjust_top_bar).getBackground()).getColor());
            // The box ivAdjust3 is stored as state 3.
            assertTrue(StandIns.waitFor(() -> "3".equals(DeviceScreens.value(PANEL, "state"))));
            assertTrue(DeviceScreens.settled(a));

            // the gateway no longer knows the panel: bright is refused and warm comes back
            DeviceScreens.devices().remove(DeviceScreens.device(PANEL));
            a.findViewById(R.id.ivAdjust5).performClick();
            // Checked at once, before any reply, so the view moves ahead of the refusal and must
            // be undone.
            assertTrue(((CheckBox) a.findViewById(R.id.ivAdjust5)).isChecked());
            assertTrue(DeviceScreens.waitFor(() -> ((CheckBox) a.findViewById(R.id.ivAdjust3)).isChecked()));
            assertTrue(DeviceScreens.screen(a).contains("设置失败"));
            assertEquals(false, ((CheckBox) a.findViewById(R.id.ivAdjust5)).isChecked());
        } finally {
            // Drops any record still present before adding the snapshot, so only one record with
            // this address remains.
            DeviceScreens.devices().remove(DeviceScreens.device(PANEL));
            DeviceScreens.devices().add(seeded);
        }
    }
}
