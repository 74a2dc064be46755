/*
 * Holds a room mode's name, manual-mode flag and timer text as data-binding properties. Each
 * setter stores its value and then calls notifyPropertyChanged with that property's generated BR
 * id, so bound views refresh.
 */
package com.velrifen.jiaweishi.mvvmcomponent.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.velrifen.jiaweishi.BR;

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
        notifyPropertyChanged(BR.modeName);
    }

    @Bindable
    public boolean isMode() {
        return mode;
    }

    /**
     * If the field is changed without this setter, bound views are not told to refresh.
     */
    public void setMode(boolean mode) {
        this.mode = mode;
        notifyPropertyChanged(BR.mode);
    }

    @Bindable
    public String getTimerTime() {
        return timerTime;
    }

    public void setTimerTime(String timerTime) {
        this.timerTime = timerTime;
        notifyPropertyChanged(BR.timerTime);
    }
}
