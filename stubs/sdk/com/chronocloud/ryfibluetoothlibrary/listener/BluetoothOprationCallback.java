// Stand-in for the ryfit scale SDK's operation listener (ret 0 = success).
package com.chronocloud.ryfibluetoothlibrary.listener;

import android.content.Context;
import android.content.Intent;

import com.chronocloud.ryfibluetoothlibrary.entity.TestDataInfo;
import com.chronocloud.ryfibluetoothlibrary.entity.User;

import java.util.List;

public interface BluetoothOprationCallback {
    void onWriteNumber(int ret);

    void onDeleteUser(int ret);

    void onUserIsExist(int ret);

    void onCreateNewUser(int ret);

    void onZero(int ret);

    void onWeight(int ret, double weight);

    void onSelectUserScale(int ret);

    void onDeleteUserScale(int ret);

    void onSelectUserScale(List<TestDataInfo> testData);

    void onTestDataInfo(TestDataInfo testData);

    void onResetScaleParam(int ret);

    void onSelectAllUser(Context context, Intent intent, List<User> users);

    void onUpdateUser(int ret);

    void onGetUserInfo(User user);

    void onConnectSuccess(Context context, Intent intent);

    void onQuitPureGuestMode(int ret);

    void onDisconnected(Context context, Intent intent);

    void onPureGuestMode(int ret);

    void onReadNumber(String number);

    void onReadMacAddress(String mac);
}
