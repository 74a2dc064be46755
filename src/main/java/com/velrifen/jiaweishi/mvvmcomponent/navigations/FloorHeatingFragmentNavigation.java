/*
 * Extends BaseWithHttpNavigation with a single callback that reports an integer error code.
 */
package com.velrifen.jiaweishi.mvvmcomponent.navigations;

import com.velrifen.jiaweishi.mvvmcomponent.baseclass.BaseWithHttpNavigation;

public interface FloorHeatingFragmentNavigation extends BaseWithHttpNavigation{
    void errStateCallback(int err);
}
