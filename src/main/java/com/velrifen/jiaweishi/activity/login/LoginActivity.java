/*
 * Drives the sign-in and sign-up screen, which can log in either through the cloud service or
 * directly to a gateway found on the local network. A login tap validates the input and probes
 * internet reachability. If the probe succeeds, a negotiated token is used for the cloud login,
 * then the user's current host is queried before the main screen opens. If it fails, known or
 * freshly scanned gateways are offered in a popup and the chosen one gets a local login.
 * Registration runs token negotiation, a mobile-existence check, an SMS code request and the final
 * submit, sharing results through static fields on Constant.
 */
package com.velrifen.jiaweishi.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.ActivityCustomManager;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.MainActivityNew;
import com.velrifen.jiaweishi.model.GatewayInfo;
import com.velrifen.jiaweishi.model.Host;
import com.velrifen.jiaweishi.model.HostResult;
import com.velrifen.jiaweishi.model.LocalUserResult;
import com.velrifen.jiaweishi.model.TokenResult;
import com.velrifen.jiaweishi.model.User;
import com.velrifen.jiaweishi.model.UserResult;
import com.velrifen.jiaweishi.mvvmcomponent.networkmanager.hostscan.HostCallback;
import com.velrifen.jiaweishi.mvvmcomponent.networkmanager.hostscan.HostScanTask;
import com.velrifen.jiaweishi.mvvmcomponent.networkmanager.hostscan.ScanHostHelper;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.ad.AdController;
import com.velrifen.jiaweishi.request.gateway.GatewayController;
import com.velrifen.jiaweishi.request.jpush.JpushController;
import com.velrifen.jiaweishi.request.member.MemberController;
import com.velrifen.jiaweishi.service.PollService;
import com.velrifen.jiaweishi.thread.VerificationCode;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.JudgeNetworkTypeUtils;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.Loger;
import com.velrifen.jiaweishi.utils.Md5Encrypt;
import com.velrifen.jiaweishi.utils.NetUtil;
import com.velrifen.jiaweishi.utils.SharedUtils;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.sharedPreferences.SharedPreferencesUtils;
import com.velrifen.jiaweishi.view.popupWindow.HostSelectPopUpWindow;
import com.google.gson.Gson;

import java.util.Timer;

/**
 * Login and register are two tabs on one layout, and the visibility of three panels decides which
 * form shows. Fields such as username, password and btnName are written by the click handler and
 * read later inside network callbacks, so they carry state between the asynchronous steps.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";

    private EditText etLoginUsername;//登录名
    private EditText etLoginPassword;//登录密码
    private TextView tvRegisterVerificationBtn;//注册验证
    private EditText etRegisterUsername;//注册用户名
    private EditText etRegisterPass;//注册密码
    private EditText etRegisterVerificationCode;//验证码
    private CheckBox cbAgreement;
    /**
     * Root layout whose click handler hides the soft keyboard when the user taps outside the
     * inputs.
     */
    private ConstraintLayout llLogin;//点击空白处收起软键盘
    private ImageView userdelIV;//清除用户名按钮的X
    private ImageView pwddelIV;//清除密码按钮的X
    private TextView tvLoginBtn;
    private TextView tvLoginTap0;
    private TextView tvLoginTap1;
    private LinearLayout llLoginTap;
    private LinearLayout llRegisterTap;
    private LinearLayout llRegisterTap0;

    /**
     * Kept so anonymous callbacks can pass the activity as a Context without writing
     * LoginActivity.this.
     */
    private LoginActivity mContext;
    /**
     * Set from the input (spaces removed by formatUsername) before any request, then read again in
     * callbacks such as negotiate and getUserHostId.
     */
    private String username;
    private String password;
    /**
     * Marks which button started the flow; negotiate only goes on to commitLogin when this is
     * "login".
     */
    private String btnName;
    /**
     * Holds the "sms" field returned by the SMS verification request in getCode.
     */
    private String code;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starts at 0, so the
     * first press always shows the hint.
     */
    private long firstTime;

    /**
     * Current gateway scan task; replaced rather than re-run once it has finished.
     */
    private HostScanTask hostScanTask;
    private HostSelectPopUpWindow hostSelectPopUpWindow;
    /**
     * Filled by btnLoginClick from the network-type check; within this class it is only logged.
     */
    private boolean IS_SAME_NET = false;
    /**
     * Cancelled in onDestroy when it is not null.
     */
    private Timer mExitTimer = null;
    private ImageView logo;
    private View view;
    /**
     * Countdown helper bound to the verification-code button, started before each SMS code
     * request.
     */
    VerificationCode verificationCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made full screen before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The inflated root is kept in the view field because the gateway popup is anchored to it
        // with showAtLocation.
        view = LayoutInflater.from(this).inflate(R.layout.activity_login,null);
        setContentView(view);
        logo = findViewById(R.id.logo);
        // The logo depends on whether the fixed string contains the marker; with these literals
        // the default logo is the one shown.
        if ("icasa".contains("xjp")){
//            按定制版本切换logo
            logo.setImageDrawable(getDrawable(R.drawable.ic_login_logo_xjp));
        }else{
            logo.setImageDrawable(getDrawable(R.drawable.ic_login_logo));
        }

        mContext = this;
        initView();
        // Runs after initView, so a phone number passed by the calling screen replaces the
        // username restored from preferences.
        handleIntent();

        // mHandler is not declared in this class; it is assigned here once the views are ready.
        mHandler = new Handler();
    }

    /**
     * Prefills the login name when another screen sends the user back here. Each caller uses its
     * own extra key: "PhoneNumber" for the bind and reset screens and "latestPhone" for the
     * personal center. The "OKHttpRequest" caller gets Constant.CURRENTPHONE, and the field is
     * left unchanged when the extra is null.
     */
    private void handleIntent() {
        if (getIntent() != null) {
            String ActivityName = getIntent().getStringExtra("ActivityName");
            if ("BindNewPhoneActivity".equals(ActivityName)) {
                String phoneNumber = getIntent().getStringExtra("PhoneNumber");
                if (phoneNumber != null) {
                    etLoginUsername.setText(phoneNumber);
                }
            }
            if ("ResetPasswordListeningActivity".equals(ActivityName)) {
                String phoneNumber = getIntent().getStringExtra("PhoneNumber");
                if (phoneNumber != null) {
                    etLoginUsername.setText(phoneNumber);
                }
            }
            if ("PersonalCenterActivity".equals(ActivityName)) {
                String phoneNumber = getIntent().getStringExtra("latestPhone");
                if (phoneNumber != null) {
                    etLoginUsername.setText(phoneNumber);
                }
            }
            if("OKHttpRequest".equals(ActivityName)){
                etLoginUsername.setText(Constant.CURRENTPHONE);
            }

        }
    }

    /**
     * Binds every view, wires all clickable items to onClick and restores the saved credentials
     * into the login form. It then shows the clear icons for non-empty fields, attaches watchers
     * that keep those icons in step with the text, and opens on the login tab.
     */
    private void initView() {
        etRegisterPass = findViewById(R.id.etRegisterPass);
        cbAgreement = findViewById(R.id.cbAgreement);
        etRegisterVerificationCode = findViewById(R.id.etRegisterVerificationCode);
        etRegisterUsername = findViewById(R.id.etRegisterUsername);
        tvRegisterVerificationBtn = findViewById(R.id.tvRegisterVerificationBtn);
        tvLoginBtn = findViewById(R.id.tvLoginBtn);
        etLoginPassword = findViewById(R.id.etLoginPassword);
        etLoginUsername = findViewById(R.id.etLoginUsername);
        llLogin = findViewById(R.id.llLogin);
        userdelIV = findViewById(R.id.ivUserdel);
        pwddelIV = findViewById(R.id.ivpwddel);
        tvLoginTap0 = findViewById(R.id.tvLoginTap0);
        tvLoginTap1 = findViewById(R.id.tvLoginTap1);

        llLoginTap = findViewById(R.id.llLoginTap);
        llRegisterTap = findViewById(R.id.llRegisterTap);
        llRegisterTap0 = findViewById(R.id.llRegisterTap0);

        findViewById(R.id.tvUseProtocol).setOnClickListener(this);
        findViewById(R.id.tvRegisterBtn).setOnClickListener(this);
        tvRegisterVerificationBtn.setOnClickListener(this);
        findViewById(R.id.tvForgetPwd).setOnClickListener(this);
        findViewById(R.id.tvGetCode).setOnClickListener(this);
        tvLoginBtn.setOnClickListener(this);
        llLogin.setOnClickListener(this);
        userdelIV.setOnClickListener(this);
        pwddelIV.setOnClickListener(this);
        tvLoginTap0.setOnClickListener(this);
        tvLoginTap1.setOnClickListener(this);
        //读取偏好设置中的用户名和密码
        SharedPreferencesUtils.readLoginUserNameAndPassword(this);
        etLoginUsername.setText(Constant.LOGIN_USERNNME);
        etLoginPassword.setText(Constant.LOGIN_PASSWORD);

        if (!StringUtil.isEmpty(etLoginUsername.getText().toString())) {
            userdelIV.setVisibility(View.VISIBLE);
            // Primes the username field so it is set even before the user presses login.
            username = formatUsername();
            //输入光标移动至文字末尾
            CharSequence text = etLoginUsername.getText();
            // Editable text from an EditText is Spannable, so the caret lands after the last
            // character instead of at position 0.
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
        if (!etLoginPassword.getText().toString().equals("")) {
            pwddelIV.setVisibility(View.VISIBLE);
        }
        /***
         * 监听用户名输入框文字改变
         */
        etLoginUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only the final text matters here: the clear icon shows for one or more characters
            // and is hidden at length 0.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    userdelIV.setVisibility(View.VISIBLE);
                } else {
                    userdelIV.setVisibility(View.GONE);
                }
            }
        });

        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    pwddelIV.setVisibility(View.VISIBLE);
                } else {
                    pwddelIV.setVisibility(View.GONE);
                }
            }
        });

        verificationCode = new VerificationCode(this,tvRegisterVerificationBtn);

        // Selected tab style is #333333, 20sp and fake bold; the other tab gets #939393 at 17sp
        // and no bold. The same pair of styles is applied in onClick and after a successful
        // registration.
        tvLoginTap0.setTextColor(Color.parseColor("#333333"));
        tvLoginTap0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvLoginTap0.getPaint().setFakeBoldText(true);

        tvLoginTap1.setTextColor(Color.parseColor("#939393"));
        tvLoginTap1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvLoginTap1.getPaint().setFakeBoldText(false);

        // llRegisterTap0 is the panel shown only after an SMS code has been sent; it starts
        // hidden.
        llLoginTap.setVisibility(View.VISIBLE);
        llRegisterTap.setVisibility(View.GONE);
        llRegisterTap0.setVisibility(View.GONE);
    }

    /**
     * Starts a local gateway scan, and when the scan reports it has finished, opens the selection
     * popup on the UI thread. Found gateways are only logged in onHostCallback here; the popup
     * reads its list from Constant.gatewayInfos.
     */
    private void getGateWayInfoStartUDP() {
        if (hostScanTask == null) {
            hostScanTask = new HostScanTask();
        }
        switch (hostScanTask.getStatus()) {
            // A finished task is replaced, and the case has no break, so control falls into
            // PENDING, which executes the new task.
            case FINISHED:
                hostScanTask = new HostScanTask();
            case PENDING:
                hostScanTask.execute(new HostCallback() {
                    @Override
                    public void onHostCallback(GatewayInfo gatewayInfo) {
                        Log.e(TAG, gatewayInfo.toString());
                    }

                    @Override
                    public void onFinishCallback() {
                        Log.e(TAG, "扫描结束");
                        // The finish callback is not assumed to be on the main thread, so
                        // dismissing the progress toast and showing the popup are posted with
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (toastUtils != null) {
                                    toastUtils.dismiss();
                                }
                                popUpGatewaySelectWindow();
                            }
                        });
                    }
                });
                break;
            // A scan already in progress is cancelled and a new task is started with the same
            // callbacks, so a repeated login tap restarts the scan instead of overlapping it.
            case RUNNING:
                hostScanTask.cancel(true);
                hostScanTask = new HostScanTask();
                hostScanTask.execute(new HostCallback() {
                    @Override
                    public void onHostCallback(GatewayInfo gatewayInfo) {
                        Log.e(TAG, gatewayInfo.toString());
                    }

                    @Override
                    public void onFinishCallback() {
                        Log.e(TAG, "扫描结束");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (toastUtils != null) {
                                    toastUtils.dismiss();
                                }
                                popUpGatewaySelectWindow();
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Probes internet access and records the result in Constant.IS_INTERNET_CONN before login
     * continues. Offline with no known gateways, it goes straight to a scan; otherwise
     * btnLoginClick picks the route.
     */
    private void testInternet() {
        AdController.getInstance()
                .testToInternet(LoginActivity.this, new RequestResultListener() {
                    @Override
                    public void onSuccess(String info) {
                        Constant.IS_INTERNET_CONN = true;
                        btnLoginClick();
                    }

                    @Override
                    public void onFailed(String info) {
                        Constant.IS_INTERNET_CONN = false;
                        // With no cached gateways there is nothing to choose from, so a scan runs
                        // first and its finish callback shows the popup.
                        if (Constant.gatewayInfos.size() == 0) {
                            getGateWayInfoStartUDP();
                            return;
                        }
                        btnLoginClick();
                    }
                });
    }

    /**
     * Chooses the login route from Constant.IS_INTERNET_CONN and must run after testInternet has
     * set it. Online, any user goes to token negotiation. Offline, both the "admin" branch and the
     * general branch either show the cached gateways or start a scan. For example, offline with
     * two cached gateways, the progress toast is dismissed and the popup lists both.
     */
    private void btnLoginClick() {
        IS_SAME_NET = JudgeNetworkTypeUtils.judgeIsSameNetwork(getApplicationContext());
        Log.d(TAG, "LoginActivity btnClick IS_SAME_NET " + IS_SAME_NET);
        /*
            判断是否能连通公网
         */
        if (!Constant.IS_INTERNET_CONN && username.equals(
                "admin")) {
            // Cached gateways are reused; only when the list is empty is a new scan started.
            if (Constant.gatewayInfos.size() > 0) {
                if (toastUtils != null) {
                    toastUtils.dismiss();
                }
                popUpGatewaySelectWindow();
                return;
            }
            getGateWayInfoStartUDP();
            return;
        }
        // The online path needs a negotiated token before the account login call.
        if (Constant.IS_INTERNET_CONN) {
            L.d("LoginActivity onClick() tvLoginBtn IS_SAME_NET=" + IS_SAME_NET);
                negotiate();
        } else {
            if (Constant.gatewayInfos.size() > 0) {
                if (toastUtils != null) {
                    toastUtils.dismiss();
                }
                popUpGatewaySelectWindow();
                return;
            }
            getGateWayInfoStartUDP();
        }
    }

    @Override
    public void onClick(View view) {
        // All clickable views share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.ivUserdel:
                // Clearing the username also clears the password, so both fields start empty for a
                // different account.
                etLoginUsername.setText("");
                etLoginPassword.setText("");
                userdelIV.setVisibility(View.GONE);
                break;
            case R.id.ivpwddel:
                etLoginPassword.setText("");
                pwddelIV.setVisibility(View.GONE);
                break;
            case R.id.llLogin:
                // Only hides the keyboard when a view has focus and is attached to a window; the
                // token of the username field is used for the hide call.
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etLoginUsername.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.tvLoginBtn:
                // Marks this flow as a login so negotiate continues to commitLogin.
                btnName = "login";
                username = etLoginUsername.getText().toString();
                password = etLoginPassword.getText().toString();
//              第一步检查网络情况
                if (!NetUtil.checkNet(this)) {
                    toastUtils.showInfoWithStatus(R.string.toast_error_net);
                    return;
                }
                if (inputCheck()){
                    toastUtils.showProgress(R.string.toast_logining);
                    // The progress toast stays up through the async chain and is dismissed by
                    // whichever step ends it.
                    testInternet();
                }
                break;
            case R.id.tvRegisterBtn:
                // Validation and submit run first; the keyboard is then hidden whatever the
                // outcome.
                commitRegister();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etLoginUsername.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tvForgetPwd:
                // Changing btnName keeps a late negotiate callback from starting a login.
                btnName = "loginError";
                startActivity(new Intent(LoginActivity.this,LoginErrorListeningActivity.class));
                break;

            case R.id.tvUseProtocol:
                startActivity(new Intent(LoginActivity.this,RegisterAgreementListeningActivity.class));
                break;
            // Requests a code for the register phone: it must be non-empty and a valid mobile
            // number, then negotiation and the existence check run before the code is sent.
            case R.id.tvGetCode:
                //获取验证码
                if (StringUtil.isEmpty(etRegisterUsername.getText().toString())) {
                    toastUtils.showInfoWithStatus(getString(R.string.toast_input_mobile));
                    hideInput();
                    return;
                }
                if (!StringUtil.isMobile(etRegisterUsername.getText().toString())) {
                    toastUtils.showErrorWithStatus(getString(R.string.toast_error_mobile));
                    hideInput();
                    return;
                }
                toastUtils.showProgress(null);
                hideInput();
                negotiateForRegister();
                break;
            // This button starts the countdown and requests a code directly, skipping the token
            // negotiation and existence check that the get-code button performs.
            case R.id.tvRegisterVerificationBtn:
                verificationCode.startTimerTask();
                getCode();
                break;
            // Switches to the login tab: style swap, login panel shown, both register panels
            // hidden.
            case R.id.tvLoginTap0:
                tvLoginTap0.setTextColor(Color.parseColor("#333333"));
                tvLoginTap0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tvLoginTap0.getPaint().setFakeBoldText(true);

                tvLoginTap1.setTextColor(Color.parseColor("#939393"));
                tvLoginTap1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvLoginTap1.getPaint().setFakeBoldText(false);

                llLoginTap.setVisibility(View.VISIBLE);
                llRegisterTap.setVisibility(View.GONE);
                llRegisterTap0.setVisibility(View.GONE);
                break;
            // Switches to the register tab and shows the phone entry panel; the code panel stays
            // hidden until getCode succeeds.
            case R.id.tvLoginTap1:
                tvLoginTap1.setTextColor(Color.parseColor("#333333"));
                tvLoginTap1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tvLoginTap1.getPaint().setFakeBoldText(true);

                tvLoginTap0.setTextColor(Color.parseColor("#939393"));
                tvLoginTap0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvLoginTap0.getPaint().setFakeBoldText(false);

                llLoginTap.setVisibility(View.GONE);
                llRegisterTap.setVisibility(View.VISIBLE);
                llRegisterTap0.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Builds a new popup each time from Constant.gatewayInfos and centres it on the root view.
     * Choosing a gateway stores its IP, host id and host name in Constant and marks the session as
     * local before calling localLogin. A null choice only closes the progress toast.
     */
    private void popUpGatewaySelectWindow() {
        hostSelectPopUpWindow = new HostSelectPopUpWindow(this,
                new HostSelectPopUpWindow.ClickResultListener() {
            @Override
            public void result(GatewayInfo gatewayInfo) {
                if (gatewayInfo == null) {
                    toastUtils.dismiss();
                    return;
                }
                Constant.IS_LOCAL_CONNECTION = true;
                Constant.LOCAL_CONNECTION_IP = gatewayInfo.getIp();
                Constant.CURRENTHOSTID = gatewayInfo.getHostId();
                Constant.CURRENTHOSTNAME = gatewayInfo.getHostName();
                localLogin();
            }
        });
        hostSelectPopUpWindow.setData(Constant.gatewayInfos);
        hostSelectPopUpWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Logs in against the selected gateway using the current form values. Name and password must
     * be non-empty, and they are stored in Constant before the request. On a reply with ret 0, the
     * returned user is stored, the session is saved and the main screen opens. Parse errors show a
     * generic login failure; transport failures only close the progress toast.
     */
    private void localLogin() {
        username = formatUsername();
        password = etLoginPassword.getText().toString();
        if (StringUtil.isEmpty(username)) {
            toastUtils.showInfoWithStatus(getString(R.string.toast_input_mobile));
            return;
        }
        if (StringUtil.isEmpty(password)) {
            toastUtils.showInfoWithStatus(getString(R.string.toast_input_pwd));
            return;
        }
        if (username != null && password != null) {
            Constant.LOGIN_USERNNME = username;
            Constant.LOGIN_PASSWORD = password;

            toastUtils.showProgress(R.string.progress_login);
            MemberController.getInstance()
                    .localLogin(this, username, password, new RequestResultListener() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                LocalUserResult lur = new Gson().fromJson(data,
                                        LocalUserResult.class);
                                // Any non-zero ret counts as failure; its message is shown only
                                // when present, otherwise the progress toast stays as is.
                                if (lur.getRet() != 0) {
                                    if (lur.getMessage() != null) {
                                        toastUtils.showErrorWithStatus(lur.getMessage());
                                    }
                                } else {
                                    toastUtils.dismiss();
                                    Constant.LOGIN_USER = lur.getUserInfo();
                                    if(lur.getUserInfo()!=null){
                                        Constant.USERID = lur.getUserInfo().getId();
                                    }
                                    if(lur.getUserInfo()!=null && lur.getUserInfo().getMobile()!=null){
                                        Constant.CURRENTPHONE = lur.getUserInfo().getMobile();
                                    }
                                    // Without user info in the reply a blank User is stored so
                                    // later screens have one; "admin" gets its name set
                                    // explicitly.
                                    if (Constant.LOGIN_USER == null) {
                                        Constant.LOGIN_USER = new User();
                                        if (username.equals("admin")) {
                                            Constant.LOGIN_USER.setName("admin");
                                        }
                                    }
                                    SharedPreferencesUtils.saveUserInfoToPreferences(mContext);
                                    Constant.IS_LOCAL_CONNECTION = true;
                                    startActivity(new Intent(mContext, MainActivityNew.class));

                                    // The login screen is closed so back from the main screen does
                                    // not return here.
                                    finish();
                                }
                            } catch (Exception e) {
                                L.e("localLogin:" + e);
                                if (toastUtils != null) {
                                    toastUtils.showErrorWithStatus(getString(R.string.toast_login_fail));
                                }
                            }
                        }

                        @Override
                        public void onFailed(String info) {
                            if (toastUtils == null) {
                                return;
                            }
                            toastUtils.dismiss();
                        }
                    });
        }
    }

    /**
     * 洽谈 获取token
     */
    private void negotiate() {
        // Asks the server for a negotiation token, keeps it in Constant.NEGOTIATE_TOKEN and then
        // submits the cloud login. The password is read fresh from the input, while the username
        // comes from the field that inputCheck set. A malformed reply lands in the catch and shows
        // the token-failure message.
        MemberController.getInstance().negotiate(this, new RequestResultListener() {
            @Override
            public void onSuccess(String info) {
                try {
                    TokenResult tr = new Gson().fromJson(info, TokenResult.class);
                    if (tr.getRet() != 0) {
                        if (tr.getMsg() != null) {
                            toastUtils.showInfoWithStatus(tr.getMsg());
                        }
                    } else {
                        Constant.NEGOTIATE_TOKEN = tr.getToken();
                        if ("login".equals(btnName)) {
                            commitLogin(username,
                                    etLoginPassword.getText().toString());
                        }
                    }
                } catch (Exception e) {
                    L.e("loginNegotiate" + e);
                    if (toastUtils != null) {
                        toastUtils.showErrorWithStatus(getString(R.string.toast_query_token_fail));
                    }
                }
            }

            @Override
            public void onFailed(String info) {
                if (toastUtils == null) {
                    return;
                }
                // An empty failure text falls back to the generic token-failure string.
                if (StringUtil.isEmpty(info)) {
                    toastUtils.showErrorWithStatus(getString(R.string.toast_query_token_fail));
                } else {
                    toastUtils.showErrorWithStatus(info);
                }
            }
        });
    }

    /**
     * Registration counterpart of negotiate: the network is checked first, the token is stored,
     * and a ret of 0 leads to checkMobile. A parse exception here is only logged, so the progress
     * toast from the get-code click stays up.
     */
    private void negotiateForRegister() {
        if (!NetUtil.checkNet(this)) {
            toastUtils.showErrorWithStatus(getString(R.string.toast_error_net));
            return;
        }
        MemberController.getInstance().negotiate(this, new RequestResultListener() {
            @Override
            public void onSuccess(String info) {
                try {
                    TokenResult tr = new Gson().fromJson(info, TokenResult.class);
                    if (tr.getRet() != 0) {
                        if (tr.getMsg() != null) {
                            toastUtils.showInfoWithStatus(tr.getMsg());
                        }
                    } else {
                        Constant.NEGOTIATE_TOKEN = tr.getToken();
                        checkMobile();
                    }
                } catch (Exception e) {
                    L.e("loginNegotiate" + e);
                }
            }

            @Override
            public void onFailed(String info) {
                try {
                    if (StringUtil.isEmpty(info) && toastUtils != null) {
                        toastUtils.showErrorWithStatus(getString(R.string.toast_query_token_fail));
                    } else if(toastUtils!=null){
                        toastUtils.showErrorWithStatus(info);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Asks whether the register phone is already an account. A successful state code with isExist
     * of 0 starts the countdown and sends the SMS code. Any other isExist value means the number
     * is taken, and a failed state code shows the server's message.
     */
    private void checkMobile() {
        MemberController.getInstance().mobileVerify(this,
                StringUtil.getTextViewString(etRegisterUsername), new RequestResultListener() {
                    @Override
                    public void onSuccess(String info) {
                        if (JsonUtil.parseStateCode(info)) {
                            L.e("checkMobile===" + info);
                            toastUtils.dismiss();
                            if (JsonUtil.parseInt(info, "isExist") == 0) {
                                verificationCode.startTimerTask();
                                getCode();
                            } else {
                                toastUtils.showInfoWithStatus(getString(R.string.toast_mobile_exist));
                            }
                        } else {
                            toastUtils.showErrorWithStatus(JsonUtil.ShowMessage(info));
                        }
                    }

                    @Override
                    public void onFailed(String info) {
                        if (toastUtils != null) {
                            toastUtils.showErrorWithStatus(info);
                        }
                    }
                });
    }

    /**
     * Returns the username text with every space character removed, or an empty string when the
     * field is empty; for example "138 0013 8000" becomes "13800138000". Only the space character
     * is matched, not tabs or other whitespace.
     */
    private String formatUsername() {
        String userName = "";
        if (StringUtil.isEmpty(etLoginUsername.getText().toString())) {
            return userName;
        } else {
            userName = etLoginUsername.getText().toString()
                    .replaceAll(" ", "");
            return userName;
        }
    }

    /**
     * Validates the login form and refreshes the username and password fields as a side effect.
     * Both must be non-empty. The account "admin" skips the mobile-number and password-format
     * checks that other users must pass, and the first failing rule shows its toast and returns
     * false.
     */
    private boolean inputCheck() {
        username = formatUsername();
        password = etLoginPassword.getText().toString();
        if (StringUtil.isEmpty(username)) {
            toastUtils.showInfoWithStatus(getString(R.string.toast_input_mobile));
            return false;
        }
        if (StringUtil.isEmpty(password)) {
            toastUtils.showInfoWithStatus(getString(R.string.toast_input_pwd));
            return false;
        }

        if (!username.equals("admin") && !StringUtil.isMobile(username)) {
            toastUtils.showErrorWithStatus(getString(R.string.toast_error_mobile));
            return false;
        }

        if (!username.equals("admin") &&
                !StringUtil.checkPassword(password)) {
            toastUtils.showErrorWithStatus(getString(R.string.toast_error_pwd));
            return false;
        }
        return true;
    }

    /**
     * Only checks that the password is non-empty, refreshing the password field from the input.
     */
    private boolean loginNegotiateLocal() {
        password = etLoginPassword.getText().toString();
        if (StringUtil.isEmpty(password)) {
            toastUtils.showInfoWithStatus(getString(R.string.toast_input_pwd));
            return false;
        }
        return true;
    }

    /**
     * Stricter check than inputCheck: every username, "admin" included, must be a valid mobile
     * number and the password must pass the format check.
     */
    private boolean loginNegotiate() {
        username = formatUsername();
        password = etLoginPassword.getText().toString();
        if (StringUtil.isEmpty(username)) {
            toastUtils.showInfoWithStatus(getString(R.string.toast_input_mobile));
            return false;
        }
        if (!StringUtil.isMobile(username)) {
            toastUtils.showErrorWithStatus(getString(R.string.toast_error_mobile));
            return false;
        }
        if (StringUtil.isEmpty(password)) {
            toastUtils.showInfoWithStatus(getString(R.string.toast_input_pwd));
            return false;
        }
        if (!StringUtil.checkPassword(password)) {
            toastUtils.showErrorWithStatus(getString(R.string.toast_error_pwd));
            return false;
        }
        return true;
    }

    //网关id
    private void getUserHostId() {
        // Runs after a successful cloud login to find the user's current host. It stores the host
        // id and name, saves them and opens the main screen with HOW_TO_MAIN set to LOGIN_TO_MAIN.
        // A non-zero ret shows the server message and stays on this screen.
        GatewayController.getInstance().queryUserHost(mContext, new RequestResultListener() {
            @Override
            public void onSuccess(String info) {
                HostResult hr = new Gson().fromJson(info, HostResult.class);
                if (hr.getRet() != 0) {
                    toastUtils.showErrorWithStatus(hr.getMsg());
                } else {
                    String id = hr.getCurrentHostId();
                    if (!StringUtil.isEmpty(id)) {
                        L.d("getUserHostId() ++++++++++++++++++++++++++++++++++++++++++");
                        Constant.CURRENTHOSTID = id;
                        Constant.setHostPhone(hr.getHosts());
                        // The host name is taken from the first host whose id matches the current
                        // id; with no match, CURRENTHOSTNAME keeps its earlier value.
                        for (Host host : hr.getHosts()) {
                            if (host.getHostId().equals(id)) {
                                Constant.CURRENTHOSTNAME = host.getName();
                                break;
                            }
                        }
                    } else {
                        // An empty current id clears both id and name so no earlier host is
                        // carried over.
                        Constant.CURRENTHOSTID = "";
                        Constant.CURRENTHOSTNAME = "";
                    }
                    SharedPreferencesUtils.saveCurrentHostIdToPreferences(mContext);

                    // On the same network, a local authorized login is also sent, but only its
                    // result is logged. The activity does not wait for it before starting the main
                    // screen.
                    if (JudgeNetworkTypeUtils.judgeIsSameNetwork(getApplicationContext())) {
                        Constant.IS_LOCAL_CONNECTION = true;
                        MemberController.getInstance()
                                .localAuthorizedLogin(getApplicationContext(), username, password,
                                        new RequestResultListener() {
                            @Override
                            public void onSuccess(String data) {
                                Log.d("localAuthorizedLogin", data);
                            }

                            @Override
                            public void onFailed(String info) {
                                Log.d("localAuthorizedLogin", info);
                            }
                        });
                    }
                    Intent intent = new Intent(mContext, MainActivityNew.class);
                    intent.putExtra("HOW_TO_MAIN", "LOGIN_TO_MAIN");
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailed(String info) {
                Loger.d(info);
                if (toastUtils == null) {
                    return;
                }
                if (StringUtil.isEmpty(info)) {
                    toastUtils.showErrorWithStatus(getString(R.string.toast_login_fail));
                } else {
                    toastUtils.showErrorWithStatus(info);
                }
            }
        });
    }

    /**
     * 登录
     */
    private void commitLogin(String username, String password) {
        // Submits the cloud login with the platform tag "Android". On ret 0 it stores credentials,
        // user, token, user id and permissions, and saves user, token, key and session to
        // preferences. It also keeps an MD5 hash of the password under "user_old_password", then
        // calls getUserHostId to finish the login.
        MemberController.getInstance().login(this, username, password, "Android",
                new RequestResultListener() {
                    @Override
                    public void onSuccess(String info) {
                        UserResult ur = new Gson().fromJson(info, UserResult.class);
                        if (ur.getRet() != 0) {
                            toastUtils.showErrorWithStatus(ur.getMsg());
                        } else {
                            toastUtils.dismiss();
                            Constant.LOGIN_USERNNME = username;
                            Constant.LOGIN_PASSWORD = password;
                            SharedPreferencesUtils.saveLoginUserNameAndPassword(LoginActivity.this);
                            Constant.LOGIN_USER = ur.getUser();
                            // A ret of 0 with no user object would throw here, since getUser() is
                            // dereferenced without a check.
                            Constant.CURRENTPHONE = ur.getUser().getMobile();
                            Constant.TOKEN = ur.getToken();
                            Constant.USERID = ur.getUser().getId();
                           Log.e("BaseController",Constant.USERID);
                            Constant.PERMISSIONS = ur.getPermissions();
                            SharedUtils.getInstance()
                                    .saveJsonByTag("user_old_password",
                                            Md5Encrypt.stringMD5(password));
                            SharedPreferencesUtils.saveUserInfoToPreferences(mContext);
                            SharedPreferencesUtils.saveTokenToPreferences(mContext);
                            SharedPreferencesUtils.saveKeyToPreferences(mContext);
                            SharedPreferencesUtils.saveSessionToPreferences(mContext);
                            getUserHostId();//网关id
                        }
                    }

                    @Override
                    public void onFailed(String info) {
                        if (toastUtils == null) {
                            return;
                        }
                        if (StringUtil.isEmpty(info)) {
                            toastUtils.showErrorWithStatus(getString(R.string.toast_login_fail));
                        } else {
                            toastUtils.showErrorWithStatus(info);
                        }
                    }
                });
    }

    //两次按返回键退出软件
    private void exitBy2Click() {
        // Two back presses within 2000 ms quit the app. For example, a press at time T shows the
        // hint and records T; a press at T+1500 gives a difference of 1500, which is not above
        // 2000, so logout runs. A press at T+2500 only shows the hint again.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, R.string.txt_exit_app, Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            logout();
            finish();
        }
    }

    @Override
    public void logout() {
        // The polling service is stopped before every managed activity is finished.
        stopService(new Intent(this, PollService.class));
        ActivityCustomManager.getAppManager().finishAllActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press first closes an open toast.
        if (toastUtils.isShowing()) {
            toastUtils.dismiss();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        // super is not called, so the superclass's own key handling is skipped for every key, back
        // included.
        return false;
    }

    /**
     * Sends a push token to the server with the type "jpush". The reply is only logged as success
     * when its ret field is the string "0", and failures are ignored.
     */
    private void updateToken(final Context context, String info) {
        JpushController.getInstance().updateToken(context, info, "jpush",
                new RequestResultListener() {

                    @Override
                    public void onSuccess(String json) {
                        L.e("updateToken json===" + json);
                        if ("0".equals(JsonUtil.parseString(json, "ret"))) {
                            L.e("success");
                        } else {
                            L.e("failed");
                        }
                    }

                    @Override
                    public void onFailed(String info) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The timer, toast, scanner singleton and scan task are all stopped before super.onDestroy
        // so no scan callback tries to open a popup on a destroyed activity.
        if (mExitTimer != null) {
            mExitTimer.cancel();
        }
        if (toastUtils != null) {
            toastUtils.dismiss();
        }
        ScanHostHelper.getInstance().stop();
        if (hostScanTask != null) {
            hostScanTask.cancel(true);
        }
        super.onDestroy();
    }

    //获取验证码
    private void getCode() {
        // Requests an SMS code for the register phone. On a successful state code it stores the
        // "sms" field and shows the code-and-password panel, hiding both other panels. A transport
        // failure is silently ignored.
        MemberController.getInstance().smsVerify(this,
                StringUtil.getTextViewString(etRegisterUsername), new RequestResultListener() {
                    @Override
                    public void onSuccess(String info) {
                        toastUtils.dismiss();
                        if (JsonUtil.parseStateCode(info)) {
                            code = JsonUtil.parseString(info, "sms");
                            llLoginTap.setVisibility(View.GONE);
                            llRegisterTap.setVisibility(View.GONE);
                            llRegisterTap0.setVisibility(View.VISIBLE);
                        } else {
                            toastUtils.showErrorWithStatus(JsonUtil.ShowMessage(info));
                        }
                    }

                    @Override
                    public void onFailed(String info) {

                    }
                });
    }

    //提交注册信息
    private void commitRegister() {
        // Validation runs in a fixed order and stops at the first failure. The agreement must be
        // ticked, the phone must be non-empty and a valid mobile, and the code must be non-empty
        // with at least 6 characters, so "12345" is rejected. The password must be non-empty and
        // pass the format check.
        L.e("checkBox===" + cbAgreement.isChecked());
        if (!cbAgreement.isChecked()) {
            toastUtils.showInfoWithStatus(getString(R.string.toast_check_hint));
            return;
        }
        if (StringUtil.isEmpty(etRegisterUsername.getText().toString())) {
            toastUtils.showInfoWithStatus(getString(R.string.toast_input_mobile));
            return;
        }
        if (!StringUtil.isMobile(etRegisterUsername.getText().toString())) {
            toastUtils.showErrorWithStatus(getString(R.string.toast_error_mobile));
            return;
        }
        if (StringUtil.isEmpty(etRegisterVerificationCode.getText().toString())) {
            toastUtils.showInfoWithStatus(getString(R.string.toast_input_code));
            return;
        }
        if (etRegisterVerificationCode.getText().length() < 6) {
            toastUtils.showInfoWithStatus(R.string.verification_code_desc);
            return;
        }
        if (StringUtil.isEmpty(etRegisterPass.getText().toString())) {
            toastUtils.showInfoWithStatus(getString(R.string.toast_input_pwd));
            return;
        }
        if (!StringUtil.checkPassword(etRegisterPass.getText().toString())) {
            toastUtils.showErrorWithStatus(getString(R.string.toast_error_pwd));
            return;
        }
        register();
    }

    @Override
    public void registerForContextMenu(View view) {
        super.registerForContextMenu(view);
    }

    //注册
    private void register() {
        // The progress toast is shown with an empty message before the request.
        toastUtils.showProgress("");
        MemberController.getInstance().register(this, etRegisterUsername.getText().toString(),
                etRegisterPass.getText().toString(), etRegisterVerificationCode.getText().toString(), "Android", new RequestResultListener() {

                    @Override
                    public void onSuccess(String info) {
                        L.e("RegisterListeningActivity's register json===" + info);
                        if (JsonUtil.parseStateCode(info)) {
                            // A successful registration stores the token and user id, and saves
                            // the user as JSON under "user_login". It then switches back to the
                            // login tab with a success toast; the login fields are not filled from
                            // the new account.
                            Constant.TOKEN = JsonUtil.parseString(info, "token");
                            User user = JsonUtil.parseDataObject(info, User.class, "user");
                            SharedUtils.getInstance()
                                    .saveJsonByTag("user_login", new Gson().toJson(user));
                            Constant.USERID = user.getId();
                            L.e("register id===" + user.getId());
                            tvLoginTap0.setTextColor(Color.parseColor("#333333"));
                            tvLoginTap0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            tvLoginTap0.getPaint().setFakeBoldText(true);

                            tvLoginTap1.setTextColor(Color.parseColor("#939393"));
                            tvLoginTap1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                            tvLoginTap1.getPaint().setFakeBoldText(false);

                            llLoginTap.setVisibility(View.VISIBLE);
                            llRegisterTap.setVisibility(View.GONE);
                            llRegisterTap0.setVisibility(View.GONE);
                            toastUtils.showSuccessWithStatus(getString(R.string.register_success));
                        } else {
                            toastUtils.showErrorWithStatus(JsonUtil.ShowMessage(info));
                        }
                    }

                    @Override
                    public void onFailed(String info) {
                        // Transport failures show a fixed register-failed message instead of the
                        // text passed to the callback.
                        if (toastUtils != null) {
                            toastUtils.showErrorWithStatus(R.string.txt_register_failed);
                        }
                    }
                });
    }
}
