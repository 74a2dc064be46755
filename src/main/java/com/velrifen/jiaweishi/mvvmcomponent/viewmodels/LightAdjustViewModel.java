/*
 * Holds the mode of one light-adjust panel for a screen and sends mode changes to the device.
 * setData builds the model from a DeviceRelate, records its mode in tmpState, and registers a
 * receiver for "com.velrifen.device.update" broadcasts that refresh the model from
 * Constant.DEVICE_RELATE; onCleared unregisters it. Each select method writes its mode into the
 * model at once, publishes it and calls sendRequest. The request callback either commits the mode
 * to tmpState or rolls the model back through resetState. getModelData must run before any select
 * method or broadcast, since those publish through modelData.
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
import android.util.Log;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.mvvmcomponent.beans.ResponseWrapper;
import com.velrifen.jiaweishi.mvvmcomponent.models.LightAdjustModel;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.LightAdjustNavigation;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightAdjustViewModel extends AndroidViewModel {

    private static final String TAG = "LightAdjustViewModel";

    public LightAdjustViewModel(@NonNull Application application) {
        super(application);
    }

    private MutableLiveData<LightAdjustModel> modelData;
    private LightAdjustModel lightAdjustModel;
    private LightAdjustNavigation navigation;

    /**
     * Last mode the device is known to hold. It is set from the relate in setData, from a changed
     * broadcast snapshot, or after a successful request, and resetState restores it.
     */
    private int tmpState;

    private BroadcastReceiver receiver;

    /**
     * Must run before any select method, because lightAdjustModel is only assigned here and every
     * select method reads it.
     */
    public void setData(LightAdjustNavigation navigation, DeviceRelate relate) {
        this.navigation = navigation;
        lightAdjustModel = LightAdjustModel.generateFromRelateDevice(relate);
        tmpState = lightAdjustModel.getValue().getState();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                List<DeviceRelate> deviceRelates = Constant.DEVICE_RELATE;
                for (DeviceRelate data : deviceRelates) {
                    // Only entries of type "LightAdjustPannel" whose status address equals this
                    // model's address are used. A null address is skipped before equals is called
                    // on it.
                    if (!data.getDeviceProp().getType().equals("LightAdjustPannel")) {
                        continue;
                    }
                    if (data.getDeviceStatus().getAddr() == null) {
                        continue;
                    }
                    if (!data.getDeviceStatus().getAddr().equals(lightAdjustModel.getAddr())) {
                        continue;
                    }
                    LightAdjustModel tmpModel = LightAdjustModel.generateFromRelateDevice(data);
                    Log.e("LightAdjustViewModel", "===" + tmpModel);
                    // A snapshot equal to the current model, by LightAdjustModel.equals, is
                    // skipped, so observers are notified only when something changed.
                    if (tmpModel.equals(lightAdjustModel)) {
                        continue;
                    }
                    lightAdjustModel = tmpModel;
                    tmpState = tmpModel.getValue().getState();
                    modelData.postValue(lightAdjustModel);
                }
            }
        };
        // The receiver stays registered until onCleared removes it.
        getApplication().registerReceiver(receiver,new IntentFilter("com.velrifen.device.update"));
    }

    @Override
    protected void onCleared() {
        if (receiver != null) {
            getApplication().unregisterReceiver(receiver);
        }
        super.onCleared();
    }

    /**
     * Creates the LiveData lazily and seeds it with the current model. If this is called before
     * setData, the seed is null.
     */
    public MutableLiveData<LightAdjustModel> getModelData() {
        if (modelData == null) {
            modelData = new MutableLiveData<>();
            modelData.setValue(lightAdjustModel);
        }
        return modelData;
    }

    public void setModelData(MutableLiveData<LightAdjustModel> modelData) {
        this.modelData = modelData;
    }

    public void clickLeft() {
        if (navigation == null) return;
        navigation.onClickLeft();
    }

    /**
     * Mode 1. When it is already set, this returns without republishing, while the other select
     * methods re-set the same model.
     */
    public void selectRhythm() {
        if (lightAdjustModel.getValue().getState() == 1) return;
        lightAdjustModel.getValue().setState(1);
        modelData.postValue(lightAdjustModel);
        sendRequest(1);
    }

    /**
     * When mode 2 is already current, setValue republishes the same model synchronously and sends
     * no request, so this must run on the main thread. Otherwise the mode is written, posted and
     * sent.
     */
    public void selectDim() {
        if (lightAdjustModel.getValue().getState() == 2) {
            modelData.setValue(lightAdjustModel);
            return;
        }
        lightAdjustModel.getValue().setState(2);
        modelData.postValue(lightAdjustModel);
        sendRequest(2);
    }
    public void selectWarm() {
        if (lightAdjustModel.getValue().getState() == 3) {
            modelData.setValue(lightAdjustModel);
            return;
        }
        lightAdjustModel.getValue().setState(3);
        modelData.postValue(lightAdjustModel);
        sendRequest(3);
    }

    public void selectMovie() {
        if (lightAdjustModel.getValue().getState() == 4) {
            modelData.setValue(lightAdjustModel);
            return;
        }
        lightAdjustModel.getValue().setState(4);
        modelData.postValue(lightAdjustModel);
        sendRequest(4);
    }

    public void selectBright() {
        if (lightAdjustModel.getValue().getState() == 5) {
            modelData.setValue(lightAdjustModel);
            return;
        }
        lightAdjustModel.getValue().setState(5);
        modelData.postValue(lightAdjustModel);
        sendRequest(5);
    }

    public void selectOff() {
        if (lightAdjustModel.getValue().getState() == 6) {
            modelData.setValue(lightAdjustModel);
            return;
        }
        lightAdjustModel.getValue().setState(6);
        modelData.postValue(lightAdjustModel);
        sendRequest(6);
    }

    public void selectDemo() {
        if (lightAdjustModel.getValue().getState() == 7) {
            modelData.setValue(lightAdjustModel);
            return;
        }
        lightAdjustModel.getValue().setState(7);
        modelData.postValue(lightAdjustModel);
        sendRequest(7);
    }

    /**
     * Reports status (0, 1) first. It then sends type, name and addr from modelData's current
     * value, with "value" holding the mode as a string; for state 3 that is {"state": "3"}. Three
     * outcomes are possible. A non-zero return code rolls back and reports status 3. A zero code
     * commits and reports 0, and mode 7 also opens the demo screen. A transport failure rolls back
     * and reports status 2.
     */
    private void sendRequest(final int state) {
        if (navigation != null) {
            navigation.requestStatusCallback(0, 1);
        }
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("state", String.valueOf(state));

        Map<String, Serializable> requestMap = new HashMap<>();
        requestMap.put("type", modelData.getValue().getType());
        requestMap.put("name", modelData.getValue().getName());
        requestMap.put("addr", modelData.getValue().getAddr());
        requestMap.put("value", (Serializable) valueMap);

        Log.e(TAG, requestMap.toString());
        DeviceController.getInstance().deviceControl(getApplication(), (Serializable) requestMap, new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                ResponseWrapper responseWrapper = new Gson().fromJson(result, ResponseWrapper.class);
                // Gson yields null for an empty body, and then no status is reported.
                if (responseWrapper == null) return;
                if (navigation == null) return;
                Log.e(TAG, result);
                if (responseWrapper.getReturnCode() != 0) {
                    resetState(state);
                    navigation.requestStatusCallback(0, 3);
                } else {
                    // Only a zero return code makes the requested mode the new rollback point.
                    tmpState = state;
                    navigation.requestStatusCallback(0, 0);
                    if (navigation == null) return;
                    if (state == 7) {
                        navigation.onClickDemo();
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                Log.e(TAG, error);
                // The rollback runs even if navigation is gone, so the model is restored
                // regardless.
                resetState(state);
                if (navigation == null) return;
                navigation.requestStatusCallback(0, 2);
            }
        });
    }

    /** Puts back the last state the device accepted (tmpState). */
    private void resetState(int state) {
        // Example: with tmpState 2, a failed request for mode 4 puts mode 2 back into the model
        // and posts it.
        lightAdjustModel.getValue().setState(tmpState);
        modelData.postValue(lightAdjustModel);
    }

}
