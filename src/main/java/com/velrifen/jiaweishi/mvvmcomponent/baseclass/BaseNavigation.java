package com.velrifen.jiaweishi.mvvmcomponent.baseclass;

/**
 * Marks the callbacks a screen hands to its view model.
 */
public interface BaseNavigation {
}
