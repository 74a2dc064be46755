/*
 * Extends BaseWithHttpNavigation with Bluetooth callbacks: one delivers a BluetoothDevice that was
 * found, and others handle a service restart, a missing permission and integer error codes such as
 * ERR_NO_BLEDEVICE.
 */
package com.velrifen.jiaweishi.mvvmcomponent.navigations;

import android.bluetooth.BluetoothDevice;

import com.velrifen.jiaweishi.mvvmcomponent.baseclass.BaseWithHttpNavigation;

public interface PressureMeasureNavigation extends BaseWithHttpNavigation{
    //蓝牙错误状态
    int ERR_NO_BLEDEVICE = 1;

    //已找到目标蓝牙设备
    void findTargetDevice(BluetoothDevice device);

    void restartService();
    void noBLEPermission();
    void errStateCallback(int errCode);
}
