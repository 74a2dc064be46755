/*
 * Declares one parameterless left-click callback and extends no other interface.
 */
package com.velrifen.jiaweishi.mvvmcomponent.navigations;

public interface FloorHeatingNavigation {
    void clickLeft();
}
