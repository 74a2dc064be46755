/*
 * Retrofit callback that unwraps a GeneralResult and reports the outcome through onSuccess or
 * onFail. A non-empty sresult is decrypted with Constant.KEY and parsed as RspModel, whose ret and
 * msg decide the outcome. Without sresult, the outer ret and token decide.
 */
package com.velrifen.jiaweishi.http.resp;

import android.text.TextUtils;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.utils.sign.iHomeUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ReqCallback<T> implements Callback<GeneralResult> {

    @Override
    public void onResponse(Call<GeneralResult> call, Response<GeneralResult> response) {
        try {
            GeneralResult resp = response.body();
            String sresult = resp.getSresult();
            int ret = resp.getRet();
            if (!TextUtils.isEmpty(sresult)) {
            String json = iHomeUtils.AESDecryData(sresult, Constant.KEY);
                RspModel<T> model = new Gson().fromJson(json, RspModel.class);
                if (model.getRet() == 0) {
                    onSuccess(model.getResponse());
                } else {
                    String msg = model.getMsg();
                    onFail(msg);
                }
            } else if (ret == 10103) {
                // The codes 10103, 10104 and 10105 reach onFail as their number in text, and they
                // are tested before the token.
                onFail("10103");
            } else if(ret == 10104) {
                onFail("10104");
            } else if(ret == 10105) {
                onFail("10105");
            }else if(resp.getToken()!=null) {
                // A token counts as success even when ret is non-zero. If ret is 0 and there is no
                // token, neither callback runs.
                onSuccess((T) resp.getToken());
            } else if (ret != 0) {
                onFail(String.valueOf(ret));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing body, or a decryption or parse error, also ends in onFail with the
            // exception's message.
            onFail(e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<GeneralResult> call, Throwable t) {
        onFail(t.getMessage());
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFail(String msg);

}
