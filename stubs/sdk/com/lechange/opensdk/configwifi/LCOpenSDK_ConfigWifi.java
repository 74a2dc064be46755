// Stand-in for the LeChange open SDK Wi-Fi configuration (SmartConfig / sound wave broadcast of the
// network credentials to a camera). Nothing is sent; start checks its input and both log.
package com.lechange.opensdk.configwifi;

import android.text.TextUtils;
import android.util.Log;

import com.lechange.common.configwifi.LCSmartConfig;

public class LCOpenSDK_ConfigWifi {
    public static int configWifiStart(String deviceId, String ssid, String pwd, String capabilities,
                                      LCSmartConfig.ConfigType type, boolean isSC, int voiceFreq, int txMode) {
        if (TextUtils.isEmpty(ssid)) {
            return -1;
        }
        Log.d("LCOpenSDK", "configWifiStart " + deviceId + " ssid " + ssid + " " + capabilities + " freq " + voiceFreq + " mode " + txMode);
        return 0;
    }

    public static int configWifiStop() {
        Log.d("LCOpenSDK", "configWifiStop");
        return 0;
    }
}
