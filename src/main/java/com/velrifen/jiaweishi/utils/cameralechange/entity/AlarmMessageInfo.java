/*
 * Holds one alarm message of a camera channel. The constructor sets every field once and the class
 * offers getters only, with no setters.
 */
package com.velrifen.jiaweishi.utils.cameralechange.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One alarm message of a LeChange channel, with its pictures.
 */
public class AlarmMessageInfo {
    private String alarmId;
    private String name;
    private String type;
    private String deviceId;
    private int channelId;
    private String deviceKey;
    private String thumbUrl;
    /**
     * Starts as an empty list, so getPicurlArray never returns null even when the constructor is
     * given null.
     */
    private List<String> picurlArray = new ArrayList<>();
    private String localDate;

    public AlarmMessageInfo(String alarmId, String name, String type, String deviceId, int channelId, String deviceKey,
                            String thumbUrl, List<String> picurlArray, String localDate) {
        this.alarmId = alarmId;
        this.name = name;
        this.type = type;
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.deviceKey = deviceKey;
        this.thumbUrl = thumbUrl;
        // A null argument keeps the empty default. A non-null list is stored by reference, not
        // copied, so later changes the caller makes to it show through this object.
        if (picurlArray != null) {
            this.picurlArray = picurlArray;
        }
        this.localDate = localDate;
    }

    public String getAlarmId() {
        return alarmId;
    }

    /** Alarm name as the device reports it (e.g. motion detected). */
    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getChannelId() {
        return channelId;
    }

    /** Picture key, may be null. */
    public String getDeviceKey() {
        return deviceKey;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /** Never null. */
    public List<String> getPicurlArray() {
        return picurlArray;
    }

    /** Device local time "yyyy-MM-dd HH:mm:ss". */
    public String getLocalDate() {
        return localDate;
    }
}
