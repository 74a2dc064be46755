/*
 * Tests the camera list screen after CameraHome.open() has logged in the seeded admin and loaded
 * the home's devices. The first test checks the rows, the local-video entry that only row 1 shows,
 * and the room filter passed as "roomId". The second test opens each row in turn: row 0 opens a
 * TUTK live view, row 1 a one-channel player and row 2 a recorder's channel list. Both SDK classes
 * are first given a red frame, and the test checks that each screen finishes with RESULT_OK and
 * that the caller then shows that frame as the row's picture.
 */
package com.velrifen.jiaweishi.activity.camera;

import static com.velrifen.jiaweishi.activity.camera.CameraHome.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;
import com.tutk.IOTC.Camera;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.StandIns;
import com.velrifen.jiaweishi.activity.cameralechange.LechangeDeviceListActivity;
import com.velrifen.jiaweishi.activity.cameralechange.MediaPlayActivity;
import com.velrifen.jiaweishi.utils.camera.CameraSnapshots;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // This runs before every test, and each test gets its own application and freshly seeded
        // servers, so a delete or login from one test does not carry over.
        CameraHome.open();
    }

    /**
     * Builds a new view for row i from the adapter, so it reflects the adapter's current data even
     * though the ListView itself is never laid out.
     */
    private static View row(MainActivity list, int i) {
        ListView lv = list.findViewById(R.id.dvlv);
        return lv.getAdapter().getView(i, null, lv);
    }

    @Test
    public void listsAllCamerasOrOneRoomsWithTheirLocalVideoEntry() throws Exception {
        // the camera cloud tells which one-channel camera kept recordings in the last 7 days
        MainActivity all = CameraHome.cameraList();
        // There are three rows: row 0 is the TUTK camera, row 1 is the one-channel camera and row
        // 2 is the recorder, as the second test confirms.
        assertEquals(3, ((ListView) all.findViewById(R.id.dvlv)).getAdapter().getCount());
        assertEquals("客厅摄像头", ((TextView) row(all, 1).findViewById(R.id.tv_name)).getText().toString());
        // The recorder and the TUTK camera both hide the local-video entry; only row 1 offers it.
        assertEquals(View.GONE, row(all, 2).findViewById(R.id.tv_local_video).getVisibility());
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.tv_local_video).getVisibility());

        row(all, 1).findViewById(R.id.tv_local_video).performClick();
        Intent records = shadowOf(all).getNextStartedActivity();
        // The records screen is addressed by the camera address plus "_0", the same channel form
        // that the player intent uses.
        assertEquals(CameraHome.IPC + "_0", records.getStringExtra("uuid"));

        // With "roomId" set to "2" only one camera is left, so the texts of the whole list trim
        // down to that single name.
        MainActivity bedroom = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("roomId", "2")).setup().get();
        assertEquals("卧室摄像头", StandIns.texts(((ListView) bedroom.findViewById(R.id.dvlv))).trim());
    }

    @Test
    public void watchesEachKindOfCameraAndTheListShowsTheSnapshot() throws Exception {
        // A solid red 64 by 48 frame is set on both SDK classes, so any snapshot taken by either
        // player is red and thumb() can recognise it.
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        Camera.setStreamFrame(frame);
        LCOpenSDK_PlayWindow.setStreamFrame(frame);
        MainActivity list = CameraHome.cameraList();
        ListView lv = list.findViewById(R.id.dvlv);

        // TUTK camera: live view, back returns the snapshot for row 0
        tapRow(lv, 0);
        Intent live = shadowOf(list).getNextStartedActivity();
        assertEquals(LiveViewActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(CameraHome.TUTK, live.getStringExtra("dev_uid"));
        ActivityController<LiveViewActivity> liveView = Robolectric.buildActivity(LiveViewActivity.class, live).setup();
        TextView status = liveView.get().findViewById(R.id.tv_status);
        // The live view is ready once tv_status reads "在线"; waitFor keeps idling the main looper
        // while the connection completes.
        assertTrue(StandIns.waitFor(() -> "在线".contentEquals(status.getText())));
        liveView.get().finish();
        // finish() alone keeps the result inside the live view; returnTo hands it to the list,
        // which should then show the snapshot in row 0.
        returnTo(list, live, liveView.get());
        assertTrue(((ImageView) row(list, 0).findViewById(R.id.iv_thumb)).getDrawable() instanceof BitmapDrawable);

        // one-channel camera: player with the live fragment, back through the title
        tapRow(lv, 1);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(CameraHome.IPC + "_0", play.getStringExtra("UUID"));
        // TYPE 1 selects live play; the recording test expects
        // MediaPlayActivity.IS_VIDEO_REMOTE_RECORD instead.
        assertEquals(1, play.getIntExtra("TYPE", 0));
        MediaPlayActivity player = Robolectric.buildActivity(MediaPlayActivity.class, play).setup().get();
        TextView tvPlay = player.findViewById(R.id.tv_play);
        // waitTicking moves the looper clock forward 100 ms per round, which the player's timers
        // need before tv_play changes to "停止".
        assertTrue(CameraHome.waitTicking(() -> "停止".contentEquals(tvPlay.getText())));
        player.findViewById(R.id.iv_title_left).performClick();
        returnTo(list, play, player);
        // The snapshot is stored as a file at the path CameraSnapshots derives from the camera
        // address, so a newly built list can show it as well.
        assertTrue(new File(CameraSnapshots.path(player, CameraHome.IPC)).isFile());
        assertTrue(thumb(row(list, 1), R.id.iv_thumb));
        assertTrue(thumb(row(CameraHome.cameraList(), 1), R.id.iv_thumb)); // the list opens again

        // recorder: its channels first, then the player of the chosen one
        tapRow(lv, 2);
        Intent channels = shadowOf(list).getNextStartedActivity();
        assertEquals(LechangeDeviceListActivity.class.getName(), channels.getComponent().getClassName());
        LechangeDeviceListActivity nvr = Robolectric.buildActivity(LechangeDeviceListActivity.class, channels).setup().get();
        ListView lvCamera = nvr.findViewById(R.id.lv_camera);
        // Channel names are the title plus "通道" and a 1-based number, so row 1 is "通道2" and its
        // UUID ends in "_1".
        assertEquals("录像机-通道1\n录像机-通道2\n录像机-通道3", StandIns.texts(lvCamera).trim());
        tapRow(lvCamera, 1);
        Intent channel = shadowOf(nvr).getNextStartedActivity();
        assertEquals(CameraHome.NVR + "_1", channel.getStringExtra("UUID"));
        assertEquals("NVR", channel.getStringExtra("deviceCatalog"));
        MediaPlayActivity nvrPlayer = Robolectric.buildActivity(MediaPlayActivity.class, channel).setup().get();
        TextView nvrPlay = nvrPlayer.findViewById(R.id.tv_play);
        assertTrue(CameraHome.waitTicking(() -> "停止".contentEquals(nvrPlay.getText())));
        nvrPlayer.findViewById(R.id.tv_fullscreen).performClick();
        // Full screen hides the bar that holds tv_play; the first back key restores the bar
        // instead of finishing the activity.
        assertFalse(nvrPlay.isShown());
        nvrPlayer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(nvrPlay.isShown()); // back leaves full screen first
        assertFalse(nvrPlayer.isFinishing());
        nvrPlayer.findViewById(R.id.iv_title_left).performClick();
        returnTo(nvr, channel, nvrPlayer);
        // The recorder's channel list shows the same saved red snapshot as its row icon.
        assertTrue(thumb(lvCamera.getAdapter().getView(1, null, lvCamera), R.id.iv_row_icon));
    }

    /** Whether the row's picture is the red frame the camera sent (a saved snapshot, so nearly red). */
    private static boolean thumb(View row, int id) {
        int p = ((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap().getPixel(1, 1);
        return Color.red(p) > 240 && Color.green(p) < 16;
    }

    /**
     * Asserts that the callee finished with RESULT_OK, then delivers its result Intent to the
     * caller as the answer to request. This has to be done by hand because each activity here is
     * built on its own.
     */
    private static void returnTo(Activity caller, Intent request, Activity callee) {
        assertTrue(callee.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(callee).getResultCode());
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, shadowOf(callee).getResultIntent());
    }
}
