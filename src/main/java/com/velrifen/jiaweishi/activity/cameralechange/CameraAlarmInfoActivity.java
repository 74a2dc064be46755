/*
 * Shows the pictures of one alarm as swipeable, zoomable pages. Each URL from the "picurlArray"
 * extra is loaded through ImageHelper.loadRealImage. Every loaded drawable is wrapped in a
 * PhotoView and appended to imageViews in arrival order. The pager adapter is built once all
 * pictures have arrived, or after 10 seconds with whatever has loaded if at least one did.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.databinding.ActivityCameraAlarmInfoBinding;
import com.velrifen.jiaweishi.utils.cameralechange.util.ImageHelper;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 告警信息
 */
public class CameraAlarmInfoActivity extends BaseActivity {

    private List<String> picurlArray;
    private List<PhotoView> imageViews;
    private CameraAlarmInfoAdapter adapter;
    private String deviceId;
    private String deviceKey;
    private ActivityCameraAlarmInfoBinding binding;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picurlArray = getIntent().getStringArrayListExtra("picurlArray");
        deviceId = getIntent().getStringExtra("deviceId");
        deviceKey = getIntent().getStringExtra("deviceKey");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_alarm_info);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Any exception thrown while dispatching a touch is caught, and the event is then reported as
     * not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    private void initData() {
        initTopBar(R.string.alarm_information_title, null, true, false);


        // With no URLs, nothing is loaded and no fallback is posted, so the pager stays without an
        // adapter.
        if (picurlArray == null || picurlArray.size() == 0) {
            return;
        }

        Log.v("chin", "picurlArray.size() = " + picurlArray.size());

        imageViews = new ArrayList<>();
        for (String picture : picurlArray) {
            // When no deviceKey was passed, deviceId is used in its place.
            ImageHelper.loadRealImage(picture, deviceId, deviceKey == null ? deviceId : deviceKey, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        PhotoView photoView = new PhotoView(CameraAlarmInfoActivity.this);
                        photoView.setImageDrawable((Drawable) msg.obj);
                        imageViews.add(photoView);

                        // Comparing counts builds the adapter on the last arrival; if a picture
                        // never arrives, the 10-second fallback takes over.
                        if (imageViews.size() == picurlArray.size()) {
                            initAdapter();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }

        // Kept in a field so onDestroy can remove the pending fallback.
        handler = new Handler();
        handler.postDelayed(() -> {
            if (imageViews.size() > 0) {
                initAdapter();
            }
        }, 10000);
    }

    /**
     * Creates the adapter at most once, so whichever trigger runs first sets up the pager and a
     * later call does nothing.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new CameraAlarmInfoAdapter(imageViews);
            binding.vpData.setAdapter(adapter);
        }
    }
}
