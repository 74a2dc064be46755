/*
 * Checks that the camera list screen, opened after CameraHome.open(), shows three cameras through
 * its data-bound RecyclerView, in order.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.camera.CameraHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraDeviceActivityTest {

    @Test
    public void listsTheHomesCamerasThroughItsBinding() throws Exception {
        CameraHome.open();
        CameraDeviceActivity a = Robolectric.buildActivity(CameraDeviceActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_cameras);
        assertEquals(3, rv.getAdapter().getItemCount());
        // The item texts come back joined by newlines; trim drops the trailing one.
        assertEquals("卧室摄像头\n客厅摄像头\n录像机", StandIns.texts(rv).trim());
    }
}
