package com.velrifen.jiaweishi.mvvmcomponent.beans;

/**
 * Reply of a device control request, e.g. {"returnCode":0}; 0 means the device took the command,
 * a reply without the field counts as refused.
 */
public class ResponseWrapper extends BaseBean {

    private int returnCode = -1;

    public int getReturnCode() {
        return returnCode;
    }
}
