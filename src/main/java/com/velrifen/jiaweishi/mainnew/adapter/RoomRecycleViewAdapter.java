/*
 * Shows rooms as rows with a name, a type icon and a light indicator, inflating the caller's
 * layout for every row. On each bind, the holder checks Constant.sRoomLighting to set the room's
 * light flag, and that flag then drives the indicator's visibility. Taps report the holder's
 * layout position through a listener typed by RecycleViewAdapter, and resetData or clearData
 * replace the contents.
 */
package com.velrifen.jiaweishi.mainnew.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Room;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomRecycleViewAdapter extends RecyclerView.Adapter<RoomRecycleViewAdapter.MyViewHolder>{
    private List<Room> list = new ArrayList<>();
    /**
     * Typed as RecycleViewAdapter's listener interface, not the OnRecyleViewItemClick nested
     * below, so callers must register that type.
     */
    private RecycleViewAdapter.OnRecyleViewItemClick mOnRecyleViewItemClick;

    private int layout_item_id;

    public RoomRecycleViewAdapter(int layout_item_id) {
        this.layout_item_id = layout_item_id;
    }

    @Override
    public RoomRecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout_item_id, parent, false);

        return new RoomRecycleViewAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RoomRecycleViewAdapter.MyViewHolder holder, final int position) {
        Room room = list.get(position);
        holder.title.setText(room.getName());
        // The icon is only set for rooms with a type; Constant.setImage, called with 0 as its
        // second argument, gives the resource id passed to setImageResource.
        String type = room.getType();
        if (type != null){
            holder.icon.setImageResource(Constant.setImage(room.getType(), 0));
        }
        // Must run before the visibility line below, because it sets the lightShow flag that line
        // reads; the flag is written on the Room stored in the list.
        holder.holderUpdate(getItem(position));
        holder.light_show.setVisibility(room.isLightShow() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;
        private ImageView light_show;
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            icon = (ImageView) view.findViewById(R.id.icon);
            light_show = (ImageView)view.findViewById(R.id.light_show);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRecyleViewItemClick != null) {
                        mOnRecyleViewItemClick.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
        /**
         * A room is lit only when sRoomLighting has its id as a key with the value on. Otherwise,
         * including when the id is absent, the flag is cleared.
         */
        public void holderUpdate(Room room){
            for (Map.Entry<String, String> entry : Constant.sRoomLighting.entrySet()) {
                if (room.getRoomId().equals(entry.getKey())){
                    if (entry.getValue().equals("on")){
                        room.setLightShow(true);
                        return;
                    }
                }
            }
            room.setLightShow(false);
        }
    }

    public void setOnRecyleViewItemClick(RecycleViewAdapter.OnRecyleViewItemClick l) {
        mOnRecyleViewItemClick = l;
    }

    /**
     * Copies the given rooms, so later changes to the caller's list do not affect the adapter.
     */
    public void resetData(List<Room> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData(){
        list.clear();
        notifyDataSetChanged();
    }

    public Room getItem(int position){
        return list.get(position);
    }

    public interface OnRecyleViewItemClick {
        public void onItemClick(int position);
    }

}
