package com.velrifen.jiaweishi.http.resp;

/**
 * The decrypted result object: {"ret":0,"msg":"...","response":...}.
 */
public class RspModel<T> {
    private int ret;
    private String msg;
    private T response;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }
}
