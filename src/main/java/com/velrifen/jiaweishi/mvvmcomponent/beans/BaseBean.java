package com.velrifen.jiaweishi.mvvmcomponent.beans;

/**
 * Base of the beans of this component.
 */
public class BaseBean {
}
