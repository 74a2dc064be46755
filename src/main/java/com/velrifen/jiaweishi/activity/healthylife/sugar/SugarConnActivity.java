/*
 * Connects to a blood-sugar meter over Bluetooth, shows each reading and uploads it. onCreate
 * registers mReceiver and starts the dot animation, then calls connect2BluetoothDevice, which
 * starts a ClientThread toward a matching device or falls back to discovery. ClientThread opens an
 * RFCOMM socket and starts ReadThread. ReadThread turns every read into a list of unsigned byte
 * values and posts it to handler, which decodes it with SugarConn on the main thread or restarts
 * the search after an ERROR message. The socket, device and thread fields are shared between these
 * threads, and onDestroy tears all of them down.
 */
package com.velrifen.jiaweishi.activity.healthylife.sugar;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.healthylife.tool.SaveSugarDataPreferences;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.health.HealthController;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.TimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.shake.bluetooth.conn.SugarConn;

public class SugarConnActivity extends BaseActivity {

    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final String DEVICE_BRAND = "UeUa-DM";
    /**
     * What handler's messages carry: ERROR comes from a failed connect in ClientThread and
     * restarts the search; CONN_OR_MEATHURE carries the bytes ReadThread received.
     */
    private static final int ERROR = 96;
    private static final int CONN_OR_MEATHURE = 97;

    @Bind(R.id.id_textViewConnect)
    TextView mIdTextViewConnect;
    @Bind(R.id.id_textViewDinnerBefore)
    TextView mIdTextViewDinnerBefore;
    @Bind(R.id.id_textViewDinnerAfter)
    TextView mIdTextViewDinnerAfter;
    @Bind(R.id.id_textViewValue)
    TextView mIdTextViewValue;
    @Bind(R.id.id_textViewSave)
    TextView mIdTextViewSave;
    @Bind(R.id.id_textViewResert)
    TextView mIdTextViewResert;
    @Bind(R.id.linearLayout)
    LinearLayout mLinearLayout;

    /**
     * Decoder that turns the list of received byte values into a result, which
     * getDataFromBluetoothDevice reads back as text.
     */
    private SugarConn conn;
    /**
     * Set from the current hour in initDate and changeTextViews, and sent as the meal slot in
     * reportBloodSugar.
     */
    private String isAfter;// 0 ： 早餐前,1 ： 早餐后,2 ： 午餐前,3 ： 午餐后,4 ： 晚餐前,5 ： 晚餐后
    private BluetoothAdapter mBtAdapter;
    private Set<BluetoothDevice> pairedDevices;
    /**
     * Written by ClientThread on its own thread and read on the main thread by mReceiver, the
     * reset button and shutdownClient.
     */
    private BluetoothSocket socket = null;
    /**
     * Set in the ClientThread constructor rather than in run, so the most recently built
     * ClientThread decides which device run connects to.
     */
    private BluetoothDevice device = null;
    private ReadThread mReadThread = null;
    private ClientThread mClientThread = null;
    /**
     * mReceiver ignores every broadcast unless this is 0.
     */
    public int isScan = 0;
    /**
     * Addresses of matching devices recorded so far. While it is empty, discovery is restarted
     * each time it finishes.
     */
    private List<String> mDevices = new ArrayList<>();

    /**
     * Which meal button is selected; changeTextViews maps it to an even (before) or odd (after)
     * isAfter code.
     */
    private boolean isDinnerBeforeClick = true;
    /**
     * Timestamp of the last finished reading, taken from TimeUtil. It stays 0 until a value
     * containing a dot arrives.
     */
    private long measuretime = 0;
    private Timer mTimerTextView = new Timer();  //文本显示计时器
    /**
     * Each message 291 appends a dot to the connect label, and text that already holds three dots
     * is cut back to the part before them. For example, "Connecting" goes to "Connecting.", then
     * "Connecting..", then "Connecting...", then back to "Connecting", one step per 500 ms tick.
     */
    private Handler handlerTextView = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                // A tick that arrives when there is no label or text does nothing.
                if (mIdTextViewConnect == null || mIdTextViewConnect.getText() == null)
                    return;
                String str = mIdTextViewConnect.getText().toString();

                StringBuilder temp = new StringBuilder(str).append(".");
                if (str.contains("...")) {
                    mIdTextViewConnect.setText(str.split("\\.\\.\\.")[0]);
                } else {
                    mIdTextViewConnect.setText(temp);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actrivity_sugarconn);
        // Views must be bound before initListener and connect2BluetoothDevice, because both use
        // the bound fields.
        ButterKnife.bind(this);
        initTopBar(getString(R.string.blood_sugar_device), null, true, false);

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();// 初始化本机蓝牙功能
        conn = new SugarConn();

        // initDate registers mReceiver before the connect attempt. That way the STATE_ON broadcast
        // that follows enable() inside connect2BluetoothDevice is caught and the connect is
        // retried.
        initDate();
        connect2BluetoothDevice();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The save/reset row stays hidden until getDataFromBluetoothDevice accepts a reading that
        // contains a decimal point.
        mLinearLayout.setVisibility(View.INVISIBLE);
    }

    private void initListener() {
        // The meal buttons change only the highlight and isAfter; the value already on screen is
        // kept.
        mIdTextViewDinnerBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDinnerBeforeClick = true;
                changeTextViews();

            }
        });

        mIdTextViewDinnerAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDinnerBeforeClick = false;
                changeTextViews();

            }
        });

        mIdTextViewResert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset hides the save row, reconnects only when there is no live socket, clears
                // the value and restarts the dot animation.
                mLinearLayout.setVisibility(View.INVISIBLE);
                if (socket == null || !socket.isConnected())
                    connect2BluetoothDevice();
                mIdTextViewValue.setText("");
                // A cancelled Timer cannot schedule new tasks, so a fresh one is created each
                // time.
                if (mTimerTextView != null) mTimerTextView.cancel();
                mTimerTextView = new Timer();
                mTimerTextView.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (handlerTextView != null) {
                            handlerTextView.sendEmptyMessage(291);
                        }
                    }
                }, 0, 500);
            }
        });

        mIdTextViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads the value currently shown, together with isAfter and measuretime.
                reportBloodSugar();
            }
        });

    }

    /**
     * 初始化数据 时间
     */
    private void initDate() {

        // Hour of day 0–23 picks the before-meal slot: below 10 gives "0", 10 to 15 gives "2", 16
        // to 23 gives "4".
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        Date nowDate = new Date();
        int nowTime = Integer.parseInt(formatter.format(nowDate));

        if (nowTime < 10) {
            isAfter = "0";
        } else if (nowTime >= 10 && nowTime < 16) {
            isAfter = "2";
        } else if (nowTime >= 16 && nowTime < 24) {
            isAfter = "4";
        }

        // mReceiver hears found devices, the end of discovery and adapter state changes; onDestroy
        // unregisters it.
        IntentFilter btFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        btFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        btFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        btFilter.addAction(BluetoothAdapter.EXTRA_CONNECTION_STATE);
        btFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, btFilter);

        // Starts the dot animation at once, repeating every 500 ms until a reading cancels the
        // timer or the screen closes.
        mTimerTextView.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handlerTextView != null) {
                    handlerTextView.sendEmptyMessage(291);
                }

            }
        }, 0, 500);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void changeTextViews() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        Date nowDate = new Date();
        // The hour is read again at click time, so the slot follows the clock at that moment. For
        // example, at 14 the before button sets "2" and the after button sets "3".
        int nowTime = Integer.parseInt(formatter.format(nowDate));

        if (isDinnerBeforeClick) {
            mIdTextViewDinnerBefore.setBackground(getResources().getDrawable(R.drawable.dinnerbefore));
            mIdTextViewDinnerBefore.setTextColor(getResources().getColor(R.color.white));
            mIdTextViewDinnerAfter.setBackground(null);
            mIdTextViewDinnerAfter.setTextColor(getResources().getColor(R.color.dinner));

            //判断是早餐前，还是 午餐前，还是 晚餐前
            if (nowTime < 10) {
                isAfter = "0";
            } else if (nowTime >= 10 && nowTime < 16) {
                isAfter = "2";
            } else if (nowTime >= 16 && nowTime < 24) {
                isAfter = "4";
            }
        } else {
            mIdTextViewDinnerAfter.setBackground(getResources().getDrawable(R.drawable.dinnerafter));
            mIdTextViewDinnerAfter.setTextColor(getResources().getColor(R.color.white));
            mIdTextViewDinnerBefore.setBackground(null);
            mIdTextViewDinnerBefore.setTextColor(getResources().getColor(R.color.dinner));
            //判断是早餐后，还是 午餐后，还是 晚餐后
            if (nowTime < 10) {
                isAfter = "1";
            } else if (nowTime >= 10 && nowTime < 16) {
                isAfter = "3";
            } else if (nowTime >= 16 && nowTime < 24) {
                isAfter = "5";
            }
        }

    }

    /**
     * Restarts discovery, then scans the bonded devices again. The first name match cancels
     * discovery and gets a ClientThread; without a match, results arrive through mReceiver's
     * ACTION_FOUND case.
     */
    private void getDevice() {
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        mBtAdapter.startDiscovery();

        pairedDevices = mBtAdapter.getBondedDevices();
        // If there are paired devices

        for (BluetoothDevice device : pairedDevices) {
            Log.d("SugarConn", "" + device.getName());
            if (!TextUtils.isEmpty(device.getName()) && device.getName().contains(DEVICE_BRAND)) {
                mDevices.add(device.getAddress());

                // 启动客户端连接线程
                if (mClientThread != null) {
                    mClientThread = null;
                }
                mClientThread = new ClientThread(device.getAddress());

                if (mBtAdapter.isDiscovering()) {
                    mBtAdapter.cancelDiscovery();
                }
                mClientThread.start();
                break;
            }
        }
    }

    /**
     * Turns Bluetooth on if it is off and waits for mReceiver to see it come on; otherwise connects
     * to the first bonded device whose name contains DEVICE_BRAND. Only when none matches does it
     * fall back to discovery. The ERROR
     * handler also calls this, so a failed connect restarts the whole search.
     */
    private void connect2BluetoothDevice() {
        // With no adapter nothing happens, and even the connect label is left unchanged.
        if (mBtAdapter == null) return;
        mIdTextViewConnect.setText(R.string.scale_conn_activity_connecting);
        // enable() returns before the adapter is on; mReceiver calls this method again once the
        // adapter reports STATE_ON.
        if (!mBtAdapter.isEnabled()){
            mBtAdapter.enable();
            return;
        }
        // If there are paired devices
        for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
            Log.d("SugarConn", "" + device.getName());
            if (!TextUtils.isEmpty(device.getName()) && device.getName().contains(DEVICE_BRAND)) {
                mDevices.add(device.getAddress());

                // 启动客户端连接线程
                mClientThread = new ClientThread(device.getAddress());

                if (mBtAdapter.isDiscovering()) {
                    mBtAdapter.cancelDiscovery();
                }
                mClientThread.start();

                return;
            }
        }
        // No bonded device matched, so the search continues through discovery.
        getDevice();
    }

    /**
     * 根据返回数据解析数据
     */
    private void getDataFromBluetoothDevice(Message msg) {
        // msg.obj is the list of unsigned byte values built by ReadThread.
        List list = (List) msg.obj;
        Object result = conn.getData(list);
        // builder is reused between messages, so it is emptied first and each result stands alone.
        builder.delete(0, builder.length());
        builder.append(result + "");
        L.d("SugarConnActivity getDataFromBluetoothDevice() " + builder.toString());
        // A result of -200 is treated as the meter being ready: discovery is stopped and a prompt
        // is shown instead of a value.
        if (builder.toString().equals("-200")) {
            mBtAdapter.cancelDiscovery();
            mIdTextViewValue.setText(R.string.txt_ready_accept_data);
            return;
        }
        try {
            mIdTextViewValue.setText(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
            mIdTextViewValue.setText("");
        }
        // Only a result containing a decimal point counts as a finished reading. For example,
        // "5.6" is stamped with the time, saved locally and timed, while "3" is only displayed.
        if (!builder.toString().contains(".")) return;
        mLinearLayout.setVisibility(View.VISIBLE);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        mIdTextViewConnect.setText(time);

        //存储当次血糖测量的信息到本地储存
        SaveSugarDataPreferences.getInstance().writeSugarDataXml(SugarConnActivity.this, builder.toString(), time);

        // Stopping the dot timer keeps it from overwriting the timestamp just written to the
        // connect label.
        if (mTimerTextView!=null)
            mTimerTextView.cancel();
        measuretime = TimeUtil.getCurrentstamp();
    }

    /**
     * Holds the last decoded result; it is used only on the main thread through handler.
     */
    StringBuilder builder = new StringBuilder();

    /**
     * 上传血糖检测信息
     */
    private void reportBloodSugar() {
        // An empty value view means nothing has been read, so nothing is sent.
        if (mIdTextViewValue.getText().toString().equals("")) {
            BaseApplication.showToast(getString(R.string.txt_scale_data_wrong));
            return;
        }
        toastUtils.showProgress(R.string.txt_uploading);
        // measuretime is sent as a decimal string and is 0 if no dotted reading has arrived yet.
        HealthController.getInstance().reportBloodSugar(SugarConnActivity.this, "0", isAfter, measuretime + "", mIdTextViewValue.getText().toString(), "",
                new RequestResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        L.e("reportBloodSugar_Json===" + result);
                        // The upload counts as successful when the ret field equals "0"; otherwise
                        // the server's msg text is shown.
                        if ("0".equals(JsonUtil.parseString(result, "ret"))) {
                            toastUtils.dismiss();
                            toastUtils.showSuccessWithStatus(R.string.txt_upload_success);
                        } else {
                            String msg = JsonUtil.parseString(result, "msg");
                            toastUtils.showErrorWithStatus(msg);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        if (toastUtils!=null)
                            toastUtils.showErrorWithStatus(R.string.txt_upload_failed);
                    }
                });
    }

    private class ClientThread extends Thread {

        /**
         * Resolves the address on the caller's thread and stores the device in the shared field
         * that run reads.
         */
        public ClientThread(String address) {
            device = mBtAdapter.getRemoteDevice(address);
        }

        @Override
        public void run() {
            try {
                // 创建一个Socket连接：只需要服务器在注册时的UUID号
                socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

                // 连接
                socket.connect();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIdTextViewConnect.setText(R.string.scale_conn_activity_measureing);
                    }
                });

                // 启动接受数据
                if (mReadThread != null) {
                    mReadThread = null;
                }
                mReadThread = new ReadThread();
                // Reading starts only after a successful connect, and ReadThread reads from the
                // same socket field.
                mReadThread.start();
            } catch (IOException e) {
                Log.e("connect", "", e);
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // Clearing socket makes later isConnected checks treat the link as absent. The
                // ERROR message then restarts the search on the main thread.
                socket = null;
                Message msg = new Message();
                msg.what = ERROR;
                // handler is null after onDestroy, so a connect that fails after the screen is
                // gone posts nothing.
                if (handler != null)
                    handler.sendMessage(msg);

            }
        }
    }

    /**
     * Main-thread end of both worker threads: connect failures and received data reach the UI only
     * through here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ERROR:
                    connect2BluetoothDevice();
                    break;
                case CONN_OR_MEATHURE:
                    getDataFromBluetoothDevice(msg);
                    break;
            }
        }
    };

    private class ReadThread extends Thread {
        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            int bytes;
            InputStream mmInStream = null;
            try {
                // If there is no input stream, the thread ends without reading.
                mmInStream = socket.getInputStream();
            } catch (IOException e1) {
                // no stream to read from or close
                return;
            }

            while (true) {
                try {
                    // Read from the InputStream
                    if ((bytes = mmInStream.read(buffer)) > 0) {
                        byte[] buf_data = new byte[bytes];
                        StringBuffer mstr = new StringBuffer();
                        //转换成有效数据，不是0-255这种
                        List list = new ArrayList();
                        for (int i = 0; i < bytes; i++) {
                            // The mask maps a signed byte to 0–255, so -1 becomes 255 before it
                            // reaches SugarConn.
                            int ah = buffer[i] & 0xff;      //转换为无符号值，不能再负数  原值转换传递过来
                            buf_data[i] = buffer[i];
                            list.add(ah);
                            mstr.append(ah + ",");
                        }
                        L.d("SugarConnActivity StringBuffer " + mstr.toString() + "+++++" + list.size());
                        Message msg = new Message();
                        msg.obj = list;
                        msg.what = CONN_OR_MEATHURE;
                        // Each read is posted as its own message, holding exactly the bytes that
                        // read returned.
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    // An IOException, such as the one thrown when the socket is closed, ends the
                    // loop, and the stream is then closed.
                    break;
                }
            }

            try {
                mmInStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            L.d("SugarConnActivity mReceiver action " + action);
            // Only the four action cases below do anything; any other action is just logged.
            if (isScan == 0) {
                switch (action) {
                    // When discovery finds a device
                    case BluetoothDevice.ACTION_FOUND:
                        // Get the BluetoothDevice object from the Intent
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                        // A device without a name cannot be matched against DEVICE_BRAND, so it is
                        // skipped.
                        if (StringUtil.isEmpty(device.getName())) {
                            L.d("SugarConnActivity " + device.getBondState() + "-----------" + device.getAddress());
                            return;
                        }
                        L.d("SugarConnActivity() " + device.getName() + "++++++" + device.getBondState() + "++++" + device.getAddress());
                        // A matching device is recorded and connected at once, with discovery
                        // cancelled first, just as on the bonded path.
                        if (device.getName().contains(DEVICE_BRAND)) {
                            L.d("SugarConnActivity() onReceive() " + device.getName() + "++++++" + device.getBondState() + "++++" + device.getAddress());
                            mDevices.add(device.getAddress());

                            // 启动客户端连接线程
                            if (mClientThread != null) {
                                mClientThread = null;
                            }
                            mClientThread = new ClientThread(device.getAddress());

                            if (mBtAdapter.isDiscovering()) {
                                mBtAdapter.cancelDiscovery();
                            }
                            mClientThread.start();
                        }
                        break;
                    case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                        //搜索完毕   没找到要连接的蓝牙
                        if (mDevices.size() <= 0) {
                            if (mBtAdapter.isDiscovering()) {
                                mBtAdapter.cancelDiscovery();
                            }
                            if (socket == null || !socket.isConnected())//判断是否已经连接 没有连接才启动搜索
                                mBtAdapter.startDiscovery();
                        }
                        break;
                    case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                        L.d("SugarConnActivity onReceive() BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED");
                        // Connection state changes are logged only; they do not change the
                        // connection.
                        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.ERROR);
                        if (state == BluetoothAdapter.STATE_CONNECTED) {
                            L.d("SugarConnActivity onReceive() BluetoothAdapter.STATE_CONNECTED");
                        }
                        if (state == BluetoothAdapter.STATE_DISCONNECTED) {
                            L.d("SugarConnActivity onReceive() BluetoothAdapter.STATE_DISCONNECTED");
                        }

                        break;
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        // When the adapter turns on after enable(), the connect is retried unless
                        // a socket is already connected.
                        if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON
                                && (socket == null || !socket.isConnected()))
                            connect2BluetoothDevice();
                        break;
                    case BluetoothAdapter.EXTRA_CONNECTION_STATE:
                        L.d("SugarConnActivity onReceive() BluetoothAdapter.EXTRA_CONNECTION_STATE");
                        break;
                }
            }
        }
    };

    /**
     * 关闭客户端
     */
    private void shutdownClient() {

        // The socket is closed last; that makes ReadThread's blocked read throw, so its loop
        // breaks and it exits.
        if (mClientThread != null) {
            mClientThread.interrupt();
            mClientThread = null;
        }
        if (mReadThread != null) {
            mReadThread.interrupt();
            mReadThread = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    @Override
    public void onDestroy() {

        // Matches the registerReceiver call in initDate.
        unregisterReceiver(mReceiver);
        if (mBtAdapter != null && mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        shutdownClient();
        if (handlerTextView != null) {
            handlerTextView.removeCallbacksAndMessages(null);
            // Timer tasks and ClientThread check these handlers for null, so work finishing after
            // destruction posts nothing.
            handlerTextView = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mTimerTextView!=null)
            mTimerTextView.cancel();
        super.onDestroy();
    }
}
