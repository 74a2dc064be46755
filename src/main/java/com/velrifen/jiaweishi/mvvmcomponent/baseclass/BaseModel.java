package com.velrifen.jiaweishi.mvvmcomponent.baseclass;

/**
 * Base of the models that the bindings show.
 */
public class BaseModel {
}
