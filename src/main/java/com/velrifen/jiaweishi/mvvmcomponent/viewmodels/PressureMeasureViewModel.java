/*
 * Drives a blood-pressure measurement screen. It finds a BLE device named "Bluetooth BP", turns
 * the device's raw result into systolic, diastolic and pulse values in a PressureMeasureModel, and
 * uploads the reading through HealthController. checkBLEPermission resolves the Bluetooth adapter
 * and then either asks navigation for Bluetooth or starts a Timer that begins a 60 s LE scan every
 * 61 s. The first matching device stops all scanning and goes to navigation.findTargetDevice.
 * updateResult and updateState publish through pressureModelData, so getPressureModelData must be
 * called first. Navigation must be set before checkBLEPermission, reStart or a scan hit.
 */
package com.velrifen.jiaweishi.mvvmcomponent.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.velrifen.jiaweishi.mvvmcomponent.models.PressureMeasureModel;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.PressureMeasureNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.utils.BLEDeviceUtil;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.health.HealthController;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PressureMeasureViewModel extends AndroidViewModel {

    private final static String TAG = "PressureMeasureViewModel";
    public PressureMeasureViewModel(@NonNull Application application) {
        super(application);

        // Field initializers run before this body, so measureModel already exists and starts in
        // state 1.
        measureModel.setState(1);
    }

    private PressureMeasureNavigation navigation;

    private BluetoothAdapter adapter;
    private MutableLiveData<PressureMeasureModel> pressureModelData;
    /**
     * new Handler() binds to the looper of the thread that builds the view model, and the
     * scan-stop runnable runs there.
     */
    private Handler scanHandler = new Handler();
    private boolean scanning;

    private Runnable scanRunnable;
    private Timer timer;

    /**
     * A scan window lasts 60000 ms while the timer fires every 61000 ms, so each window ends about
     * a second before the next one starts.
     */
    private static final int SCAN_PERIOD = 60000;

    private PressureMeasureModel measureModel = new PressureMeasureModel();

    public void setNavigation(PressureMeasureNavigation navigation) {
        this.navigation = navigation;
    }

    public MutableLiveData<PressureMeasureModel> getPressureModelData() {
        if (pressureModelData == null) {
            pressureModelData = new MutableLiveData<>();
            pressureModelData.setValue(measureModel);
        }
        return pressureModelData;
    }

    public void setPressureModelData(
            MutableLiveData<PressureMeasureModel> pressureModelData) {
        this.pressureModelData = pressureModelData;
    }

    /**
     * The adapter is resolved once and cached. A missing BluetoothManager reports
     * errStateCallback(1). A missing or disabled adapter calls noBLEPermission. Otherwise a new
     * scan cycle starts.
     */
    public void checkBLEPermission() {
        if (adapter == null) {
            BluetoothManager manager = (BluetoothManager) getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager == null) {
                navigation.errStateCallback(1);
                return;
            }
            adapter = manager.getAdapter();
        }
        if (adapter == null || !adapter.isEnabled()) {
            navigation.noBLEPermission();
        } else {
            startScanLeDevice();
        }
    }

    /**
     * The stop runnable is created once, so stopScanLeDevice can remove that same instance. With
     * true, the stop is scheduled SCAN_PERIOD later and the scan starts; with false, the scan
     * stops at once.
     */
    private void scanLeDevice(final boolean enable) {
        if (scanRunnable == null) {
            scanRunnable = new Runnable() {
                @Override
                public void run() {
                    scanning = false;
                    adapter.stopLeScan(leScanCallback);
                }
            };
        }
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            scanHandler.postDelayed(scanRunnable, SCAN_PERIOD);
            scanning = true;
            adapter.startLeScan(leScanCallback);
        } else {
            scanning = false;
            adapter.stopLeScan(leScanCallback);
        }
    }

    /**
     * Clears any earlier timer and scan first. The first scan starts with no delay and then
     * repeats every 61000 ms on the timer's own thread.
     */
    public void startScanLeDevice() {
        stopScanLeDevice();
        timer = new Timer("scan BLE Device Trigger");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                scanLeDevice(true);
            }
        }, 0, 61000);
    }

    /**
     * Each step is guarded, so calling this when nothing was started does nothing harmful. The
     * timer is cancelled, the pending stop runnable removed and discovery cancelled.
     */
    public void stopScanLeDevice() {
        if (timer != null) {
            timer.cancel();
        }
        if (scanning) {
            scanLeDevice(false);
        }
        if (scanHandler != null) {
            scanHandler.removeCallbacks(scanRunnable);
        }
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }

    /**
     * Devices with no name are ignored. The first device named "Bluetooth BP" stops the timer and
     * the scan before it is handed to navigation, so one hit ends the scan cycle.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device == null) return;
            if (device.getName() == null) return;
            Log.e(TAG, device.getName());
            if (!device.getName().equals("Bluetooth BP")) return;
            Log.e(TAG, new String(scanRecord));
            stopScanLeDevice();
            navigation.findTargetDevice(device);
        }
    };

    /**
     * Throws if navigation is unset. It reports status 1 on start, 0 when the reply's "ret" is
     * "0", 3 for any other "ret", and 2 on transport failure.
     */
    private void reportBloodPressure(String measureTime, String maxPressure, String minPressure, String pulse) {
        if (navigation == null) throw new NullPointerException("navigation");
        navigation.requestStatusCallback(0, 1);
        HealthController.getInstance().reportBloodpressure(getApplication(),
                "0",
                measureTime + "",
                maxPressure,
                minPressure,
                pulse,
                "",
                new RequestResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        if (navigation == null) return;
                        if ("0".equals(JsonUtil.parseString(result, "ret"))) {
                            if (navigation != null) {
                                navigation.requestStatusCallback(0, 0);
                            }
                        } else {
                            String errMsg = JsonUtil.parseString(result, "msg");
                            navigation.requestStatusCallback(0, 3);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        if (navigation == null) return;
                        navigation.requestStatusCallback(0, 2);
                    }
                }
        );
    }

    /**
     * Index 0 of the decoded array is stored as systolic, 1 as diastolic and 2 as pulse. setLevel
     * receives them in the order diastolic, systolic, pulse. Afterwards the model moves to state
     * 5.
     */
    public void updateResult(byte[] result) {
        int[] data = BLEDeviceUtil.getMeasureResult(result);

        measureModel.setSystolic(data[0]);
        measureModel.setDiastolic(data[1]);
        measureModel.setPulse(data[2]);
        measureModel.setLevel(data[1], data[0], data[2]);

        updateState(5);
    }

    /**
     * Rapid repeat taps are dropped by isFastClick. A measure time of 0 throws
     * IllegalArgumentException before any request is made.
     */
    public void saveResult() {
        if (TimeUtil.isFastClick()) return;
        if (measureModel.getMeasureTime() == 0) throw new IllegalArgumentException("measureTime=" + measureModel.getMeasureTime());
        reportBloodPressure(
                String.valueOf(measureModel.getMeasureTime()),
                String.valueOf(measureModel.getSystolic()),
                String.valueOf(measureModel.getDiastolic()),
                String.valueOf(measureModel.getPulse())
        );
    }

    public void reStart() {
        navigation.restartService();
    }

    @Override
    protected void onCleared() {
        stopScanLeDevice();
        super.onCleared();
    }

    /**
     * Uses setValue, so it must run on the main thread after getPressureModelData has created the
     * LiveData.
     */
    public void updateState(int state) {
        measureModel.setState(state);
        pressureModelData.setValue(measureModel);
    }
}
