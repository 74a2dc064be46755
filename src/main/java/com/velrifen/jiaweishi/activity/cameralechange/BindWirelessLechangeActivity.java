/*
 * Drives a camera's Wi-Fi setup as a small state machine whose current step is kept in status.
 * changeView is the one place that switches steps: it hides every panel, then the step's init
 * method shows its own panel and sets the confirm label. onConfirm dispatches on the same status
 * to move forward. The flow runs from password entry, through a preparation step, to pairing with
 * a 60-second countdown that ends in failure. From there it reaches success, which closes with
 * RESULT_OK, or failure, whose retry returns to password entry.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mainnew.view.BaseActivity;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.utils.camera.WifiAdmin;
import com.velrifen.jiaweishi.utils.cameralechange.BindDeviceCallBack;
import com.velrifen.jiaweishi.utils.cameralechange.LeChangeInstance;
import com.example.colorarcprogressbarlibrary.main.ColorArcProgressBar;

public class BindWirelessLechangeActivity extends BaseActivity {

    @Bind(R.id.tv_connect1)
    TextView tvConnect1;
    @Bind(R.id.tv_connect2)
    TextView tvConnect2;
    @Bind(R.id.tv_connect3)
    TextView tvConnect3;
    @Bind(R.id.ll_wifi_config)
    LinearLayout llWifiConfig;
    @Bind(R.id.tv_ssid)
    TextView tvSsid;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.ll_wireless_pair_prepare)
    LinearLayout llWirelessPairPrepare;
    @Bind(R.id.ll_wireless_pair)
    LinearLayout llWirelessPair;
    @Bind(R.id.color_progressbar)
    ColorArcProgressBar colorArcProgressBar;
    @Bind(R.id.tv_count_down)
    TextView tvCountDown;
    @Bind(R.id.ll_failed)
    LinearLayout llFailed;
    @Bind(R.id.ll_success)
    LinearLayout llSuccess;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Device to configure, read from the "deviceId" extra and passed to configWifiStart.
     */
    private String deviceId;
    private String ssid;
    /**
     * Current step, one of the STATUS_ constants; written only by changeView and read by onConfirm
     * to decide what the confirm button does.
     */
    private int status;
    private static final int STATUS_WIFI_CONFIG = 0;
    private static final int STATUS_WIRELESS_PAIR_PREPARE = 1;
    private static final int STATUS_WIRELESS_PAIR = 2;
    private static final int STATUS_SUCCESS = 3;
    private static final int STATUS_FAILED = 4;
    /**
     * Seconds left in the pairing countdown; set to 60 when pairing starts and decremented once
     * per tick.
     */
    private int timeCount;
    private String ssidPwd;
    /**
     * Encryption type of the current network from WifiAdmin.getEncType; an empty result sends the
     * flow to the failure step before pairing starts.
     */
    private String capabilities;
    private WifiAdmin wifiAdmin;
    private String strNextStep;
    private String strRetry;
    private String strConfirm;
    /**
     * Pairing countdown; null until the pairing step first runs, which is why onDestroy checks it.
     */
    private CountDownTimer timer;
    /**
     * Step-label colours: colorNormal greys out tvConnect2 and tvConnect3 on the password step,
     * while colorSel highlights them on every other step.
     */
    private int colorNormal;
    private int colorSel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAction();
    }

    /**
     * Reads the extra and the label strings, then enters the password step; changeView uses the
     * bound view fields, so this is called only after super.onCreate.
     */
    private void initAction() {
        deviceId = getIntent().getStringExtra("deviceId");
        wifiAdmin = new WifiAdmin(this);
        strConfirm = getString(R.string.ok);
        strRetry = getString(R.string.retry);
        strNextStep = getString(R.string.next_step);
        colorNormal = Color.parseColor("#a2a2a2");
        colorSel = Color.parseColor("#389be3");
        changeView(STATUS_WIFI_CONFIG);
    }

    /**
     * Resets the screen to a common base (all panels hidden, confirm shown, steps two and three
     * highlighted) so each init method only has to change what differs for its step.
     */
    private void changeView(int status) {
        this.status = status;
        llWifiConfig.setVisibility(View.GONE);
        llWirelessPairPrepare.setVisibility(View.GONE);
        llWirelessPair.setVisibility(View.GONE);
        llSuccess.setVisibility(View.GONE);
        llFailed.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConnect2.setTextColor(colorSel);
        tvConnect3.setTextColor(colorSel);
        switch (status) {
            case STATUS_WIFI_CONFIG:
                initWifiConfig();
                break;
            case STATUS_WIRELESS_PAIR_PREPARE:
                initWirelessPairPrepare();
                break;
            case STATUS_WIRELESS_PAIR:
                initWirelessPair();
                break;
            case STATUS_SUCCESS:
                initSuccess();
                break;
            case STATUS_FAILED:
                initFailed();
            default:
                break;
        }
    }

    /**
     * The SSID is read afresh each time this step is entered, so a retry picks up the network the
     * phone is now on.
     */
    private void initWifiConfig() {
        ssid = wifiAdmin.getRealWifiSSID();
        llWifiConfig.setVisibility(View.VISIBLE);
        tvSsid.setText(ssid);
        tvConfirm.setText(strNextStep);
        tvConnect2.setTextColor(colorNormal);
        tvConnect3.setTextColor(colorNormal);
    }

    private void initWirelessPairPrepare() {
        llWirelessPairPrepare.setVisibility(View.VISIBLE);
        tvConfirm.setText(strNextStep);
    }

    /**
     * Hides confirm and starts a 60 s timer ticking every second. Example: after the first tick
     * timeCount is 59, shown as "59S" and as arc value 59. When the count reaches 0, the tick
     * calls onFinish, which stops configuration and shows the failure step.
     */
    private void initWirelessPair() {
        llWirelessPair.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.GONE);
        timeCount = 60;
        tvCountDown.setText(String.valueOf(timeCount) + "S");
        colorArcProgressBar.setCurrentValues(String.valueOf(timeCount));
        timer = new CountDownTimer(timeCount * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeCount--;
                tvCountDown.setText(String.valueOf(timeCount) + "S");
                colorArcProgressBar.setCurrentValues(String.valueOf(timeCount));
                if (timeCount == 0) {
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                cancel();
                LeChangeInstance.getInstance().configWifiStop();
                changeView(STATUS_FAILED);
            }
        };
        timer.start();
    }

    private void initSuccess() {
        llSuccess.setVisibility(View.VISIBLE);
        tvConfirm.setText(strConfirm);
    }

    private void initFailed() {
        llFailed.setVisibility(View.VISIBLE);
        tvConfirm.setText(strRetry);
    }

    /**
     * Handles the confirm button, whose effect depends on the step showing; during pairing it does
     * nothing, and the button is hidden then anyway.
     */
    @OnClick(R.id.tv_confirm)
    public void onConfirm() {
        switch (status) {
            case STATUS_WIFI_CONFIG:
                onWifiConfig();
                break;
            case STATUS_WIRELESS_PAIR_PREPARE:
                onWirelessPairPrepare();
                break;
            case STATUS_WIRELESS_PAIR:

                break;
            case STATUS_SUCCESS:
                onSuccess();
                break;
            case STATUS_FAILED:
                onFailed();
            default:
                break;
        }
    }

    /**
     * Moves on only when both the SSID and the typed password are non-empty; otherwise it shows a
     * toast and stays on this step. The password and encryption type are kept in fields for the
     * later configWifiStart call.
     */
    private void onWifiConfig() {
        ssidPwd = etPwd.getText().toString();
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(ssidPwd)) {
            capabilities = wifiAdmin.getEncType(ssid);
            if (TextUtils.isEmpty(capabilities)) {
                ToastHelper.showShortMsg(R.string.wireless_capabilities_failed);
                changeView(STATUS_FAILED);
            } else {
                changeView(STATUS_WIRELESS_PAIR_PREPARE);
            }
        } else {
            ToastHelper.showShortMsg(R.string.toast_input_pwd);
        }
    }

    /**
     * Starts Wi-Fi configuration with the collected values and shows the pairing countdown. The
     * success panel opens once the camera is online; its confirm closes with RESULT_OK.
     */
    private void onWirelessPairPrepare() {
        // Both outcomes cancel the countdown first so its onFinish cannot later replace the result
        // with the failure step; progress reports through onStatus are ignored.
        LeChangeInstance.getInstance().configWifiStart(deviceId, ssid, ssidPwd, capabilities, new BindDeviceCallBack() {
            @Override
            public void onSuccess() {
                timer.cancel();
                changeView(STATUS_SUCCESS);
            }

            @Override
            public void onFailed(String msg) {
                timer.cancel();
                changeView(STATUS_FAILED);
            }

            @Override
            public void onStatus(String status) {
            }
        });
        // Entering the pairing step creates and starts the countdown that the callbacks above
        // cancel.
        changeView(STATUS_WIRELESS_PAIR);
    }

    private void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Retry starts over at the password step, which reads the SSID again.
     */
    private void onFailed() {
        changeView(STATUS_WIFI_CONFIG);
    }

    /**
     * Stops configuration whether or not one was started, and cancels the countdown if one was
     * ever created, so pairing and the timer do not carry on after the screen closes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LeChangeInstance.getInstance().configWifiStop();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_wirless_lechange;
    }
}
