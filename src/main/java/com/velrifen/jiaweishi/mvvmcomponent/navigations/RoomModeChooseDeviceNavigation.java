/*
 * Extends BaseWithHttpNavigation with parameterless cancel and confirm callbacks.
 */
package com.velrifen.jiaweishi.mvvmcomponent.navigations;

import com.velrifen.jiaweishi.mvvmcomponent.baseclass.BaseWithHttpNavigation;

public interface RoomModeChooseDeviceNavigation extends BaseWithHttpNavigation{
    void onClickCancel();
    void onClickConfirm();
}
