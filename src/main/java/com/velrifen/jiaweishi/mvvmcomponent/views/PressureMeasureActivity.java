/*
 * Runs a pressure measurement with a Bluetooth LE device. The view model checks Bluetooth and
 * scans, then findTargetDevice binds BlueToothLeService for the device it found. GATT broadcasts
 * caught by the registered receiver come back through the BLEDataCallback methods. Once services
 * are discovered, a Timer resends a start command every 500 ms until the device answers, and
 * onGATTDataAvailable sorts each reply to stop the timer, show a value or move the view model to
 * another state. The timer and service fields are used from both the timer thread and the main
 * thread, and onDestroy releases the receiver, timer, scan and binding.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.databinding.ActivityPressureMeasureBinding;
import com.velrifen.jiaweishi.mvvmcomponent.broadcasts.BLEBroadCastReceiver;
import com.velrifen.jiaweishi.mvvmcomponent.broadcasts.BLEDataCallback;
import com.velrifen.jiaweishi.mvvmcomponent.models.PressureMeasureModel;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.AlertDialogNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.PressureMeasureNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.services.BlueToothLeService;
import com.velrifen.jiaweishi.mvvmcomponent.utils.BLEDeviceUtil;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.PressureMeasureViewModel;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class PressureMeasureActivity extends BaseActivity implements PressureMeasureNavigation, AlertDialogNavigation, BLEDataCallback {
    private static final String TAG = "PressureMeasureActivity";
    /**
     * Request code that noBLEPermission passes to startActivityForResult and that onActivityResult
     * matches to handle the user's answer.
     */
    private static final int REQUEST_ENABLE_BT = 100;
    /**
     * Extra key under which findTargetDevice puts the device into the service intent; it is also
     * the message of the exception thrown for a null device.
     */
    public static final String BLE_DEVICE = "device";

    /**
     * Created once for the refused-Bluetooth dialog (flag 3) and replaced by a new one on each
     * intercepted back press (flag 4); the click handlers dismiss whichever instance is current.
     */
    private AlertDialogFragment alertDialogFragment;
    private ActivityPressureMeasureBinding binding;
    private PressureMeasureViewModel viewModel;
    /**
     * The one repeating command sender, or null when no command loop runs; sendBPCommand and
     * stopBPMeasure keep it that way.
     */
    private Timer timer;
    /**
     * Set only between onServiceConnected and a disconnect or unbind; the timer task reads it off
     * the main thread and checks it for null on every tick.
     */
    private BlueToothLeService blueToothLeService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(TAG, "Service connected");
            // The cast only works for the binder that BlueToothLeService returns.
            blueToothLeService = ((BlueToothLeService.SakaBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "Service disconnected");
            // Clearing it makes the timer task and sendShutDownCommand skip sending and makes
            // onDestroy skip unbinding.
            blueToothLeService = null;
        }
    };
    private BLEBroadCastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pressure_measure);
        initData();
        initTopBar(getString(R.string.blood_press), null, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK scanning starts; a refusal shows the flag-3 dialog, whose confirm re-runs
        // the permission check and whose cancel closes the screen.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                viewModel.startScanLeDevice();
            } else {
                if (null == alertDialogFragment) {
                    alertDialogFragment = AlertDialogFragment.newInstance(3, "");
                }
                alertDialogFragment.show(getSupportFragmentManager(), "ble");
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            receiver.setBleDataCallback(null);
            unregisterReceiver(receiver);
        }

        // The timer is cancelled before the service is unbound, so no tick sends through a service
        // being released.
        stopBPMeasure();
        if (viewModel != null) {
            viewModel.stopScanLeDevice();
        }
        if (blueToothLeService != null) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    /**
     * The receiver and the navigation are set up before checkBLEPermission, because that check may
     * call back into noBLEPermission or, after a scan, findTargetDevice.
     */
    private void initData() {
        receiver = new BLEBroadCastReceiver();
        receiver.setBleDataCallback(this);
        registerReceiver(receiver, makeGattUpdateIntentFilter());
        viewModel = ViewModelProviders.of(this).get(PressureMeasureViewModel.class);
        viewModel.setNavigation(this);
        binding.setViewModel(viewModel);
        viewModel.checkBLEPermission();
        // Rebinding the whole view model and executing pending bindings makes the layout show each
        // model change at once instead of on the next frame.
        viewModel.getPressureModelData().observe(this, new Observer<PressureMeasureModel>() {
            @Override
            public void onChanged(@Nullable PressureMeasureModel pressureMeasureModel) {
                binding.setViewModel(viewModel);
                binding.executePendingBindings();
            }
        });
    }

    /**
     * Handles a BLE error state.
     *
     * @param errState If is supporting ble or not.
     */
    @Override
    public void errStateCallback(int errState) {
        // Only errState 1 gives a message; any other value is ignored.
        if (errState == 1) {
            toastUtils.showErrorWithStatus(R.string.txt_nonsupport_bluetooth);
        }
    }

    /**
     * If does not have ble permission, request it in this method.
     */
    @Override
    public void noBLEPermission() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * Start measuring and connect ble device.
     */
    @Override
    public void findTargetDevice(BluetoothDevice device) {
        // BIND_AUTO_CREATE starts the service if it is not running; state 2 is set right away,
        // before any connection exists.
        if (device == null) {
            throw new NullPointerException(BLE_DEVICE);
        }
        Intent gattServiceIntent = new Intent(PressureMeasureActivity.this, BlueToothLeService.class);
        gattServiceIntent.putExtra(BLE_DEVICE, device);
        bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
        viewModel.updateState(2);
    }

    /**
     * AlertDialogFragment cancel clicked.
     */
    @Override
    public void onClickLeft(int flag) {
        // Any flag both closes the dialog and finishes the screen.
        alertDialogFragment.dismiss();
        finish();
    }

    /**
     * AlertDialogFragment confirm clicked.
     */
    @Override
    public void onClickRight(int flag) {
        // Flag 3 rechecks Bluetooth after a refusal; flag 4 sends the shutdown command after back
        // was pressed mid-measurement; the dismiss below runs for every flag, including unknown
        // ones.
        switch (flag) {
            case 3:
                viewModel.checkBLEPermission();
                break;
            case 4:
                alertDialogFragment.dismiss();
                sendShutDownCommand();
                break;
        }
        alertDialogFragment.dismiss();
    }

    /**
     * BLE Gatt connect successfully.
     */
    @Override
    public void onGATTConnected(Context context, Intent intent) {
        Log.e(TAG, "onGATTConnected");
    }

    /**
     * BLE Gatt  service is discovered.
     */
    @Override
    public void onGATTServiceDiscovered(Context context, Intent intent) {
        Log.e(TAG, "onGATTServiceDiscovered");
        // Discovery is what starts the command loop, and state 3 marks it as in progress for
        // onBackPressed.
        startBPMeasure();
        viewModel.updateState(3);
    }

    /**
     * Receive measure result feedback command.
     */
    @Override
    public void onGATTDataAvailable(Context context, Intent intent) {
        // A reply without this extra is dropped.
        byte[] data = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
        if (data == null) {
            return;
        }
        Log.e(TAG, "scale" + Arrays.toString(data));

        // Each recognised reply stops the resend timer because the device has answered; ILLEGAL
        // returns without stopping it, so resending goes on.
        switch (BLEDeviceUtil.isBPPressure(data)) {
            case ILLEGAL:
                return;
            case MEASURE_START_BACK:
                stopBPMeasure();
                // State 4 is the second state that onBackPressed treats as a measurement in
                // progress.
                viewModel.updateState(4);
                break;
            case MEASURE_PRESSURE_BACK:
                stopBPMeasure();
                // The running pressure goes straight to the text view; the model is not updated.
                binding.idTextViewValue.setText("" + BLEDeviceUtil.getPressure(data));
                break;
            case MEASURE_RESULT_BACK:
                stopBPMeasure();
                Log.e(TAG, "scale end =" + Arrays.toString(data));
                // updateResult fills the model from the raw bytes first, so the pulse read back on
                // the next line is the new one; this needs the LiveData value to be non-null.
                viewModel.updateResult(data);
                binding.idTextViewValue.setText("" + viewModel.getPressureModelData().getValue().getPulse());
                break;

            // The three error cases share the same handling: stop, toast, state 6; they differ
            // only in the message.
            case MEASURE_ERR_EEPROM://EEPROM是数据存储器，数据存储非易失器件异常
                stopBPMeasure();
                toastUtils.showErrorWithStatus(R.string.txt_blood_pressure_error);
                viewModel.updateState(6);
                break;
            case MEASURE_ERR_OPERATION:
                stopBPMeasure();
                toastUtils.showErrorWithStatus(R.string.txt_blood_pressure_error);
                viewModel.updateState(6);
                break;
            case MEASURE_LOW_BATTERY://电量过低
                stopBPMeasure();
                toastUtils.showErrorWithStatus(R.string.txt_power_shortage);
                viewModel.updateState(6);
                break;
            // The device turning off only stops the timer; the state is left as it was.
            case MEASURE_OFF:
                stopBPMeasure();
                break;
        }
    }

    /**
     * BLE Gatt disconnected.
     */
    @Override
    public void onGATTDisconnected(Context context, Intent intent) {

        Log.e(TAG, "onGATTDisconnected");
        // Only a toast: the timer, the binding and the state are left as they are.
        toastUtils.showErrorWithStatus(R.string.txt_blood_pressure_disconnect);

    }

    /**
     * Filter for ACTION_GATT_CONNECTED, ACTION_GATT_DISCONNECTED,
     * ACTION_GATT_SERVICES_DISCOVERED and ACTION_DATA_AVAILABLE.
     */
    public IntentFilter makeGattUpdateIntentFilter() {
        // The receiver registered with this filter gets only these four actions, so they must be
        // the same strings the service broadcasts.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * 演示了开启循环定时器重复发送命令的过程
     */
    private void startBPMeasure() {
        // Fixed command bytes sent through sendBPCommand's repeating timer.
        sendBPCommand((byte) -6, (byte) 5);
    }

    private void sendBPCommand(final byte dataName, final byte cmdCmd) {
        // A timer still running from an earlier call is cancelled first, so only one sends and
        // stopBPMeasure can always stop it.
        stopBPMeasure();
        timer = new Timer("start bp measure");
        // A one-element array gives the anonymous task a counter it can change, since captured
        // locals must be effectively final.
        final int[] count = {0};
        // First send after 1000 ms, then every 500 ms, so the fifth and last attempt goes out at
        // 1000 + 4 × 500 = 3000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e(TAG, "begin command" + count[0]);
                if (blueToothLeService != null) {
                    // A tick with no bound service sends nothing but still counts toward the five
                    // attempts.
                    blueToothLeService.sendData(BLEDeviceUtil.BPData(dataName, cmdCmd));
                }
                count[0]++;
                // After five unanswered sends, give up: drop the GATT link, unbind and go back to
                // the permission check to scan again, on the main thread like every other use of
                // the service and the screen.
                if (count[0] == 5) {
                    // This stops only the task; the timer field stays non-null until stopBPMeasure
                    // runs.
                    cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (toastUtils != null) {
                                toastUtils.showInfoWithStatus(R.string.txt_blood_pressure_error);
                            }
                            if (blueToothLeService != null) {
                                blueToothLeService.disConnectGATT();
                                unbindService(serviceConnection);
                                blueToothLeService = null;
                            }
                            viewModel.checkBLEPermission();
                        }
                    });
                }
            }
        }, 1000, 500);
    }

    /**
     * 停止循环定时发发送命令
     */
    private void stopBPMeasure() {
        // The null check lets it be called at any point, including onDestroy before any
        // measurement or twice in a row.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void restartService() {
        // A disconnected state is warned about, but the start command is sent anyway.
        if (blueToothLeService == null || blueToothLeService.getConnectionState() == BLEDeviceUtil.STATE_DISCONNECTED) {
            toastUtils.showErrorWithStatus(R.string.txt_blood_pressure_disconnect);
        }
        startBPMeasure();
    }

    @Override
    public void requestStatusCallback(int flag, int status) {
        // Status 0 dismisses progress, shows success and leaves the screen; 1 shows progress; 2
        // and 3 give the same failure message; other values do nothing.
        switch (status) {
            case 0:
                toastUtils.dismiss();
                toastUtils.showSuccessWithStatus(R.string.txt_upload_success);
                finish();
                break;
            case 1:
                toastUtils.showProgress(R.string.txt_uploading);
                break;
            case 2:
                toastUtils.showErrorWithStatus(R.string.txt_upload_failed);
                break;
            case 3:
                toastUtils.showErrorWithStatus(R.string.txt_upload_failed);
                break;
        }
    }

    /**
     * 退出
     */
    @Override
    public void finish() {
        super.finish();
        // Every finish, including from the dialog and after upload success, gets the same
        // slide-out animation.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    public void onBackPressed() {
        // Back is held while the state is 3 or 4 and the flag-4 dialog is shown instead; the read
        // assumes the model value is non-null.
        if (viewModel.getPressureModelData().getValue().getState() != 4 &&
                viewModel.getPressureModelData().getValue().getState() != 3) {
            super.onBackPressed();
        } else {
            Log.e(TAG, "incomplete scale");
            alertDialogFragment = AlertDialogFragment.newInstance(4, null);
            alertDialogFragment.show(getSupportFragmentManager(), "measure");
        }
    }

    private void sendShutDownCommand() {
        // The shutdown command is sent five times back to back with no delay between sends, and
        // not at all when no service is bound.
        for (int i = 0; i < 5; i++) {
            if (blueToothLeService != null) {
                blueToothLeService.sendData(BLEDeviceUtil.BPData((byte) -2, (byte) 6));
            }
        }
    }
}
