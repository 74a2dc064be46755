package com.velrifen.jiaweishi.mvvmcomponent.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

/**
 * Holds no state; it only passes the Application through.
 */
public class CameraDeviceViewModel extends AndroidViewModel {
    public CameraDeviceViewModel(@NonNull Application application) {
        super(application);
    }
}
