/*
 * Adds a typed response payload to the fields inherited from BaseResult. T is chosen by each
 * caller, and response stays null until it is set.
 */
package com.velrifen.jiaweishi.http.resp;

import com.velrifen.jiaweishi.model.BaseResult;

/**
 * The decrypted result object: {"ret":0,"msg":"...","response":...}.
 */
public class RspModel<T> extends BaseResult {
    private T response;

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }
}
