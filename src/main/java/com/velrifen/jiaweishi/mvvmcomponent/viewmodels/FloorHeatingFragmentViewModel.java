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
import com.velrifen.jiaweishi.mvvmcomponent.models.FloorHeatingModel;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.FloorHeatingFragmentNavigation;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Applies floor heating changes to the local model at once, sends them to the device, and rolls
 * them back when the request fails.
 */
public class FloorHeatingFragmentViewModel extends AndroidViewModel {
    private static final String TAG = "FloorHeatingFragmentViewModel";
    private FloorHeatingModel model;
    /**
     * Value before the latest temperature change, restored by resetState. setTemp, setHeaterTemp
     * and setAntiTemp share this one slot, so only the latest change can be undone.
     */
    private int tmpTemp = -1;

    private FloorHeatingFragmentNavigation navigation;
    private BroadcastReceiver receiver;

    public FloorHeatingFragmentViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * Registers a receiver for "com.velrifen.device.update", unregistered in onCleared.
     */
    public void initViewModel(FloorHeatingFragmentNavigation navigation,DeviceRelate deviceRelate){
        this.navigation = navigation;
        model = FloorHeatingModel.fromDevice(deviceRelate);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Scans all devices for a FloorHeating device with this model's address. A new
                // model is published only when it differs from the current one.
                for (DeviceRelate relate : Constant.DEVICE_RELATE) {
                    if (relate.getDeviceProp().getType().equals("FloorHeating")) {
                        if (relate.getDeviceStatus().getAddr() != null && relate.getDeviceStatus().getAddr().equals(model.getAddr())) {
                            FloorHeatingModel model1 = FloorHeatingModel.fromDevice(relate);
                            if (model1.equals(model)) {
                                continue;
                            }
                            model = model1;
                            modelData.postValue(model);
                        }
                    }
                }
            }
        };
        getApplication().registerReceiver(receiver,new IntentFilter("com.velrifen.device.update"));
    }

    @Override
    protected void onCleared() {
        // Null when initViewModel never ran.
        if (receiver != null ) {
            getApplication().unregisterReceiver(receiver);
        }
        super.onCleared();
    }

    private MutableLiveData<FloorHeatingModel> modelData ;
    /**
     * Created on the first call and seeded with the model as it is then.
     */
    public MutableLiveData<FloorHeatingModel> getModelData(){
        if(modelData == null) {
            modelData = new MutableLiveData<>();
            modelData.setValue(model);
        }
        return modelData;
    }

    /**
     * Error codes: 1 means the heater is off, 3 means the upper limit of 35 is reached. Example:
     * 34 goes to 35, but at 35 the call is refused.
     */
    public void increaseTemp(){
        if(!modelData.getValue().isState()) {
            if (navigation != null) {
                navigation.errStateCallback(1);
            }
            return;
        }
        if(modelData.getValue().getSetTemp() >=35){
            if(navigation != null){
                navigation.errStateCallback(3);
            }
            return;
        }
        // The old value is saved before the change so a failed request can restore it.
        tmpTemp = model.getSetTemp();
        model.setSetTemp(model.getSetTemp()+1);
        modelData.setValue(model);
        updateState(2,modelData.getValue().getSetTemp());
    }
    public void reduceTemp(){
        if(!modelData.getValue().isState()) {
            if (navigation != null) {
                navigation.errStateCallback(1);
            }
            return;
        }
        // Lower limit is 5; error code 2.
        if(modelData.getValue().getSetTemp() <= 5){
            if(navigation != null){
                navigation.errStateCallback(2);
            }
            return;
        }
        tmpTemp = model.getSetTemp();
        model.setSetTemp(model.getSetTemp()-1);
        modelData.setValue(model);
        updateState(2,modelData.getValue().getSetTemp());
    }
    /**
     * cmd values: 1 power, 2 set temp, 3 heater temp, 4 anti-freezing, 5 anti-freeze temp. Request
     * status: 1 sending, 0 success, 3 device returned a nonzero code, 2 request failed. Nothing is
     * sent without navigation.
     */
    private void updateState(int cmd, int value) {
        if(navigation == null){
            return;
        }
        navigation.requestStatusCallback(cmd,1);
        // Payload is {type, name, addr, value:{cmd, data}} with numbers as strings. For example,
        // raising to 26 sends value {cmd:"2", data:"26"}.
        Map<String, String> control = new HashMap<>();
        control.put("cmd", String.valueOf(cmd));
        control.put("data", String.valueOf(value));
        Map<String, Object> control1 = new HashMap<>();
        control1.put("type", modelData.getValue().getType());
        control1.put("name", modelData.getValue().getName());
        control1.put("addr", modelData.getValue().getAddr());
        control1.put("value", control);
        DeviceController.getInstance().deviceControl(getApplication(), (Serializable) control1, new RequestResultListener() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG,response);
                ResponseWrapper res = new Gson().fromJson(response,ResponseWrapper.class);
                // A null parse result keeps the new value and sends no status callback.
                if(res == null ){
                    return;
                }
                if(navigation != null) {
                    if (res.getReturnCode() == 0) {
                        navigation.requestStatusCallback(cmd, 0);
                    } else {
                        navigation.requestStatusCallback(cmd, 3);
                        resetState(cmd);
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                if(navigation != null){
                    navigation.requestStatusCallback(cmd,2);
                    resetState(cmd);
                }
            }
        });
    }

    /**
     * Undoes the local change: toggles flip back and temperatures take tmpTemp. postValue lets
     * this run from the request callbacks.
     */
    private void resetState(int cmd) {
        if(cmd == 1){
            model.setState(!model.isState());
        }else if(cmd == 2){
            model.setSetTemp(tmpTemp);
        }else if(cmd == 3){
            model.setSetHeaterTemp(tmpTemp);
        }else if(cmd == 4){
            model.setAntiFreezing(!model.isAntiFreezing());
        }else if (cmd == 5){
            model.setSetAntiTemp(tmpTemp);
        }
        modelData.postValue(model);
    }

    public void switchHeater() {
        // Sends the opposite of the current state, then flips the model. On failure, cmd 1 flips
        // it back.
        updateState(1,modelData.getValue().isState()?0:1);
        model.setState(!model.isState());
        modelData.setValue(model);

    }

    public void toggleAntiFreezing() {
        if(!modelData.getValue().isState()) {
            if (navigation != null) {
                navigation.errStateCallback(1);
            }
            return;
        }
        model.setAntiFreezing(!model.isAntiFreezing());
        modelData.postValue(model);
        // Sends the value the model was just toggled to.
        updateState(4,modelData.getValue().isAntiFreezing()?1:0);
    }

    public void setTemp(int tmp) {
        // Saved before the state check so that resetState(2) on the off path republishes the
        // unchanged value.
        tmpTemp = model.getSetTemp();
        if(!modelData.getValue().isState()) {
            if (navigation != null) {
                navigation.errStateCallback(1);
            }
            resetState(2);
            return;
        }
        model.setSetTemp(tmp);
        modelData.postValue(model);
        updateState(2,tmp);
    }

    public void setHeaterTemp(int tmp) {
        tmpTemp = model.getSetHeaterTemp();
        if(!modelData.getValue().isState()) {
            if (navigation != null) {
                navigation.errStateCallback(1);
            }
            resetState(3);
            return;
        }
        model.setSetHeaterTemp(tmp);
        modelData.postValue(model);
        updateState(3,tmp);
    }

    public void setAntiTemp(int tmp) {
        tmpTemp = model.getSetAntiTemp();
        if(!modelData.getValue().isState()) {
            if (navigation != null) {
                navigation.errStateCallback(1);
            }
            resetState(5);
            return;
        }
        model.setSetAntiTemp(tmp);
        modelData.postValue(model);
        updateState(5,tmp);

    }
}
