/*
 * Robolectric tests that drive the floor-heating screen through taps and touches, then check both
 * its views and the device records that DeviceScreens keeps. The electric test opens the screen
 * from a bedroom tile, switches it on and raises the set temperature. It then removes the device
 * record, so the next change is refused and the bar must fall back. The water test adds a second
 * heater, opens it directly and works its dial and power box. Each test puts the shared device
 * list back in finally, after setUp has logged in again.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import static com.velrifen.jiaweishi.mvvmcomponent.views.DeviceScreens.idle;
import static com.velrifen.jiaweishi.mvvmcomponent.views.DeviceScreens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.rangaofei.sakaprogressbarlibrary.SakaProgressBar;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.DeviceRelate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloorHeatingActivityTest {
    /**
     * Addresses of the two heaters; records are looked up by these through device() and value().
     */
    private static final String ELECTRIC = "00124B0002F1";
    private static final String WATER = "00124B0002F2";

    @Before
    public void setUp() throws Exception {
        DeviceScreens.logIn();
    }

    @Test
    public void electricHeaterChangesAreStoredAndARefusedOneIsRolledBack() throws Exception {
        Intent intent = DeviceScreens.tapTile("2", "卧室", "地暖");
        FloorHeatingActivity a = DeviceScreens.open(FloorHeatingActivity.class, intent);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container_floor_heating)
                instanceof EleFloorHeatingFragment);
        // Snapshot taken before any change, because the record is edited in place and is later
        // removed, so finally can restore it exactly as seeded.
        JsonObject seeded = DeviceScreens.device(ELECTRIC).deepCopy();
        SakaProgressBar temp = a.findViewById(R.id.spb_temp);
        try {
            // 24 is the seeded set temperature as shown on opening.
            assertEquals(24, temp.getProgress());
            DeviceScreens.withText(a.getWindow().getDecorView(), "开关").performClick();
            // The check reads the stored record rather than the view, so it proves the request
            // reached the device list.
            assertTrue(DeviceScreens.waitFor(() -> "1".equals(value(ELECTRIC, "state"))));
            assertTrue(DeviceScreens.settled(a));
            plus(temp);
            assertEquals(25, temp.getProgress());
            assertTrue(DeviceScreens.waitFor(() -> "25".equals(value(ELECTRIC, "setTemp"))));
            assertTrue(DeviceScreens.settled(a));

            // With the record gone the next request finds no device: the bar first moves to 26 at
            // once, then must return to 25 once the failure text shows.
            DeviceScreens.devices().remove(DeviceScreens.device(ELECTRIC));
            plus(temp);
            assertEquals(26, temp.getProgress());
            assertTrue(DeviceScreens.waitFor(() -> DeviceScreens.screen(a).contains("设置失败")));
            assertEquals(25, temp.getProgress());
        } finally {
            // Removing whatever record has the address before adding the snapshot leaves exactly
            // one record, even if the test stopped before the removal above.
            DeviceScreens.devices().remove(DeviceScreens.device(ELECTRIC));
            DeviceScreens.devices().add(seeded);
        }
    }

    @Test
    public void waterHeaterTakesTheDialAndThePowerButton() throws Exception {
        // The returned record is kept so finally removes that very object.
        JsonObject added = DeviceScreens.addWaterHeater();
        try {
            DeviceRelate water = null;
            // Keeps the last entry whose address matches; water stays null if none does.
            for (DeviceRelate d : Constant.DEVICE_RELATE) {
                water = WATER.equals(d.getDeviceProp().getAddr()) ? d : water;
            }
            FloorHeatingActivity a = DeviceScreens.open(FloorHeatingActivity.class, new Intent().putExtra("device", water));
            WaterFloorHeatingFragment f = (WaterFloorHeatingFragment) a.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container_floor_heating);
            // The trailing newline pins 24 as a whole line of screen text, not part of a longer
            // number.
            assertTrue(DeviceScreens.screen(a).contains("24\n"));
            // the dial's top is the middle of 5..35
            View dial = f.getView().findViewById(R.id.iv_pointer);
            // A touch at a tenth of the height on the centre line lands near the top, which maps
            // to (5 + 35) / 2 = 20.
            DeviceScreens.touch(dial, dial.getWidth() / 2f, dial.getHeight() * 0.1f);
            assertTrue(DeviceScreens.waitFor(() -> "20".equals(value(WATER, "setTemp"))));
            assertTrue(DeviceScreens.screen(a).contains("20\n"));

            CheckBox power = (CheckBox) DeviceScreens.withText(f.getView(), "开关");
            power.performClick();
            // The box was on, so one click stores state 0.
            assertTrue(DeviceScreens.waitFor(() -> "0".equals(value(WATER, "state"))));
            // Lets queued UI work run so the box shows the stored off state.
            idle();
            assertEquals(false, power.isChecked());
        } finally {
            DeviceScreens.devices().remove(added);
        }
    }

    /**
     * Touches two pixels inside the right edge at mid height, which the tests expect to raise the
     * value by exactly one step.
     */
    private static void plus(SakaProgressBar bar) {
        DeviceScreens.touch(bar, bar.getWidth() - 2, bar.getHeight() / 2f);
    }
}
