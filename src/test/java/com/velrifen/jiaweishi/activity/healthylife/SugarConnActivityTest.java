/*
 * Checks the glucose screen against a GlucoseMeter that each test bonds, switches on and off, and
 * makes measure. Each test builds the meter in setUp, and tearDown switches it off and restores
 * the default time zone that itIs changes. Readings are awaited through the value text, then
 * checked on screen, in the sugar_data preferences and in the server's reports. The tests cover
 * reset and reconnect, Bluetooth that starts off, the meal slot picked from tab and hour, and a
 * search that goes past a bonded device with no name.
 */
package com.velrifen.jiaweishi.activity.healthylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.healthylife.sugar.SugarConnActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import standin.GlucoseMeter;

@RunWith(RobolectricTestRunner.class)
public class SugarConnActivityTest {
    /**
     * Captured when the test instance is built, before any itIs call, so tearDown can put the
     * original zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private GlucoseMeter meter;

    @Before
    public void setUp() throws Exception {
        Health.logIn("13800000000");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the phone's Bluetooth is on
        meter = new GlucoseMeter("00:11:22:33:44:55", "UeUa-DM 0815");
    }

    @After
    public void tearDown() throws Exception {
        meter.switchOff();
        TimeZone.setDefault(zone);
    }

    /** Sets the phone's clock zone so that it is now hh:30 there. */
    private static void itIs(int hour) {
        // This is the current minute of the day in UTC, from 0 to 1439.
        long minute = System.currentTimeMillis() / 60000 % 1440;
        // floorMod keeps the offset between 0 and 1439, so the format always has a plus sign.
        // Example at 14:10 UTC (minute 850) with hour 8: 510 − 850 = −340, which becomes 1100 and
        // gives "GMT+18:20". 14:10 plus 18:20 is 08:30 local.
        long offset = Math.floorMod(hour * 60 + 30 - minute, 1440);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)));
    }

    private static String text(SugarConnActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aReadingOfTheBondedMeterIsShownStoredAndReportedAndResetMeasuresAgain() throws Exception {
        itIs(8);
        meter.bond();
        meter.switchOn();
        SugarConnActivity sugar = Health.open(SugarConnActivity.class);
        // The reading is sent only once the screen shows it is ready to receive, so the
        // measurement reaches a connected screen.
        assertTrue(Health.tick(() -> text(sugar, R.id.id_textViewValue).equals("准备接收数据")));
        meter.measure(5.6);
        assertTrue(Health.tick(() -> text(sugar, R.id.id_textViewValue).equals("5.6")));
        // Formatted in the default zone, which itIs set, to match what the screen shows and
        // stores.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        assertEquals(time, text(sugar, R.id.id_textViewConnect));
        assertEquals(View.VISIBLE, sugar.findViewById(R.id.linearLayout).getVisibility());
        // The local record is JSON text that holds the value and the same minute-precision time.
        assertTrue(sugar.getSharedPreferences("sugar_data", Context.MODE_PRIVATE).getString("records", "")
                .contains("{\"value\":\"5.6\",\"time\":\"" + time + "\"}"));

        // The after-meal tab is chosen at 8:30 before saving, and the report is expected to carry
        // isAfter "1".
        sugar.findViewById(R.id.id_textViewDinnerAfter).performClick();
        sugar.findViewById(R.id.id_textViewSave).performClick();
        assertTrue(Health.tick(() -> Health.screen(sugar).contains("上传成功")));
        JsonObject report = Health.lastReport();
        assertEquals("bloodsugar 1 5.6", report.get("kind").getAsString() + " " + report.get("isAfter").getAsString()
                + " " + report.get("value").getAsString());

        // the meter goes off and on again: reset clears the reading and connects anew
        meter.switchOff();
        meter.switchOn();
        // Reset is checked without any wait: the value empties and the layout hides at once. Only
        // the reconnection is awaited.
        sugar.findViewById(R.id.id_textViewResert).performClick();
        assertEquals("", text(sugar, R.id.id_textViewValue));
        assertEquals(View.INVISIBLE, sugar.findViewById(R.id.linearLayout).getVisibility());
        assertTrue(Health.tick(() -> text(sugar, R.id.id_textViewValue).equals("准备接收数据")));
        meter.measure(7.2);
        assertTrue(Health.tick(() -> text(sugar, R.id.id_textViewValue).equals("7.2")));
    }

    @Test
    public void bluetoothThatIsOffIsTurnedOnAndTheMeterConnectsOnceItIsOn() throws Exception {
        // Bluetooth is off before the screen opens; the next asserts show the screen turns it on
        // and shows a connecting text.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        meter.bond();
        meter.switchOn();
        SugarConnActivity sugar = Health.open(SugarConnActivity.class);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(text(sugar, R.id.id_textViewConnect).startsWith("正在连接"));
        // the system's word that the radio is on (Robolectric's adapter turns on at once and says nothing)
        sugar.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // The ready text is expected only after the STATE_ON broadcast above has been delivered.
        assertTrue(Health.tick(() -> text(sugar, R.id.id_textViewValue).equals("准备接收数据")));
    }

    @Test
    public void theMealSlotFollowsTheTabAndTheHourAlsoAtTenAndSixteen() throws Exception {
        // At 10:30 with no tab clicked, the first save is expected to give slot 2.
        itIs(10);
        meter.bond();
        meter.switchOn();
        SugarConnActivity sugar = Health.open(SugarConnActivity.class);
        meter.measure(6.1);
        assertTrue(Health.tick(() -> text(sugar, R.id.id_textViewValue).equals("6.1")));
        StringBuilder slots = new StringBuilder();
        // Each step holds the hour to set and the tab to click, with 0 meaning no click. The
        // expected slots are: 10 with no tab gives 2, 10 after gives 3, 16 before gives 4, 16
        // after gives 5, and 9 after gives 1.
        for (int[] step : new int[][]{{10, 0}, {10, R.id.id_textViewDinnerAfter}, {16, R.id.id_textViewDinnerBefore},
                {16, R.id.id_textViewDinnerAfter}, {9, R.id.id_textViewDinnerAfter}}) {
            itIs(step[0]);
            if (step[1] != 0) {
                sugar.findViewById(step[1]).performClick();
            }
            // Several saves happen in one test, so the wait is for the report text to grow.
            // Otherwise lastReport could still return the previous save.
            int before = Health.reports().length();
            sugar.findViewById(R.id.id_textViewSave).performClick();
            assertTrue(Health.tick(() -> Health.reports().length() > before));
            // A report without isAfter adds "-", so a missing slot would show up in the compared
            // string.
            slots.append(Health.lastReport().has("isAfter") ? Health.lastReport().get("isAfter").getAsString() : "-");
        }
        assertEquals("23451", slots.toString());
    }

    @Test
    public void aNamelessBondedDeviceIsSkippedAndTheSearchGoesOnUntilTheMeterAnswers() throws Exception {
        // The bonded device has no name, so the screen has to skip it.
        GlucoseMeter.bondOther("66:55:44:33:22:11", null);
        SugarConnActivity sugar = Health.open(SugarConnActivity.class);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no usable bonded meter, the screen is expected to have started a search.
        assertTrue(adapter.isDiscovering());
        // a search round ends without the meter (it is off)
        adapter.cancelDiscovery();
        // The end of the round is announced by hand after cancelDiscovery, so the screen handles a
        // finished search without the meter.
        sugar.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // Idling the main looper delivers the broadcast before the meter is switched on.
        Health.idle();
        meter.switchOn();
        assertTrue(meter.answerDiscovery());
        // Idling again lets the screen handle the meter's answer before the wait for the ready
        // text.
        Health.idle();
        assertTrue(Health.tick(() -> text(sugar, R.id.id_textViewValue).equals("准备接收数据")));
        meter.measure(4.8);
        assertTrue(Health.tick(() -> text(sugar, R.id.id_textViewValue).equals("4.8")));
    }
}
