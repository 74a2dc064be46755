/*
 * Extends BaseWithHttpNavigation with cancel, confirm, a timer click that receives the clicked
 * View, and a name-edit result callback that takes an int.
 */
package com.velrifen.jiaweishi.mvvmcomponent.navigations;

import android.view.View;

import com.velrifen.jiaweishi.mvvmcomponent.baseclass.BaseWithHttpNavigation;

public interface RoomModeSettingNavigation extends BaseWithHttpNavigation{
    //手动模式设置状态码
    int SET_MANUAL_START = 200;
    /**
     * SET_MANUAL_* are distinct int status codes; FAILED is 302, apart from the 200–202 run.
     */
    int SET_MANUAL_SUCCESS = 201;
    int SET_MANUAL_ERROR = 202;
    int SET_MANUAL_FAILED = 302;
    void cancel();
    void confirm();
    void clickTimerSetting(View view);
    void editModeNameCallBack(int result);
}
