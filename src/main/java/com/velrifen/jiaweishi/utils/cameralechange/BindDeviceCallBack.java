package com.velrifen.jiaweishi.utils.cameralechange;

/**
 * Progress and result of binding, unbinding or Wi-Fi pairing a LeChange camera.
 */
public interface BindDeviceCallBack {
    void onSuccess();

    void onFailed(String msg);

    /** Text of the step now running. */
    void onStatus(String status);
}
