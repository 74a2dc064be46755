package com.velrifen.jiaweishi.utils.cameralechange;

import com.velrifen.jiaweishi.utils.cameralechange.entity.ChannelInfo;

import java.util.List;

/**
 * Result of LeChangeInstance.getDevice: the channels of the device, or null when only the cache was refreshed.
 */
public interface GetDeviceCallBack {
    void onSuccess(List<ChannelInfo> list);

    void onFailed(String error);
}
