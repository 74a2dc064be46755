/*
 * Builds one row per alarm, binding the AlarmMessageInfo model to the row layout and loading its
 * thumbnail asynchronously through ImageHelper.loadCacheImage. Taps on the row and on its delete
 * icon are passed to the navigation along with the row position.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.databinding.ItemCameraAlarmBinding;
import com.velrifen.jiaweishi.utils.cameralechange.entity.AlarmMessageInfo;
import com.velrifen.jiaweishi.utils.cameralechange.util.ImageHelper;

import java.util.List;

/**
 * 告警信息
 */
public class CameraAlarmListAdapter extends BaseAdapter {
    private List<AlarmMessageInfo> list;
    private CameraAlarmListNavigation navigation;

    public CameraAlarmListAdapter(List<AlarmMessageInfo> list, CameraAlarmListNavigation navigation) {
        this.list = list;
        this.navigation = navigation;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not used.
        ItemCameraAlarmBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_camera_alarm, parent, false);
        View view = binding.getRoot();
        view.setTag(binding);

        AlarmMessageInfo info = list.get(position);
        // No load starts for an empty thumbnail URL, so the thumbnail view keeps what the layout
        // gives it.
        if (!TextUtils.isEmpty(info.getThumbUrl())) {
            // When the alarm has no deviceKey, its deviceId is passed in that place.
            ImageHelper.loadCacheImage(info.getThumbUrl(), info.getDeviceId(), info.getDeviceKey() == null ? info.getDeviceId() : info.getDeviceKey(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // Only a message whose what equals the URL's hashCode and which carries a
                        // drawable is applied; any other message is ignored.
                        if (msg.what == info.getThumbUrl().hashCode() && msg.obj != null) {
                            binding.ivThumb.setImageDrawable((Drawable) msg.obj);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }

        binding.setModel(info);

        binding.getRoot().setOnClickListener(v -> navigation.onClick(position));
        binding.ivDelete.setOnClickListener(v -> navigation.onDelete(position));

        // Applies the model bindings at once rather than on the next frame, so the row is filled
        // in when returned.
        binding.executePendingBindings();

        return view;
    }
}
