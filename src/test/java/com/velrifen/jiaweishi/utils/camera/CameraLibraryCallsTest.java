package com.velrifen.jiaweishi.utils.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velrifen.jiaweishi.activity.camera.QRCodeUtil;
import com.velrifen.jiaweishi.utils.cameralechange.LeChangeInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Calls of the camera libraries that no screen makes yet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraLibraryCallsTest {

    @Test
    public void aQrImageWithALogoReadsBackAsTheCamerasSerialAndCode() throws Exception {
        File file = File.createTempFile("camera-qr", ".jpg");
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLUE);
        assertTrue(QRCodeUtil.createQRImage("{SN:4L0C9D2NEW00001,RC:L2C9D7QK}", 300, 300, logo, file.getPath()));
        assertFalse(QRCodeUtil.createQRImage("", 300, 300, null, file.getPath() + "2"));

        byte[] jpeg = Files.readAllBytes(file.toPath());
        Bitmap qr = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertArrayEquals(new String[]{"4L0C9D2NEW00001", "L2C9D7QK"}, LeChangeInstance.getInstance().getSNAndRC(text));
    }

    @Test
    public void searchFindsTheCamerasOnTheLan() throws Exception {
        System.setProperty("jiaweishi.tutk.lan", "VRFT0000000000000001,VRFT0000000000000002");
        List<String> uids = new ArrayList<>();
        CameraSearch search = new CameraSearch(list -> {
            for (SearchResult r : list) {
                uids.add(r.getUid());
            }
        });
        search.start();
        search.join(5000);
        assertEquals("[VRFT0000000000000001, VRFT0000000000000002]", uids.toString());
        System.clearProperty("jiaweishi.tutk.lan");
    }
}
