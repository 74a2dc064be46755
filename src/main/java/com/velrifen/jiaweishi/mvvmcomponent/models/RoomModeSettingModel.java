package com.velrifen.jiaweishi.mvvmcomponent.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class RoomModeSettingModel extends BaseObservable {
    //模式名称
    private String modeName;
    //手动模式
    private boolean mode;
    //定时时间
    private String timerTime;

    @Bindable
    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
        // The literal ids stand in for the generated binding ids and must match them, or the bound
        // view will not refresh.
        notifyPropertyChanged(2);
    }

    @Bindable
    public boolean isMode() {
        return mode;
    }

    public void setMode(boolean mode) {
        this.mode = mode;
        notifyPropertyChanged(1);
    }

    @Bindable
    public String getTimerTime() {
        return timerTime;
    }

    public void setTimerTime(String timerTime) {
        this.timerTime = timerTime;
        notifyPropertyChanged(6);
    }
}
