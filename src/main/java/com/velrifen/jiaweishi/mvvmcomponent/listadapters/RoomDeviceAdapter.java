/*
 * Lists the devices of a room. At each bind a DeviceRelate is turned into a RoomDeviceListModel
 * and set on the item_room_device_list binding. A tap on the row reports the row position and the
 * model's device type through the ItemClickListener given to the constructor. That listener may be
 * null, in which case taps do nothing.
 */
package com.velrifen.jiaweishi.mvvmcomponent.listadapters;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.databinding.ItemRoomDeviceListBinding;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.mvvmcomponent.models.RoomDeviceListModel;

import java.util.List;

public class RoomDeviceAdapter extends RecyclerView.Adapter<RoomDeviceAdapter.ViewHolder> {
    private List<DeviceRelate> list;
    private ItemClickListener listener;

    public RoomDeviceAdapter(List<DeviceRelate> list, ItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ItemRoomDeviceListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_room_device_list, viewGroup, false);
        ViewHolder holder = new ViewHolder(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        // A fresh model is built on every bind, so nothing done to it outlives the row; the click
        // handler captures this instance to read its type.
        final RoomDeviceListModel model = RoomDeviceListModel.generateFromDeviceRelate(list.get(i));
        viewHolder.binding.setModel(model);
        viewHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition gives the row's position at tap time rather than the
                    // bind-time index i. It can be RecyclerView.NO_POSITION (-1) while the data is
                    // being changed.
                    listener.onItemClick(viewHolder.getAdapterPosition(), model.getType());
                }
            }
        });
        viewHolder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ItemRoomDeviceListBinding binding;

        public ViewHolder(ItemRoomDeviceListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Callback for row taps; deviceType is the value of RoomDeviceListModel.getType for the tapped
     * row.
     */
    public interface ItemClickListener{
        void onItemClick(int position, String deviceType);
    }
}
