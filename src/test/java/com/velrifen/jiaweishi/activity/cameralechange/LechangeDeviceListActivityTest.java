/*
 * Fills LeChangeInstance's channel cache through getDevice for the seeded admin, then opens the
 * channel list with three uuids, one of which ("GONE_0") the cloud does not know. The unknown uuid
 * is dropped, and the remaining rows keep their own channel names and uuids.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.camera.CameraHome;
import com.velrifen.jiaweishi.utils.cameralechange.GetDeviceCallBack;
import com.velrifen.jiaweishi.utils.cameralechange.LeChangeInstance;
import com.velrifen.jiaweishi.utils.cameralechange.entity.ChannelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LechangeDeviceListActivityTest {

    @Test
    public void aChannelTheCloudDoesNotKnowIsLeftOutWithoutShiftingTheOthers() throws Exception {
        StandIns.server();
        boolean[] cached = new boolean[1];
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda
        // reads; onFailed leaves it false, so a failure ends as a timed-out assertion.
        LeChangeInstance.getInstance().getDevice("13800000000", "", new GetDeviceCallBack() {
            public void onSuccess(List<ChannelInfo> list) {
                cached[0] = true;
            }

            public void onFailed(String error) {
            }
        });
        assertTrue(StandIns.waitFor(() -> cached[0]));
        ArrayList<String> uuids = new ArrayList<>(Arrays.asList(CameraHome.NVR + "_0", "GONE_0", CameraHome.NVR + "_2"));
        LechangeDeviceListActivity a = Robolectric.buildActivity(LechangeDeviceListActivity.class,
                new Intent().putExtra("title", "录像机").putStringArrayListExtra("uuids", uuids)).setup().get();
        ListView lv = a.findViewById(R.id.lv_camera);
        // Names follow each channel's own index plus one ("_0" gives 通道1, "_2" gives 通道3), not the
        // row position.
        assertEquals("录像机-通道1\n录像机-通道3", StandIns.texts(lv).trim());
        CameraHome.tapRow(lv, 1);
        Intent play = shadowOf(a).getNextStartedActivity();
        // Row 1 is therefore "_2", not the dropped "GONE_0"'s neighbour by position.
        assertEquals(CameraHome.NVR + "_2", play.getStringExtra("UUID"));
        assertEquals("录像机-通道3", play.getStringExtra("title"));
    }
}
