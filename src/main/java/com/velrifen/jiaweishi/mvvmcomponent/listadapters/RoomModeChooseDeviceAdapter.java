/*
 * Lets the user pick devices for a scene mode, with each ModeDevice bound to an
 * item_room_mode_choose_device row. Both the check box and a tap on the whole row write the
 * checked flag back into that ModeDevice. The selection is therefore held in the list objects
 * themselves, not in the row views, so it survives view recycling.
 */
package com.velrifen.jiaweishi.mvvmcomponent.listadapters;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.databinding.ItemRoomModeChooseDeviceBinding;
import com.velrifen.jiaweishi.model.ModeDevice;

import java.util.List;

/**
 * 选择情景模式的设备列表
 */
public class RoomModeChooseDeviceAdapter extends RecyclerView.Adapter<RoomModeChooseDeviceAdapter.ViewHolder> {

    private List<ModeDevice> deviceList;

    public RoomModeChooseDeviceAdapter(List<ModeDevice> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to show the
     * new list.
     */
    public void setDeviceList(List<ModeDevice> deviceList) {
        this.deviceList = deviceList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRoomModeChooseDeviceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_room_mode_choose_device, parent, false);
        ViewHolder holder = new ViewHolder(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.binding.setModel(deviceList.get(position));
        // The listener is replaced on every bind, so a recycled check box writes into the
        // ModeDevice of its new position.
        holder.binding.cbDevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                deviceList.get(position).setChecked(isChecked);
                holder.binding.executePendingBindings();
            }
        });
        holder.binding.llDeviceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored flag (for example false becomes true), then rebinds every row
                // so the check box shows the new value; the check box itself is not touched here.
                deviceList.get(position).setChecked(!deviceList.get(position).isChecked());
                Log.e("123", "checked=" + deviceList.get(position).isChecked());
                notifyDataSetChanged();
                holder.binding.executePendingBindings();
            }
        });
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemRoomModeChooseDeviceBinding binding;

        public ViewHolder(ItemRoomModeChooseDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
