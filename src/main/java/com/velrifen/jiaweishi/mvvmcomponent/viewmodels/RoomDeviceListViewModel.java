/*
 * Keeps a room's device list current. init stores the caller's list and registers a receiver for
 * "com.velrifen.device.update" that swaps each entry for its equal in Constant.DEVICE_RELATE and
 * republishes the list through getData's LiveData. onCleared unregisters the receiver.
 */
package com.velrifen.jiaweishi.mvvmcomponent.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.DeviceRelate;

import java.util.List;

public class RoomDeviceListViewModel extends AndroidViewModel {


    private MutableLiveData<List<DeviceRelate>> data;
    private List<DeviceRelate> deviceRelateList;

    public RoomDeviceListViewModel(@NonNull Application application) {
        super(application);
    }

    private BroadcastReceiver receiver;

    /**
     * Seeds the LiveData with the stored list, which is null if init has not run yet.
     */
    public MutableLiveData<List<DeviceRelate>> getData() {
        if (data == null) {
            data = new MutableLiveData<>();
            data.setValue(deviceRelateList);
        }
        return data;
    }

    @Override
    protected void onCleared() {
        if (receiver != null) {
            getApplication().unregisterReceiver(receiver);
        }
        super.onCleared();
    }

    /**
     * The list is updated in place on each broadcast, so the caller's reference sees the swapped
     * entries too.
     */
    public void init(List<DeviceRelate> deviceRelateList) {
        this.deviceRelateList = deviceRelateList;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                List<DeviceRelate> relates = RoomDeviceListViewModel.this.deviceRelateList;
                for (DeviceRelate item : relates) {
                    // Matching uses DeviceRelate.equals. If an item equals element 3 of
                    // DEVICE_RELATE, the slot holding it gets that element.
                    if (Constant.DEVICE_RELATE.contains(item)) {
                       int index = Constant.DEVICE_RELATE.indexOf(item);
                       if (index >= 0) {
                           relates.set(relates.indexOf(item), Constant.DEVICE_RELATE.get(index));
                       }
                    }
                }
                // Posts the same list object, and needs getData to have created the LiveData
                // before the first broadcast.
                RoomDeviceListViewModel.this.data.postValue(relates);
            }
        };
        getApplication().registerReceiver(receiver,new IntentFilter("com.velrifen.device.update"));
    }
}
