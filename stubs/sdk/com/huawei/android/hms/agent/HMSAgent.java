// Stand-in for the Huawei HMS agent: init, connect and the push token request, each answered on
// the main thread with a result code. No HMS service exists here, so connect and getToken report
// HMS_NOT_READY unless init ran first, then SUCCESS.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    private static final int SUCCESS = 0;
    private static final int HMS_NOT_READY = -1000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;
    private static boolean connected;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        if (app == null) {
            return false;
        }
        application = app;
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        final int result = application == null ? HMS_NOT_READY : SUCCESS;
        connected = result == SUCCESS;
        if (handler != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    handler.onConnect(result);
                }
            });
        }
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(final GetTokenHandler handler) {
            final int result = connected ? SUCCESS : HMS_NOT_READY;
            if (handler != null) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResult(result);
                    }
                });
            }
        }
    }
}
