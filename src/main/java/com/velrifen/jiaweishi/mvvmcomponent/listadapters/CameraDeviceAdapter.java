/*
 * Shows a list of camera devices: each CameraDeviceModel is bound through data binding to an
 * inflated item_camera_device row, which the inner ViewHolder holds. The adapter keeps the list
 * reference it was given, so callers that change that list must notify the adapter themselves. A
 * null list shows no rows.
 */
package com.velrifen.jiaweishi.mvvmcomponent.listadapters;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.databinding.ItemCameraDeviceBinding;
import com.velrifen.jiaweishi.mvvmcomponent.models.CameraDeviceModel;

import java.util.List;

public class CameraDeviceAdapter extends RecyclerView.Adapter<CameraDeviceAdapter.ViewHolder> {
    private List<CameraDeviceModel> cameraDeviceModelList;

    public CameraDeviceAdapter(List<CameraDeviceModel> cameraDeviceModelList) {
        this.cameraDeviceModelList = cameraDeviceModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself. The parent is
        // still passed so that the layout params of the root are resolved against it.
        ItemCameraDeviceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_camera_device, parent, false);
        ViewHolder holder = new ViewHolder(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.setModel(cameraDeviceModelList.get(position));

        // Applies the new model at once rather than on the next frame, so the row is measured with
        // this position's data.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return cameraDeviceModelList == null ? 0 : cameraDeviceModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemCameraDeviceBinding binding;

        public ViewHolder(ItemCameraDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
