/*
 * Resets a forgotten password by SMS code in two steps. The code button first negotiates a token
 * and stores it in Constant.NEGOTIATE_TOKEN, and only then asks for the SMS; it saves the "sms"
 * field of the reply and starts the countdown on the button. The reset button sends the mobile,
 * the new password, the typed code and that saved value together, and closes the screen on
 * success. Both buttons share one onClick that checks the mobile first.
 */
package com.velrifen.jiaweishi.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.TokenResult;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.member.MemberController;
import com.velrifen.jiaweishi.thread.VerificationCode;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.google.gson.Gson;

/**
 * Forgotten password page, opened from the login screen (no extras): a code is sent to the mobile
 * (as on the register tab), then the code and a new password reset it (A126); on success it closes.
 */
public class LoginErrorListeningActivity extends BaseActivity implements View.OnClickListener {
    private EditText etMobile;
    private EditText etCode;
    private EditText etPassword;
    /**
     * Stays null until a code request succeeds, and is then sent with the reset request.
     */
    private String code;//短信验证返回
    private VerificationCode verificationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initTopBar(R.string.ui_forget_password, null, true, false);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etCode = (EditText) findViewById(R.id.etCode);
        etPassword = (EditText) findViewById(R.id.etPassword);
        TextView tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        // Bound to the code button; its countdown starts only after the SMS request succeeds.
        verificationCode = new VerificationCode(this, tvGetCode);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.tvResetBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String mobile = etMobile.getText().toString();
        // The mobile is checked before either action, so a bad number blocks both the code request
        // and the reset.
        if (!StringUtil.isMobile(mobile)) {
            toastUtils.showErrorWithStatus(getString(R.string.toast_error_mobile));
            return;
        }
        // The keyboard is hidden only once the mobile is valid.
        hideInput();
        switch (v.getId()) {
            case R.id.tvGetCode:
                // This progress is dismissed only in getCode's success; a failure at either step
                // replaces it with an error message.
                toastUtils.showProgress(null);
                negotiate(mobile);
                break;
            case R.id.tvResetBtn:
                // An empty code is refused before the password rule is checked, so the code
                // message wins when both are wrong.
                if (StringUtil.isEmpty(etCode.getText().toString())) {
                    toastUtils.showInfoWithStatus(getString(R.string.toast_input_code));
                    return;
                }
                if (!StringUtil.checkPassword(etPassword.getText().toString())) {
                    toastUtils.showErrorWithStatus(getString(R.string.toast_error_pwd));
                    return;
                }
                resetPassword(mobile);
                break;
            default:
                break;
        }
    }

    //获取token，再获取验证码
    private void negotiate(final String mobile) {
        MemberController.getInstance().negotiate(this, new RequestResultListener() {
            @Override
            public void onSuccess(String info) {
                // The SMS request is made only from this callback, so it always follows a stored
                // token.
                Constant.NEGOTIATE_TOKEN = new Gson().fromJson(info, TokenResult.class).getToken();
                getCode(mobile);
            }

            @Override
            public void onFailed(String info) {
                toastUtils.showErrorWithStatus(StringUtil.isEmpty(info) ? getString(R.string.toast_query_token_fail) : info);
            }
        });
    }

    //获取验证码
    private void getCode(String mobile) {
        MemberController.getInstance().smsVerify(this, mobile, new RequestResultListener() {
            @Override
            public void onSuccess(String info) {
                toastUtils.dismiss();
                // Kept for resetPassword; a later successful request overwrites it.
                code = JsonUtil.parseString(info, "sms");
                verificationCode.startTimerTask();
            }

            @Override
            public void onFailed(String info) {
                toastUtils.showErrorWithStatus(StringUtil.isEmpty(info) ? getString(R.string.toast_error_net) : info);
            }
        });
    }

    //重置密码
    private void resetPassword(String mobile) {
        toastUtils.showProgress("");
        // Password and code are read from the fields again at send time, after onClick validated
        // them.
        MemberController.getInstance().resetPassword(this, mobile, etPassword.getText().toString(),
                etCode.getText().toString(), code, new RequestResultListener() {
                    @Override
                    public void onSuccess(String info) {
                        toastUtils.dismiss();
                        // The short toast outlives this screen, which closes right after.
                        ToastHelper.showShortMsg(R.string.edit_success);
                        finish();
                    }

                    @Override
                    public void onFailed(String info) {
                        toastUtils.showErrorWithStatus(StringUtil.isEmpty(info) ? getString(R.string.toast_error_net) : info);
                    }
                });
    }
}
