/*
 * Builds the login screen under Robolectric with the servers from StandIns.server() running, lays
 * it out at 1080 by 1920 pixels, prints its visible texts and draws it to a PNG under target. Only
 * one thing is asserted: that the login string is among the texts.
 */
package com.velrifen.jiaweishi;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velrifen.jiaweishi.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): the launcher screen under Robolectric with the stand-ins running; prints what
 * the screen shows and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsTheLoginScreen() throws Exception {
        // The servers must be started before the activity is built, because the login screen may
        // reach them as soon as it is set up.
        StandIns.server();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand because it is never attached to a real
        // window; without this step every view keeps a zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        String texts = StandIns.texts(root);
        System.out.println("The screen shows:\n" + texts);
        // The bitmap matches the layout size, so the whole screen fits.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // The whole text is the failure message, so a failure shows what the screen held instead.
        assertTrue(texts, texts.contains(activity.getString(R.string.txt_login)));
    }
}
