package com.velrifen.jiaweishi.mvvmcomponent.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.velrifen.jiaweishi.mvvmcomponent.models.AlertDialogModel;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.AlertDialogNavigation;

/**
 * Builds the dialog model for a type and forwards button clicks, tagged with that type, to the
 * navigation.
 */
public class AlertDialogViewModel extends AndroidViewModel{
    private AlertDialogModel model;
    private int type ;
    /**
     * Call before getDialogModel; the type is kept for the click callbacks.
     */
    public void setType(int type,String content) {
        model = AlertDialogModel.createAlertDialogModelByType(type,content);
        this.type = type;
    }

    /**
     * Every call republishes the current model, so it must run on the main thread.
     */
    public LiveData<AlertDialogModel> getDialogModel() {
        if(dialogModel == null){
            dialogModel = new MutableLiveData<>();
        }
        dialogModel.setValue(model);
        return dialogModel;
    }

    public void setDialogModel(MutableLiveData<AlertDialogModel> dialogModel) {
        this.dialogModel = dialogModel;
    }

    private MutableLiveData<AlertDialogModel> dialogModel;

    private AlertDialogNavigation navigation;
    public AlertDialogViewModel(@NonNull Application application) {
        super(application);

    }

    public void setNavigation(AlertDialogNavigation navigation) {
        this.navigation = navigation;
    }
    /**
     * Clicks are dropped when no navigation is set.
     */
    public void clickLeft(){
        if(navigation != null){
            Log.e("---","click alert dialog left btn");
            navigation.onClickLeft(type);
        }
    }
    public void clickRight(){
        if(navigation != null){
            Log.e("---","click alert dialog right btn");
            navigation.onClickRight(type);
        }
    }
}
