/*
 * Shows live video from a camera and reports its connection state in a status line. The camera is
 * taken from the shared camera list or, when none matches, newly made. onCreate finds or builds
 * the camera, registers this activity as its IOTC listener, attaches it to the Monitor view,
 * connects if needed, then starts the channel and its display. Listener callbacks are moved onto
 * the UI thread before they touch the status text. finish saves a snapshot and sets the result,
 * and onDestroy undoes the attach and registration, disconnecting only a camera this activity
 * created.
 */
package com.velrifen.jiaweishi.activity.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.utils.camera.CameraInstance;
import com.velrifen.jiaweishi.utils.camera.CameraSnapshots;
import com.velrifen.jiaweishi.utils.camera.MyCamera;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;

/**
 * Live video of a TUTK camera (extras dev_uid, dev_uuid, dev_nickname, MonitorIndex). On leaving, the
 * last picture is saved as the camera's thumbnail and dev_uid/MonitorIndex go back with RESULT_OK.
 */
public class LiveViewActivity extends BaseActivity implements IRegisterIOTCListener {

    private MyCamera camera;
    /** Made here because the home's camera list had none; disconnected on leaving. */
    private boolean ownCamera;
    private Monitor monitor;
    private TextView tvStatus;
    private String uid;
    private int monitorIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_view);
        // Falling back to an empty Bundle lets the reads below return null or 0 instead of failing
        // when the intent has no extras.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        uid = extras.getString("dev_uid");
        String uuid = extras.getString("dev_uuid");
        String nickname = extras.getString("dev_nickname");
        monitorIndex = extras.getInt("MonitorIndex", 0);
        initTopBar(nickname == null ? getString(R.string.camera) : nickname, null, true, false);
        monitor = (Monitor) findViewById(R.id.monitor);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        findViewById(R.id.tv_snapshot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot comes from the default AV channel and is passed the same uid that
                // finish passes, so a manual snapshot and the exit picture go through the same
                // call.
                boolean ok = CameraSnapshots.save(LiveViewActivity.this, camera.Snapshot(Camera.DEFAULT_AV_CHANNEL), uid);
                ToastHelper.showShortMsg(ok ? R.string.txt_snapshot_saved : R.string.txt_snapshot_failed);
            }
        });

        // A camera already in the shared list keeps its existing session; only when none matches
        // is a new one made with admin/admin credentials and marked as owned.
        camera = findCamera(uuid, uid);
        if (camera == null) {
            MyCamera.init();
            camera = new MyCamera(nickname, uid, "admin", "admin");
            ownCamera = true;
        }
        camera.registerIOTCListener(this);
        monitor.attachCamera(camera, Camera.DEFAULT_AV_CHANNEL);
        // An already connected session shows online at once; otherwise connect is started and the
        // status then follows receiveSessionInfo.
        if (camera.isSessionConnected()) {
            tvStatus.setText(R.string.online);
        } else {
            tvStatus.setText(R.string.txt_live_connecting);
            camera.connect();
        }
        // start and startShow run in both branches, after the listener is registered, so session
        // and frame callbacks from the first moment reach this activity.
        camera.start();
        camera.startShow(Camera.DEFAULT_AV_CHANNEL);
    }

    /**
     * Returns the first entry whose UUID equals uuid at once; failing that, the first entry whose
     * UID equals uid; otherwise null. Example: with [A(uuid x, uid u), B(uuid y, uid u)] and uuid
     * y, B is returned even though A matched the uid first.
     */
    private static MyCamera findCamera(String uuid, String uid) {
        MyCamera byUid = null;
        for (MyCamera c : CameraInstance.getInstance().getCameraList()) {
            if (c.getUUID().equals(uuid)) {
                return c;
            }
            if (byUid == null && c.getUID() != null && c.getUID().equals(uid)) {
                byUid = c;
            }
        }
        return byUid;
    }

    @Override
    public void receiveSessionInfo(Camera cam, final int resultCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resultCode == Camera.CONNECTION_STATE_CONNECTED) {
                    tvStatus.setText(R.string.online);
                } else if (resultCode == Camera.CONNECTION_STATE_CONNECTING) {
                    tvStatus.setText(R.string.txt_live_connecting);
                } else if (resultCode == Camera.CONNECTION_STATE_DISCONNECTED) {
                    tvStatus.setText(R.string.offline);
                } else {
                    tvStatus.setText(R.string.txt_live_connect_failed);
                }
            }
        });
    }

    @Override
    public void receiveChannelInfo(Camera cam, int avChannel, int resultCode) {
    }

    @Override
    public void receiveFrameData(Camera cam, int avChannel, Bitmap bmp) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStatus.setText(R.string.online);
            }
        });
    }

    @Override
    public void finish() {
        CameraSnapshots.save(this, camera.Snapshot(Camera.DEFAULT_AV_CHANNEL), uid);
        Intent data = new Intent();
        data.putExtra("dev_uid", uid);
        data.putExtra("MonitorIndex", monitorIndex);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        camera.stopShow(Camera.DEFAULT_AV_CHANNEL);
        monitor.deattachCamera();
        camera.unregisterIOTCListener(this);
        if (ownCamera) {
            camera.stop(Camera.DEFAULT_AV_CHANNEL);
            camera.disconnect();
        }
        super.onDestroy();
    }
}
