/*
 * An empty interface that declares no methods and extends nothing.
 */
package com.velrifen.jiaweishi.mvvmcomponent.navigations;

public interface RoomDeviceListNavigation {
}
