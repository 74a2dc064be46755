/*
 * Binds camera devices to rows of item_camera_list, filling each row from three lists read at the
 * same position. Thumbnails and local-video uuids can be swapped later through their setters,
 * which also refresh the list. The device list stays as given at construction. When a row's
 * local-video label is shown, tapping it opens LocalVideoActivity for that row's uuid.
 */
package com.velrifen.jiaweishi.adapter.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.cameralechange.LocalVideoActivity;
import com.velrifen.jiaweishi.model.Device;

import java.util.List;

/**
 * Camera rows: thumbnail (default icon when none), name, and a local-video entry for the rows whose
 * showLocalVideoList slot holds a channel uuid. The three lists are parallel by index.
 */
public class DeviceAdapter extends BaseAdapter {

    private final Context context;
    private final List<Device> devices;
    /**
     * May be shorter than devices; positions past its end show the default icon.
     */
    private List<Bitmap> bitmaps;
    /**
     * One uuid per position. A null or empty entry, or no entry at all, hides that row's
     * local-video label.
     */
    private List<String> showLocalVideoList;

    public DeviceAdapter(Context context, List<Device> devices, List<Bitmap> bitmaps, List<String> showLocalVideoList) {
        this.context = context;
        this.devices = devices;
        this.bitmaps = bitmaps;
        this.showLocalVideoList = showLocalVideoList;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        notifyDataSetChanged();
    }

    public void setShowLocalVideoList(List<String> showLocalVideoList) {
        this.showLocalVideoList = showLocalVideoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Device getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_camera_list, parent, false);
        }
        ImageView ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvLocalVideo = (TextView) convertView.findViewById(R.id.tv_local_video);

        tvName.setText(devices.get(position).getName());
        // Guarded lookup, so a thumbnail list shorter than devices falls back to the default icon
        // instead of throwing.
        Bitmap bmp = position < bitmaps.size() ? bitmaps.get(position) : null;
        if (bmp != null) {
            ivThumb.setImageBitmap(bmp);
        } else {
            ivThumb.setImageResource(R.drawable.ic_camera_default);
        }
        // Rows are recycled, so both branches set visibility and the click listener. Without that,
        // a reused row could keep another camera's label and uuid.
        final String uuid = position < showLocalVideoList.size() ? showLocalVideoList.get(position) : null;
        if (TextUtils.isEmpty(uuid)) {
            tvLocalVideo.setVisibility(View.GONE);
            tvLocalVideo.setOnClickListener(null);
        } else {
            tvLocalVideo.setVisibility(View.VISIBLE);
            tvLocalVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // uuid is the final copy captured for this bind, passed under the extra key
                    // "uuid".
                    Intent intent = new Intent(context, LocalVideoActivity.class);
                    intent.putExtra("uuid", uuid);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
}
