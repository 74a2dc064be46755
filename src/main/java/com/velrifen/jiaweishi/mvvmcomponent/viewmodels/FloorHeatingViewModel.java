package com.velrifen.jiaweishi.mvvmcomponent.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.velrifen.jiaweishi.mvvmcomponent.navigations.FloorHeatingNavigation;

/**
 * Only forwards left clicks to the navigation given to init; nothing happens before init.
 */
public class FloorHeatingViewModel extends AndroidViewModel {
    private FloorHeatingNavigation navigation;
    public FloorHeatingViewModel(@NonNull Application application) {
        super(application);
    }
    public void init(FloorHeatingNavigation navigation){
        this.navigation = navigation;
    }
    public void clickLeft(){
        if(navigation != null){
            navigation.clickLeft();
        }
    }
}
