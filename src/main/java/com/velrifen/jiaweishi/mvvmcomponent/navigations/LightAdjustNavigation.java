/*
 * Extends BaseWithHttpNavigation with two parameterless click callbacks, one for left and one for
 * demo.
 */
package com.velrifen.jiaweishi.mvvmcomponent.navigations;

import com.velrifen.jiaweishi.mvvmcomponent.baseclass.BaseWithHttpNavigation;

public interface LightAdjustNavigation extends BaseWithHttpNavigation {
    void onClickLeft();

    void onClickDemo();
}
