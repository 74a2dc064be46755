// Stand-in for the TUTK IOTC SDK video view (com.tutk.IOTC.Monitor): shows the frames its camera receives.
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Monitor extends ImageView implements IRegisterIOTCListener {
    private Camera camera;

    public Monitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * avChannel is dropped: frames of any channel show, unlike the SDK Monitor, which shows the
     * attached channel only.
     */
    public void attachCamera(Camera camera, int avChannel) {
        this.camera = camera;
        camera.registerIOTCListener(this);
    }

    public void deattachCamera() {
        if (camera != null) {
            camera.unregisterIOTCListener(this);
            camera = null;
        }
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, final Bitmap bmp) {
        post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(bmp);
            }
        });
    }
}
