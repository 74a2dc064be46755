// Stand-in for the LeChange SDK's smart-config types (com.lechange.common.configwifi.LCSmartConfig).
package com.lechange.common.configwifi;

public class LCSmartConfig {
    public enum ConfigType {
        LCConfigWifi_Type_ALL
    }
}
