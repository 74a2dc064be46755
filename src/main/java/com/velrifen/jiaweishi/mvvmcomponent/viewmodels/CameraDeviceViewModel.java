package com.velrifen.jiaweishi.mvvmcomponent.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.mvvmcomponent.models.CameraDeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the home's cameras (devices of type "Camera" not dismissed), as the binding lists them.
 */
public class CameraDeviceViewModel extends AndroidViewModel {
    private final List<CameraDeviceModel> cameraList = new ArrayList<>();

    public CameraDeviceViewModel(@NonNull Application application) {
        super(application);
        for (DeviceRelate relate : Constant.DEVICE_RELATE) {
            Device device = relate.getDeviceProp();
            if (device != null && "Camera".equals(device.getType()) && !device.getDismiss()) {
                CameraDeviceModel model = new CameraDeviceModel();
                model.setDevice(device);
                cameraList.add(model);
            }
        }
    }

    public List<CameraDeviceModel> getCameraList() {
        return cameraList;
    }
}
