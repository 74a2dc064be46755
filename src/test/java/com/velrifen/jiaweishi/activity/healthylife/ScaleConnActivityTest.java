/*
 * Runs the scale screen end to end with a logged-in user. The scale's address and weight come from
 * system properties, which tearDown clears so later tests start without them. The test waits until
 * the status reads "测量结束", then checks the profile saved for the scale, the seven shown values and
 * the local record. It then changes the weight property, resets, waits for a second round and
 * saves, expecting a bodyweight report on the server that carries the second weight.
 */
package com.velrifen.jiaweishi.activity.healthylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.healthylife.weight.ScaleConnActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScaleConnActivityTest {
    /**
     * The order here is the order of the '|'-separated string that values() builds and the
     * assertions compare.
     */
    private static final int[] VALUES = {R.id.id_textViewKg, R.id.id_textViewBMI, R.id.id_textViewBodyFatRatio,
            R.id.id_textViewMuscleRate, R.id.id_textViewWaterContent, R.id.id_textViewBone, R.id.id_textViewBasalMetabolism};

    @Before
    public void setUp() throws Exception {
        Health.logIn("13800000001"); // 李四: female, 160 cm, born 1992
        // Granted before the screen opens, as Bluetooth LE scanning on Android requires location
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("jiaweishi.scale.address", "C8:FD:19:00:00:01");
        System.setProperty("jiaweishi.scale.weight", "58.0");
    }

    @After
    public void tearDown() {
        System.clearProperty("jiaweishi.scale.address");
        System.clearProperty("jiaweishi.scale.weight");
    }

    private static String values(ScaleConnActivity a) {
        StringBuilder sb = new StringBuilder();
        for (int id : VALUES) {
            sb.append(((TextView) a.findViewById(id)).getText()).append('|');
        }
        return sb.toString();
    }

    private static String status(ScaleConnActivity a) {
        return ((TextView) a.findViewById(R.id.id_textViewConnect)).getText().toString();
    }

    @Test
    public void theScaleMeasuresWithTheUsersProfileResetMeasuresAgainAndSaveReportsIt() throws Exception {
        ScaleConnActivity scale = Health.open(ScaleConnActivity.class);
        assertTrue(Health.tick(() -> status(scale).equals("测量结束")));
        // The age counts the birth year as year one: current year minus 1992, plus one.
        int age = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1992 + 1;
        assertEquals("160," + age + ",00", scale.getSharedPreferences("ryfit_scale_users", Context.MODE_PRIVATE)
                .getString("20", ""));
        // BMI is 58.0 / 1.60² = 58.0 / 2.56 = 22.66, shown rounded as 22.7.
        assertEquals("58.0 kg|BMI: 22.7|29.8|51.9|51.2|2.3|1244|", values(scale));
        assertTrue(scale.getSharedPreferences("scale_data", Context.MODE_PRIVATE).getString("records", "")
                .contains("\"weight\":\"58.0\",\"bmi\":\"22.7\",\"bf\":\"29.8\""));

        // a second measurement after reset
        System.setProperty("jiaweishi.scale.weight", "57.5");
        scale.findViewById(R.id.id_textViewResert).performClick();
        // After reset the placeholders have no space ("0kg", "BMI:0"), unlike measured values such
        // as "58.0 kg" and "BMI: 22.7".
        assertEquals("0kg|BMI:0|0|0|0|0|0|", values(scale));
        // Waiting for the measuring status first keeps the next wait from passing on the "测量结束"
        // left over from the first round.
        assertTrue(Health.tick(() -> status(scale).startsWith("正在测量.")));
        assertTrue(Health.tick(() -> status(scale).equals("测量结束")));
        assertTrue(values(scale).startsWith("57.5 kg|"));

        scale.findViewById(R.id.id_textViewSave).performClick();
        assertTrue(Health.tick(scale::isFinishing));
        JsonObject report = Health.lastReport();
        // Body fat is compared with what the screen shows, not with a fixed number, so only the
        // stored value has to match the displayed one.
        assertEquals("bodyweight 57.5 " + ((TextView) scale.findViewById(R.id.id_textViewBodyFatRatio)).getText(),
                report.get("kind").getAsString() + " " + report.get("weight").getAsString() + " "
                        + report.get("bodyFat").getAsString());
        // The saved report carries the second round: 57.5 / 2.56 = 22.46, rounded to 22.5.
        assertTrue(report.get("params").toString().contains("\"BMI\":\"22.5\""));
    }
}
