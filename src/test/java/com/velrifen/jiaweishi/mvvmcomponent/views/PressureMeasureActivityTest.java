/*
 * Runs the blood-pressure screen with real bound services against a PressureCuff at a fixed
 * Bluetooth address, with Health logged in. One test measures, shows the result with its levels
 * and time, and saves it as a report. Another covers the enable-Bluetooth request when Bluetooth
 * is off and the alert after a refusal. The last covers leaving mid-measurement and a cuff that
 * goes away before answering. Health.tick waits for a condition, and the last test checks through
 * the application shadow that each screen unbound its service once.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.healthylife.Health;
import com.velrifen.jiaweishi.mainnew.view.home.HomeScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import standin.PressureCuff;

@RunWith(RobolectricTestRunner.class)
public class PressureMeasureActivityTest {
    private PressureCuff cuff;
    private ActivityController<PressureMeasureActivity> controller;
    private PressureMeasureActivity bp;

    @Before
    public void setUp() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true"); // bound services run as on a phone
        Health.logIn("13800000000");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the phone's Bluetooth is on
        cuff = new PressureCuff("D0:B5:C2:00:00:01");
    }

    @After
    public void tearDown() {
        // Switches off the current cuff, which is the second one after the last test;
        // clearProperty undoes setUp's setting.
        cuff.switchOff();
        System.clearProperty("robolectric.bindRealServices");
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so it starts work before
        // any check; controller is kept so tests can destroy it.
        controller = Robolectric.buildActivity(PressureMeasureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PressureMeasureActivity.class)).setup();
        bp = controller.get();
    }

    private String text(int id) {
        return ((TextView) bp.findViewById(id)).getText().toString();
    }

    private String screen() {
        // Every visible text in the window, each followed by a newline.
        return StandIns.texts(bp.getWindow().getDecorView());
    }

    private String dialog(String tag) {
        DialogFragment d = (DialogFragment) bp.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns an empty string when the fragment is absent, has no dialog yet, or its dialog is
        // hidden, so contains() checks fail instead of throwing.
        return d == null || d.getDialog() == null || !d.getDialog().isShowing() ? ""
                : StandIns.texts(d.getDialog().getWindow().getDecorView());
    }

    private void clickInDialog(String tag, String button) {
        DialogFragment d = (DialogFragment) bp.getSupportFragmentManager().findFragmentByTag(tag);
        // Finds the button by its text inside the dialog window, then idles so the click's work
        // runs.
        HomeScreens.find(d.getDialog().getWindow().getDecorView(), button).performClick();
        HomeScreens.idle();
    }

    @Test
    public void theCuffIsFoundAndMeasuresAndTheResultWithItsLevelsAndTimeIsSaved() throws Exception {
        // Readings the cuff will report: systolic 128, diastolic 84, pulse 72.
        cuff.wear(128, 84, 72);
        cuff.switchOn();
        open();
        // While measuring, the value view shows a running reading above zero.
        assertTrue(Health.tick(() -> text(R.id.txtPressureTip).startsWith("正在测量") && Integer.parseInt(text(R.id.id_textViewValue)) > 0));
        // The first command written to the cuff, compared exactly as sent.
        assertEquals("FDFDFA050D0A", cuff.commands().get(0));
        assertTrue(Health.tick(() -> bp.findViewById(R.id.idLinear1).getVisibility() == View.VISIBLE));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        // The full screen text fixes the order: title, time, pulse, both levels, then systolic and
        // diastolic.
        assertEquals("血压\n" + time + "\n72\n血压：\n血压正常\n心率：\n心率正常\n收缩压(mmHg)：\n128\n舒张压(mmHg)：\n84\n保存\n重新测量\n",
                screen());

        bp.findViewById(R.id.idButtonSave).performClick();
        // Saving finishes the screen, after which the report can be read.
        assertTrue(Health.tick(bp::isFinishing));
        JsonObject report = Health.lastReport();
        // Four report fields joined by spaces and checked in one assert.
        assertEquals("bloodpressure 128 84 72", report.get("kind").getAsString() + " " + report.get("maxPressure").getAsString()
                + " " + report.get("minPressure").getAsString() + " " + report.get("pulse").getAsString());
    }

    @Test
    public void withBluetoothOffItAsksToTurnItOnAndARefusalShowsTheAlert() throws Exception {
        // Bluetooth is off before opening, so the screen asks to enable it at once.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        cuff.switchOn();
        open();
        Intent request = shadowOf(bp).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // A refusal brings up the ble dialog, whose retry button asks again.
        shadowOf(bp).receiveResult(request, Activity.RESULT_CANCELED, null);
        HomeScreens.idle();
        assertTrue(dialog("ble").contains("未开启蓝牙"));
        clickInDialog("ble", "重新申请");
        request = shadowOf(bp).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // Bluetooth is on before the OK result arrives, so the screen finds it enabled and
        // measures.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(bp).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(Health.tick(() -> text(R.id.txtPressureTip).startsWith("正在测量")));
    }

    @Test
    public void backDuringAMeasurementAsksFirstAndAGoneCuffIsGivenUpAndUnboundOnce() throws Exception {
        cuff.switchOn();
        open();
        assertTrue(Health.tick(() -> text(R.id.txtPressureTip).startsWith("正在测量")));
        // Back while measuring only opens the measure dialog; the screen keeps running until 退出 is
        // chosen.
        bp.onBackPressed();
        HomeScreens.idle();
        assertTrue(dialog("measure").contains("测量未完成，确定退出？"));
        assertFalse(bp.isFinishing());
        clickInDialog("measure", "退出");
        assertTrue(bp.isFinishing());
        // Destroying the first screen releases its service before the second run starts.
        controller.pause().stop().destroy();

        // the cuff goes off before it answers the start command: five tries, then the link is dropped
        cuff = new PressureCuff("D0:B5:C2:00:00:02");
        cuff.switchOn();
        open();
        assertTrue(Health.tick(() -> text(R.id.txtPressureTip).startsWith("准备测量")));
        cuff.switchOff();
        // The error text appears once the retries give up.
        assertTrue(Health.tick(() -> screen().contains("血压计异常")));
        controller.pause().stop().destroy();
        // each screen unbound once (a second unbind throws on a phone)
        List<ServiceConnection> unbound = shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections();
        // Two entries that are also two distinct ones means each screen's connection appears
        // exactly once.
        assertEquals(2, unbound.size());
        assertEquals(2, new HashSet<>(unbound).size());
    }
}
