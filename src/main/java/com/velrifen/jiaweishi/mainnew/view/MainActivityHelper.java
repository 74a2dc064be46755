/*
 * Singleton that runs push and auto-start setup only when the main screen was reached from login
 * or the guide, as read from the HOW_TO_MAIN intent extra. pushToken connects to Huawei push on
 * EMUI devices; on others it reads the JPush registration id and sends it to the server through
 * updateToken. tipAutoStart shows a centred auto-start popup under the same condition.
 */
package com.velrifen.jiaweishi.mainnew.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import cn.jpush.android.api.JPushInterface;

import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.jpush.JpushController;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.Loger;
import com.velrifen.jiaweishi.view.popupWindow.AutoStartPopUpWindow;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.linsh.rom.ROM;
import com.linsh.rom.RomIdentifier;

public class MainActivityHelper {
    private static MainActivityHelper instance;

    private MainActivityHelper() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static MainActivityHelper getInstance() {
        if (instance == null) {
            synchronized (MainActivityHelper.class) {
                if (instance == null) {
                    instance = new MainActivityHelper();
                }
            }
        }
        return instance;
    }

    public void pushToken(Activity activity) {
        String mianIntent = activity.getIntent().getStringExtra("HOW_TO_MAIN");
        // && binds tighter than ||, so this reads "empty, or neither LOGIN_TO_MAIN nor
        // GUIDE_TO_MAIN", and in that case nothing happens. For example, GUIDE_TO_MAIN reaches the
        // else branch.
        if (TextUtils.isEmpty(mianIntent) || !mianIntent.equals("LOGIN_TO_MAIN") && !mianIntent.equals("GUIDE_TO_MAIN")) {

        } else {
            // On EMUI both handlers ignore their result codes, and no token is sent from this
            // method.
            if (RomIdentifier.getRomInfo(activity).getRom() == ROM.EMUI) {
                HMSAgent.connect(activity, new ConnectHandler() {
                    @Override
                    public void onConnect(int i) {

                    }
                });
                HMSAgent.Push.getToken(new GetTokenHandler() {
                    @Override
                    public void onResult(int i) {

                    }
                });
            } else {
                // An empty registration id returns without sending anything.
                String token = JPushInterface.getRegistrationID(activity);
                if (TextUtils.isEmpty(token)) {
                    return;
                } else {
                    updateToken(activity, token);
                }
            }
        }
    }

    public void tipAutoStart(Context context) {
        // The cast requires an Activity; any other Context throws ClassCastException.
        Activity activity = (Activity) context;
        String mianIntent = activity.getIntent().getStringExtra("HOW_TO_MAIN");
        if (TextUtils.isEmpty(mianIntent) || !mianIntent.equals("LOGIN_TO_MAIN") && !mianIntent.equals("GUIDE_TO_MAIN")) {

        } else {
            AutoStartPopUpWindow autoStartPopUpWindow = new AutoStartPopUpWindow(context);
            autoStartPopUpWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public void updateToken(Context mContext, String pushToken) {
        // The token is sent with the type "jpush". A reply whose ret field is "0" counts as
        // success, anything else is only logged, and request failures are ignored.
        JpushController.getInstance().updateToken(mContext, pushToken, "jpush", new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                String ret = JsonUtil.parseString(result, "ret");
                if ("0".equals(ret)) {
                    Loger.e("gl", "success");
                } else {
                    Loger.e("failed");
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }
}
