/*
 * Declares an empty model class that holds no state and defines no behaviour.
 */
package com.velrifen.jiaweishi.mvvmcomponent.models;

public class RoomModeChooseDeviceModel {
}
