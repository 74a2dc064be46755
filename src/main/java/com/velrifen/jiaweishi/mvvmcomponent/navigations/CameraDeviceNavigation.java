/*
 * Adds no methods beyond those inherited from BaseNavigation.
 */
package com.velrifen.jiaweishi.mvvmcomponent.navigations;

import com.velrifen.jiaweishi.mvvmcomponent.baseclass.BaseNavigation;

public interface CameraDeviceNavigation extends BaseNavigation{
}
