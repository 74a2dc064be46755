/*
 * Binds each ModeDevice row of a device-picking list to its room name, device-type label and
 * device name, and lets a tap on the row flip the device's checked flag, which a select icon
 * shows.
 */
package com.velrifen.jiaweishi.mainnew.view.mode.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.MyBaseAdapter;
import com.velrifen.jiaweishi.common.MyViewHolder;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.ModeDevice;

import java.util.List;

public class LinkChooseDeviceAdapter extends MyBaseAdapter<ModeDevice> {


    public LinkChooseDeviceAdapter(Context context, List<ModeDevice> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(MyViewHolder holder, final ModeDevice item, final int position) {
        final TextView tvRoomName = (TextView) holder.getView(R.id.tvRoomName);
        final TextView tvAreaType = (TextView) holder.getView(R.id.tvAreaType);
        final TextView tvDeviceName = (TextView) holder.getView(R.id.tvDeviceName);
        final ImageView ivDeviceSelect = (ImageView) holder.getView(R.id.ivDeviceSelect);
        FrameLayout fl_parent = (FrameLayout) holder.getView(R.id.fl_parent);

        tvRoomName.setText(item.getRoomname());
        tvAreaType.setText(Constant.getDeviceTypeNameWithType(item.getDevicetype()));
        tvDeviceName.setText(item.getDevicename());
        // Visibility is set in both cases, so the icon follows this item's own checked flag rather
        // than whatever the row showed before.
        ivDeviceSelect.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);

        fl_parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is stored on the ModeDevice itself, so the choice survives rebinding
                // and can be read back from the data list; the icon is then updated directly
                // without refreshing the adapter.
                item.setChecked(!item.isChecked());

                ivDeviceSelect.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
            }
        });

    }


}
