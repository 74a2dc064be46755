/*
 * Runs a body-fat scale measurement screen. It gets location permission where the platform needs
 * it, scans over Bluetooth, connects to the first device reported, selects or creates a user
 * profile on the scale, then shows and stores the reading the scale sends back. Control passes
 * through callbacks and Handlers on the UI thread: the scan in initConnect leads to onLeScan, then
 * onConnectSuccess, then a 2-second countdown that calls userIsExist, whose result leads to
 * createNewUser or selectUserScale and finally to onTestDataInfo. initData fills the profile
 * fields mHeight, mAge and mSexRyfit before any scan starts, and the scale calls read them. A 500
 * ms Timer animates the status text until a reading arrives; Save uploads the displayed values,
 * Reset asks for a new measurement, and onDestroy stops the handlers, the timer and the Bluetooth
 * objects.
 */
package com.velrifen.jiaweishi.activity.healthylife.weight;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.healthylife.tool.SaveScaleDataPreferences;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.health.HealthController;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.Loger;
import com.velrifen.jiaweishi.utils.TimeUtil;
import com.chronocloud.ryfibluetoothlibrary.BluetoothDeviceOpration;
import com.chronocloud.ryfibluetoothlibrary.BluetoothOpration;
import com.chronocloud.ryfibluetoothlibrary.entity.TestDataInfo;
import com.chronocloud.ryfibluetoothlibrary.entity.User;
import com.chronocloud.ryfibluetoothlibrary.listener.BlueScaleCallBack;
import com.chronocloud.ryfibluetoothlibrary.listener.BluetoothOprationCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.shake.bluetooth.conn.ScaleConn;

/**
 * 连接体脂秤
 */
public class ScaleConnActivity extends BaseActivity {
    @Bind(R.id.id_textViewConnect)
    TextView mIdTextViewConnect;
    @Bind(R.id.id_textViewKg)
    TextView mIdTextViewKg;
    @Bind(R.id.id_textViewBMI)
    TextView mIdTextViewBMI;
    @Bind(R.id.id_textViewBodyFatRatio)
    TextView mIdTextViewBodyFatRatio;
    @Bind(R.id.id_textViewMuscleRate)
    TextView mIdTextViewMuscleRate;
    @Bind(R.id.id_textViewWaterContent)
    TextView mIdTextViewWaterContent;
    @Bind(R.id.id_textViewBone)
    TextView mIdTextViewBone;
    @Bind(R.id.id_textViewBasalMetabolism)
    TextView mIdTextViewBasalMetabolism;
    @Bind(R.id.id_textViewSave)
    TextView mIdTextViewSave;
    @Bind(R.id.id_textViewResert)
    TextView mIdTextViewResert;

    private ScaleConn conn;
    /**
     * Created in onCreate with BOcallback registered on it. Every scale command below goes through
     * this object, and the results come back through that callback.
     */
    private BluetoothOpration bluetoothOpration;

    private static boolean IS_RECEIVE_DATA = true;
    @Bind(R.id.linearLayout)
    LinearLayout mLinearLayout;

    private String tempReslt;

    /**
     * Default profile sent to the scale. initData replaces height, age and the scale sex code only
     * when the logged-in user's values pass its checks. mUserId names the user slot in
     * userIsExist, createNewUser and selectUserScale.
     */
    String mUserId = "20";
    int mSex = 0;
    int mAge = 25;
    int mHeight = 170;
    String mSexRyfit = "01";

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scaleconn);
        ButterKnife.bind(this);
        initTopBar(getString(R.string.txt_body_fat), null, true, false);
        // The handlers must exist before checkBluetoothPermission runs, because that call can
        // start initConnect at once, which posts to handler, and onLeScan posts to connectHandler.
        mHandler = new Handler();
        handler = new Handler();
        connectHandler = new Handler();
        deviceOpration = new BluetoothDeviceOpration(this);
        initData();
        initListener();
        // bluetoothOpration and its callback are set up before the permission check because the
        // scan may start immediately and onLeScan calls bluetoothOpration.connect.
        bluetoothOpration = new BluetoothOpration(getApplicationContext());
        bluetoothOpration.addBluetoothOprationCallback(BOcallback);
        checkBluetoothPermission();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initData() {
        // Writes this flag into the "ryfit_lib" preferences before any scale call is made.
        SharedPreferences sharedPreferences = getSharedPreferences("ryfit_lib", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("pass_verification", true).commit();
        // Schedules the connection-failure toast for 30 seconds from now. onConnectSuccess removes
        // this message and nulls delayHandler, so the toast appears only when no connection is
        // made in time.
        delayHandler.sendEmptyMessageDelayed(0, 30 * 1000);
        // The timer fires every 500 ms, starting at once, on its own thread. It only sends a
        // message, and handlerTextView changes the view on the UI thread.
        mTimerTextView.schedule(new TimerTask() {

            @Override
            public void run() {
                handlerTextView.sendEmptyMessage(CONN_OR_MEATHURE);
            }
        }, 0, 500);
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // If Bluetooth is off, turns it on and shows the request to enable it.
        if (!mBluetoothAdapter.isEnabled()) {
            final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            mBluetoothAdapter.enable();
            startActivity(enableBtIntent);
        }
        // Result rows stay hidden until onTestDataInfo receives a reading.
        mLinearLayout.setVisibility(View.INVISIBLE);

        if (Constant.LOGIN_USER != null) {
            // Sex "0" maps to the scale code "01", and any other value to "00".
            if (Constant.LOGIN_USER.getSex().equals("0")) {
                mSexRyfit = "01";
            } else {
                mSexRyfit = "00";
            }
            // Only heights strictly between 50 and 250 are taken, truncated to int. For example,
            // 172.6 becomes 172, while 40 keeps the default of 170.
            if (Constant.LOGIN_USER.getHeight() > 50 && Constant.LOGIN_USER.getHeight() < 250) {
                mHeight = (int) Constant.LOGIN_USER.getHeight();
            }
            if (Constant.LOGIN_USER.getBirthday() != null) {
                // The year is the text before the localized year marker. The marker must come
                // after at least one character, so a birthday that starts with it is ignored.
                int index = Constant.LOGIN_USER.getBirthday().indexOf(getString(R.string.green_year));
                if (index > 0) {
                    String birthday = Constant.LOGIN_USER.getBirthday().substring(0, index);
                    int year = Integer.parseInt(birthday);
                    // Age counts the birth year as year one: a birth year 30 years before the
                    // current one gives 31. parseInt throws NumberFormatException if the text
                    // before the marker is not a number.
                    int age = Calendar.getInstance().get(Calendar.YEAR) - year + 1;
                    if (age > 0 && age < 120) {
                        mAge = age;
                    }
                }
            }
        }
    }

    private BluetoothAdapter mBluetoothAdapter;
    private boolean CONN = false;
    private long measuretime = 0;
    private Timer mTimerTextView = new Timer();
    private List<String> deviceList = new ArrayList<>();
    private String DEVICE_BRAND = "BT-RS100";
    private BluetoothDeviceOpration deviceOpration = null;

    /**
     * Starts a scan and posts a check for 3 seconds later. If mScan is still true at that point,
     * no device was reported, so the check stops the scan and calls initConnect again. This
     * repeats in 3-second windows until onLeScan clears mScan.
     */
    private void initConnect() {

        Loger.w("chin", "scan...");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mScan) {
                    mScan = false;
                    deviceOpration.stopScan();
                    initConnect();
                }
            }
        }, 3 * 1000);
        mScan = true;
        deviceOpration.startScan(mBlueScaleCallBack);
    }

    private boolean isFind;

    /**
     * Shows the connection-error toast when its 30-second message arrives. It is set to null after
     * a successful connection and in onDestroy.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //血压，体重计连接异常
            toastUtils.showErrorWithStatus(R.string.txt_body_fat_connect_exception);
        }
    };
    /**
     * Each message starts a fresh Times countdown. onConnectSuccess and the Reset button send it,
     * so both lead to userIsExist two seconds later.
     */
    private Handler aHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            new Times(2000, 1000).start();
        }
    };


    /**
     * Only onFinish does work: after the full 2000 ms it asks the scale whether mUserId exists.
     * The answer arrives in onUserIsExist.
     */
    private class Times extends CountDownTimer {
        public Times(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //检查用户是否已存在
            bluetoothOpration.userIsExist(mUserId);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    private Timer conTimes;
    private static String WeightAdress;
    /**
     * On any message it starts a Timer that, every 20 seconds from now on, clears the saved scale
     * address and starts a new scan from the timer thread. onConnectSuccess cancels this timer and
     * sets it to null.
     */
    private Handler conHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            conTimes = new Timer();
            conTimes.schedule(new TimerTask() {
                @Override
                public void run() {
                    SharedPreferences.Editor editor = BaseApplication.getSharedPreferences().edit();
                    editor.putString("scale", "");
                    editor.commit();
                    initConnect();
                }
            }, 0, 20 * 1000);
        }
    };
    private boolean mScan = false;
    private boolean connectFlag = false;
    /**
     * Of these callbacks, onUserIsExist, onCreateNewUser, onTestDataInfo and onConnectSuccess act;
     * the rest have empty bodies.
     */
    BluetoothOprationCallback BOcallback = new BluetoothOprationCallback() {
        @Override
        public void onWriteNumber(int ret) {
        }

        @Override
        public void onDeleteUser(int ret) {
        }

        @Override
        public void onUserIsExist(int ret) {
            // A result of 0 goes straight to selectUserScale with the current profile. Any other
            // value first registers the profile with createNewUser, and onCreateNewUser then
            // selects it.
            if (ret == 0) {
                bluetoothOpration.selectUserScale(mUserId, mHeight + "", mAge + "", mSexRyfit, "999");
            } else {
                bluetoothOpration.createNewUser(mUserId, mHeight + "", mAge + "", mSexRyfit);
            }
        }

        @Override
        public void onCreateNewUser(int ret) {
            // Only a result of 0 moves on to selectUserScale. Otherwise the flow stops here until
            // Reset sends aHandler again.
            if (ret == 0) {
                bluetoothOpration.selectUserScale(mUserId, mHeight + "", mAge + "", mSexRyfit, "999");
            }
        }

        @Override
        public void onZero(int ret) {
        }

        @Override
        public void onWeight(int i, double v) {

        }

        @Override
        public void onSelectUserScale(int ret) {
        }

        @Override
        public void onDeleteUserScale(int ret) {
        }

        @Override
        public void onSelectUserScale(List<TestDataInfo> testData) {
        }

        @Override
        public void onTestDataInfo(TestDataInfo testData) {
            if (testData != null) {
                // This timestamp becomes the measurement time that reportBodyweight uploads.
                measuretime = TimeUtil.getCurrentstamp();
                if (mTimerTextView != null) {
                    // Stops the ellipsis animation so the finished status text stays. A cancelled
                    // Timer cannot be scheduled again, which is why Reset creates a new one.
                    mTimerTextView.cancel();
                }
                if (handlerTextView != null) {
                    // Removes any ellipsis message already queued so it cannot edit the final
                    // status text.
                    handlerTextView.removeCallbacksAndMessages(null);
                }

                // The reading is stored locally before it is shown.
                SaveScaleDataPreferences.getInstance().writeScaleDataXml(ScaleConnActivity.this, testData.getWeight(),
                        testData.getBmi(),
                        testData.getBf(),
                        testData.getMuscle(),
                        testData.getWatrer(),
                        testData.getBone(),
                        testData.getBmr(),
                        testData.getTime());

                // The weight and BMI texts include a space, as in "70.5 kg" and "BMI: 22.1".
                // reportBodyweight splits on that space to take out the numbers.
                mIdTextViewKg.setText(testData.getWeight() + " kg");
                mIdTextViewBodyFatRatio.setText(testData.getBf());
                mIdTextViewBMI.setText("BMI: " + testData.getBmi());
                mIdTextViewMuscleRate.setText(testData.getMuscle());
                mIdTextViewWaterContent.setText(testData.getWatrer());
                mIdTextViewBone.setText(testData.getBone());
                mIdTextViewBasalMetabolism.setText(testData.getBmr());
                mIdTextViewConnect.setText(R.string.txt_scale_end);
                mLinearLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResetScaleParam(int ret) {
        }

        @Override
        public void onSelectAllUser(Context context, Intent intent, List<User> list) {
        }

        @Override
        public void onUpdateUser(int ret) {
        }

        @Override
        public void onGetUserInfo(User user) {
        }

        @Override
        public void onConnectSuccess(Context context, Intent intent) {
            Loger.d("chin", "connected");
            // Clearing connectFlag stops the 3-second reconnect check posted in onLeScan.
            connectFlag = false;
            // Cancels the 30-second failure toast. Setting the field to null makes the later
            // checks here and in onDestroy skip it.
            if (delayHandler != null) {
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler = null;
            }

            handlerTextView.sendEmptyMessage(CONNECT_SUCCESS);
            // Starts the 2-second countdown that leads to the user-profile step.
            aHandler.sendEmptyMessage(0);
            // Stops any periodic rescan that conHandler started.
            if (conTimes != null) {
                conTimes.cancel();
                conTimes = null;
            }
        }

        @Override
        public void onQuitPureGuestMode(int ret) {
        }

        @Override
        public void onDisconnected(Context context, Intent intent) {

        }

        @Override
        public void onPureGuestMode(int ret) {
        }

        @Override
        public void onReadNumber(String str) {
        }

        @Override
        public void onReadMacAddress(String str) {

        }
    };

    private Handler handlerTextView = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Adds one dot per tick. When the text already holds "...", splitting on it keeps
                // the part before the dots. For example, "Measuring..." goes back to "Measuring",
                // so a full cycle takes four ticks, or 2 seconds.
                case CONN_OR_MEATHURE:
                    // 循环显示末尾的省略号
                    if (mIdTextViewConnect != null && mIdTextViewConnect.getText() != null) {
                        String txtData = "";
                        txtData = mIdTextViewConnect.getText().toString();
                        if (txtData.contains("...")) {
                            String[] strs = txtData.split("\\.\\.\\.");
                            mIdTextViewConnect.setText(strs[0]);
                        } else {
                            mIdTextViewConnect.setText(txtData + ".");
                        }
                    } else {
                        // After the views are unbound, or when there is no text, the tick is
                        // ignored.
                        return;
                    }

                    break;
                case CONNECT_SUCCESS:
                    // Shows the success toast and switches the status text to "measuring". The
                    // ellipsis timer keeps animating that text.
                    IS_RECEIVE_DATA = true;
                    toastUtils.showSuccessWithStatus(getString(R.string.scale_conn_activity_bluetooth_connect_success));
                    mIdTextViewConnect.setText(getString(R.string.scale_conn_activity_measureing));
                    break;
                default:
                    break;
            }
        }
    };
    private Handler connectHandler;
    private Handler handler;

    private void initListener() {
        // Reset hides the results, writes zeros, restarts the animated status text, and runs the
        // profile step again so the scale sends a new reading.
        mIdTextViewResert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLinearLayout.setVisibility(View.INVISIBLE);
                IS_RECEIVE_DATA = true;
                mIdTextViewKg.setText(0 + "kg");
                mIdTextViewBodyFatRatio.setText(0 + "");
                mIdTextViewBMI.setText("BMI:" + 0);
                mIdTextViewMuscleRate.setText(0 + "");
                mIdTextViewWaterContent.setText(0 + "");
                mIdTextViewBone.setText(0 + "");
                mIdTextViewBasalMetabolism.setText(0 + "");


                mIdTextViewConnect.setText(getString(R.string.scale_conn_activity_measureing));

                // The old timer is cancelled and a new one created, because a cancelled
                // java.util.Timer cannot be scheduled again.
                if (mTimerTextView != null) {
                    mTimerTextView.cancel();
                }
                mTimerTextView = new Timer();
                mTimerTextView.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        handlerTextView.sendEmptyMessage(CONN_OR_MEATHURE);
                    }
                }, 0, 500);
                // Goes through Times again, so userIsExist is called two seconds later.
                aHandler.sendEmptyMessage(0);
            }
        });
        mIdTextViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportBodyweight();
            }
        });
    }

    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.app.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.app.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.app.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.app.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Returns whole years, lowering the year difference by one if this year's birthday has not
     * come yet. For example, if the birth day is the 10th of the current month and today is the
     * 9th, the result is one less than the year difference. A birth date in the future returns 0.
     */
    public static int getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();

        if (cal.getTime().before(birthDay)) {
            return 0;
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            } else {
                age--;
            }
        }
        return age;
    }

    BlueScaleCallBack mBlueScaleCallBack = new BlueScaleCallBack() {
        @Override
        public void onLeScan(final BluetoothDevice device, int i, byte[] bytes) {
            // Moves the work to the UI thread so the shared flags and handlers are only touched on
            // the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (device != null) {
                        // The first non-null device ends scanning. Clearing mScan keeps the
                        // pending 3-second check in initConnect from starting another scan.
                        mScan = false;

                        deviceOpration.stopScan();
                        isFind = true;

                        //保存秤地址
                        SharedPreferences.Editor editor = BaseApplication.getSharedPreferences().edit();
                        // Saves the device address and type under "scale" and "bluetype" in the
                        // application's shared preferences.
                        editor.putString("scale", device.getAddress());
                        editor.putInt("bluetype", device.getType());
                        editor.commit();
                        Loger.d("chin", "connect...");
                        device.getUuids();
                        // The device is kept in Constant.bluetoothDevice so the delayed retry
                        // below can reconnect to it.
                        Constant.bluetoothDevice = device;
                        bluetoothOpration.connect(device);
                        // If onConnectSuccess has not cleared connectFlag within 3 seconds, this
                        // disconnects and connects once more. The retry does not post another
                        // check.
                        connectHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (connectFlag) {
                                    Loger.d("chin", "connect....");
                                    connectFlag = false;
                                    bluetoothOpration.disconnect();
                                    bluetoothOpration.connect(Constant.bluetoothDevice);
                                }
                            }
                        }, 3 * 1000);
                        connectFlag = true;
                    }
                }
            });
        }
    };

    /**
     * 上传体重
     */
    private void reportBodyweight() {
        // Refuses to upload when the weight text is empty or the body-fat text is "0.0", and shows
        // the invalid-data toast instead.
        if (mIdTextViewKg.getText().toString().equals("")) {
            BaseApplication.showToast(getString(R.string.txt_body_fat_invalid_data));
            return;
        }
        if (mIdTextViewBodyFatRatio.getText().toString().equals("0.0")) {
            BaseApplication.showToast(getString(R.string.txt_body_fat_invalid_data));
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("muscle", mIdTextViewMuscleRate.getText().toString());
        map.put("water", mIdTextViewWaterContent.getText().toString());
        map.put("bone", mIdTextViewBone.getText().toString());
        map.put("Kcal", mIdTextViewBasalMetabolism.getText().toString());
        // Takes the text after the first space: "BMI: 22.1" gives "22.1".
        map.put("BMI", mIdTextViewBMI.getText().toString().split(" ")[1]);
        String weightText = mIdTextViewKg.getText().toString();
        // Element 0 is the number before the space: "70.5 kg" gives "70.5".
        String weightParts[] = weightText.split(" ");
        // Muscle, water, bone, Kcal and BMI are sent as one JSON object string. Weight and body
        // fat are sent as separate arguments.
        String params = new Gson().toJson(map);
        toastUtils.showProgress(R.string.txt_uploading);
        HealthController.getInstance()
                .reportBodyweight(this, "0", measuretime + "",
                        weightParts[0],
                        mIdTextViewBodyFatRatio.getText().toString(),
                        params, new RequestResultListener() {

                            @Override
                            public void onSuccess(String json) {
                                L.e("reportBloodSugar_Json===" + json);
                                // A "ret" of "0" counts as success. Any other value shows the
                                // server's "msg" text.
                                if ("0".equals(JsonUtil.parseString(json, "ret"))) {
                                    toastUtils.dismiss();
                                    toastUtils.showSuccessWithStatus(R.string.txt_upload_success);
                                    // Closes the screen one second after the success toast.
                                    // mHandler is null after onDestroy, so no close is scheduled
                                    // then.
                                    if (mHandler != null) {
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        }, 1000);
                                    }
                                } else {
                                    String messageStr = JsonUtil.parseString(json, "msg");
                                    toastUtils.showErrorWithStatus(messageStr);
                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                if (toastUtils != null) {
                                    toastUtils.showErrorWithStatus(R.string.txt_upload_failed);
                                }
                            }
                        });
    }

    private static final int CONNECT_SUCCESS = 100;
    /**
     * 连接或重新测量
     */
    private static final int CONN_OR_MEATHURE = 97;
    private static final int RESULT = 99;
    private static final long SCAN_PERIOD = 10000;
    /**
     * 权限请求码
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 98;

    /**
     * Below API 23, location permission is granted at install time, so the scan starts directly.
     * Otherwise, if the permission is missing, it is requested and the scan starts later in
     * doNext.
     */
    protected void checkBluetoothPermission() {
        //如果 API level 是大于等于 23(Android 6.0) 时
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否具有权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
            } else {
                //权限已被授予
                //开始搜索
                initConnect();
            }
        } else {
            //搜索
            initConnect();
        }
    }

    /**
     * 权限结果回调
     *
     * @param requestCode  请求码
     * @param permissions:权限数组
     * @param grantResults：请求结果数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    //跳转到设置中心
    protected void doNext(int requestCode, int[] grantResults) {
        // Only the location request code is handled. If permission is granted the scan starts; if
        // it is denied, Bluetooth settings open and no scan runs.
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //开始搜索
                initConnect();
            } else {
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes each handler's pending messages so no delayed work runs after the screen is
        // gone. Setting the fields to null makes the null checks elsewhere skip them.
        if (handlerTextView != null) {
            handlerTextView.removeCallbacksAndMessages(null);
            handlerTextView = null;
        }
        if (aHandler != null) {
            aHandler.removeCallbacksAndMessages(null);
            aHandler = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (connectHandler != null) {
            // connectHandler's pending retry is removed, but the field keeps its reference.
            connectHandler.removeCallbacksAndMessages(null);
        }
        // Stops the ellipsis timer. Any exception from cancel is only printed, so teardown goes
        // on.
        try {
            if (mTimerTextView != null) {
                mTimerTextView.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (deviceOpration != null) {
            // Teardown order: stop the scan, reset the scale parameters, unregister the callback, then disconnect
            // and release. This way no callbacks arrive during teardown.
            deviceOpration.stopScan();
            bluetoothOpration.resetScaleParam();
            bluetoothOpration.removeBluetoothOprationCallback(BOcallback);
            bluetoothOpration.disconnect();
            bluetoothOpration.onDestroy();
        }
        super.onDestroy();
    }

}
