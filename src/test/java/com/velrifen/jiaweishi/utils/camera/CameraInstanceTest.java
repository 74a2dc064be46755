package com.velrifen.jiaweishi.utils.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraInstanceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The home's devices become these cameras, announced as the device poll announces them. */
    private void homeHas(String... addrs) {
        StringBuilder json = new StringBuilder("[");
        for (String a : addrs) {
            json.append(json.length() > 1 ? "," : "").append("{\"deviceProp\":{\"addr\":\"").append(a).append("\",\"type\":\"Camera\",\"name\":\"").append(a).append("\"}}");
        }
        Constant.DEVICE_RELATE = new Gson().fromJson(json + "]", new TypeToken<List<DeviceRelate>>() {
        }.getType());
        app.sendBroadcast(new Intent("com.velrifen.device.update"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String cameras() {
        List<String> uids = new ArrayList<>();
        for (int i = 0; i < CameraInstance.getInstance().getCameraList().size(); i++) {
            Device d = CameraInstance.getInstance().getDeviceList().get(i);
            assertEquals(d.getAddr(), CameraInstance.getInstance().getCameraList().get(i).getUID());
            uids.add(d.getAddr());
        }
        return uids.toString();
    }

    @Test
    public void keepsOneCameraPerCameraDeviceThroughAddsRemovalsAndAHostSwitch() {
        Constant.IS_CHANGE_HOST = false;
        Constant.DEVICE_RELATE = new ArrayList<>();
        CameraInstance.getInstance().init(app);
        homeHas("A", "B");
        assertEquals("[A, B]", cameras());
        homeHas("A", "B", "C");
        assertEquals("[A, B, C]", cameras());
        homeHas("B", "C");
        assertEquals("[B, C]", cameras());

        Constant.IS_CHANGE_HOST = true;
        homeHas("D", "E");
        assertEquals("[D, E]", cameras());
        assertFalse(Constant.IS_CHANGE_HOST);
        CameraInstance.getInstance().destroy();
    }
}
