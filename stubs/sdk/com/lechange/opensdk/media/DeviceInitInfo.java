// Stand-in for the LeChange open SDK's LAN search result (com.lechange.opensdk.media.DeviceInitInfo).
package com.lechange.opensdk.media;

public class DeviceInitInfo {
    public String mDeviceId;
    public String mMac;
    public String mIp;
    /** 0 = no init needed, 1 = not initialised yet, 2 = initialised. */
    public int mStatus;
}
