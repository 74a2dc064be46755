/*
 * Variant of the result callback that hands onSuccess the decrypted JSON text instead of a parsed
 * object. The inner ret of the decrypted RspModel chooses between onSuccess and onFail with its
 * msg. With no sresult, an outer ret of 0 yields the fixed text success.
 */
package com.velrifen.jiaweishi.http.resp;

import android.text.TextUtils;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.utils.sign.iHomeUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ReqCallbackBad implements Callback<GeneralResult> {

    @Override
    public void onResponse(Call<GeneralResult> call, Response<GeneralResult> response) {
        try {
            GeneralResult resp = response.body();
            String sresult = resp.getSresult();
            int ret = resp.getRet();
            if (!TextUtils.isEmpty(sresult)) {
            String json = iHomeUtils.AESDecryData(sresult, Constant.KEY);
                RspModel model = new Gson().fromJson(json, RspModel.class);
                if (model.getRet() == 0) {
                    onSuccess(json);
                } else {
                    String msg = model.getMsg();
                    onFail(msg);
                }
            } else if (ret == 0) {
                // Only an outer ret of 0 gets here. Any other ret without sresult calls neither
                // method.
                onSuccess("success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception, including a missing body, is reported as the fixed text error.
            onFail("error");
        }
    }

    @Override
    public void onFailure(Call<GeneralResult> call, Throwable t) {
        onFail(t.getMessage());
    }

    protected abstract void onSuccess(String resp);

    protected abstract void onFail(String msg);
}
