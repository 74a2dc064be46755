// Stand-in for the ryfit scale SDK's connection and scale commands, with the scale itself emulated:
// connect reports success (by broadcast, as the SDK does) after a short delay, user profiles are kept in
// SharedPreferences "ryfit_scale_users", and selecting a user makes the scale measure: weight from the
// system property "jiaweishi.scale.weight" (kg, default 65.0), the rest worked out from it and the profile.
package com.chronocloud.ryfibluetoothlibrary;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.chronocloud.ryfibluetoothlibrary.entity.TestDataInfo;
import com.chronocloud.ryfibluetoothlibrary.listener.BluetoothOprationCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every reply is a Runnable posted to the main looper after a fixed delay, not an answer from a
 * device, so callbacks run on the main thread and read the connected flag when they run rather
 * than when the command was sent; a command issued before connect's 800 ms broadcast arrives
 * therefore answers -1.
 */
public class BluetoothOpration {
    public static final String ACTION_CONNECTED = "com.chronocloud.ryfibluetoothlibrary.ACTION_GATT_CONNECTED";
    public static final String ACTION_DISCONNECTED = "com.chronocloud.ryfibluetoothlibrary.ACTION_GATT_DISCONNECTED";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BluetoothOprationCallback> callbacks = new CopyOnWriteArrayList<>();
    private final SharedPreferences users;
    private boolean connected;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            boolean up = ACTION_CONNECTED.equals(intent.getAction());
            connected = up;
            for (BluetoothOprationCallback cb : callbacks) {
                if (up) {
                    cb.onConnectSuccess(ctx, intent);
                } else {
                    cb.onDisconnected(ctx, intent);
                }
            }
        }
    };

    public BluetoothOpration(Context context) {
        this.context = context.getApplicationContext();
        users = this.context.getSharedPreferences("ryfit_scale_users", Context.MODE_PRIVATE);
        IntentFilter filter = new IntentFilter(ACTION_CONNECTED);
        filter.addAction(ACTION_DISCONNECTED);
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
        registered = true;
    }

    public void addBluetoothOprationCallback(BluetoothOprationCallback cb) {
        if (!callbacks.contains(cb)) {
            callbacks.add(cb);
        }
    }

    public void removeBluetoothOprationCallback(BluetoothOprationCallback cb) {
        callbacks.remove(cb);
    }

    public void connect(final BluetoothDevice device) {
        if (device == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_CONNECTED).setPackage(context.getPackageName());
                intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
                context.sendBroadcast(intent);
            }
        }, 800);
    }

    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
        if (connected) {
            connected = false;
            context.sendBroadcast(new Intent(ACTION_DISCONNECTED).setPackage(context.getPackageName()));
        }
    }

    public void userIsExist(final String userId) {
        answer(new Runnable() {
            @Override
            public void run() {
                // The reply is -1 when not connected, 0 when a profile is stored under userId, and
                // 1 when none is.
                int ret = !connected ? -1 : users.contains(userId) ? 0 : 1;
                for (BluetoothOprationCallback cb : callbacks) {
                    cb.onUserIsExist(ret);
                }
            }
        }, 200);
    }

    public void createNewUser(final String userId, final String height, final String age, final String sex) {
        answer(new Runnable() {
            @Override
            public void run() {
                int ret = -1;
                if (connected) {
                    users.edit().putString(userId, height + "," + age + "," + sex).apply();
                    ret = 0;
                }
                for (BluetoothOprationCallback cb : callbacks) {
                    cb.onCreateNewUser(ret);
                }
            }
        }, 200);
    }

    /** Selects the profile for the next measurement, which the scale reports a moment later. */
    public void selectUserScale(final String userId, final String height, final String age, final String sex, String pin) {
        answer(new Runnable() {
            @Override
            public void run() {
                int ret = connected && users.contains(userId) ? 0 : -1;
                if (ret == 0) {
                    users.edit().putString(userId, height + "," + age + "," + sex).apply();
                }
                for (BluetoothOprationCallback cb : callbacks) {
                    cb.onSelectUserScale(ret);
                }
                if (ret == 0) {
                    answer(new Runnable() {
                        @Override
                        public void run() {
                            if (!connected) {
                                return;
                            }
                            // Height and age are parsed only here, so a non-numeric value throws
                            // on the main looper when the measurement runs, 1.5 s after selection
                            // succeeds; sex "01" counts as male.
                            TestDataInfo data = measure(Double.parseDouble(height), Integer.parseInt(age), "01".equals(sex));
                            for (BluetoothOprationCallback cb : callbacks) {
                                cb.onTestDataInfo(data);
                            }
                        }
                    }, 1500);
                }
            }
        }, 200);
    }

    public void resetScaleParam() {
        answer(new Runnable() {
            @Override
            public void run() {
                for (BluetoothOprationCallback cb : callbacks) {
                    cb.onResetScaleParam(connected ? 0 : -1);
                }
            }
        }, 200);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        callbacks.clear();
        if (registered) {
            registered = false;
            context.unregisterReceiver(receiver);
        }
    }

    private void answer(Runnable r, long delayMs) {
        handler.postDelayed(r, delayMs);
    }

    /** Body composition from weight, height, age and sex (BMI; Deurenberg body fat; Mifflin-St Jeor BMR). */
    private static TestDataInfo measure(double heightCm, int age, boolean male) {
        double weight = Double.parseDouble(System.getProperty("jiaweishi.scale.weight", "65.0"));
        double m = heightCm / 100;
        double bmi = weight / (m * m);
        double bf = Math.max(5, Math.min(60, 1.2 * bmi + 0.23 * age - 10.8 * (male ? 1 : 0) - 5.4));
        double lean = 100 - bf;
        double muscle = lean * (male ? 0.78 : 0.74);
        double water = lean * 0.73;
        double bone = weight * (male ? 0.045 : 0.04);
        double bmr = 10 * weight + 6.25 * heightCm - 5 * age + (male ? 5 : -161);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return new TestDataInfo(one(weight), one(bmi), one(bf), one(muscle), one(water), one(bone),
                String.valueOf(Math.round(bmr)), time);
    }

    private static String one(double v) {
        return String.format(Locale.US, "%.1f", v);
    }
}
