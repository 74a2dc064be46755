package com.velrifen.jiaweishi.request;

/**
 * Result of a controller request: the whole decrypted result JSON, or an error message ("" when no
 * request could be sent).
 */
public interface RequestResultListener {
    void onSuccess(String result);

    void onFailed(String error);
}
