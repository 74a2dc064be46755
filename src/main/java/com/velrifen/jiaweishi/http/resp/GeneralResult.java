/*
 * Outer envelope that Retrofit fills from each response. sresult holds the AES-encrypted payload,
 * ret a status code, and token an optional value of type T.
 */
package com.velrifen.jiaweishi.http.resp;

public class GeneralResult<T> {

    private String sresult;
    private int ret;
    private T token;

    public String getSresult() {
        return sresult;
    }

    public void setSresult(String sresult) {
        this.sresult = sresult;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public T getToken() {
        return token;
    }

    public void setToken(T token) {
        this.token = token;
    }
}
