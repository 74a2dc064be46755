package com.velrifen.jiaweishi.utils.cameralechange.entity;

/**
 * One video channel of a LeChange device (an IPC has one, an NVR several).
 */
public class ChannelInfo {
    private String uuid;
    private String deviceCode;
    private String deviceCatalog;
    private int index;
    private String name;
    private boolean online;
    private String encryptKey;

    public ChannelInfo(String deviceCode, String deviceCatalog, int index, String name, boolean online, String encryptKey) {
        this.uuid = deviceCode + "_" + index;
        this.deviceCode = deviceCode;
        this.deviceCatalog = deviceCatalog;
        this.index = index;
        this.name = name;
        this.online = online;
        this.encryptKey = encryptKey;
    }

    public String getUuid() {
        return uuid;
    }

    /** Serial of the device (Device.getAddr()). */
    public String getDeviceCode() {
        return deviceCode;
    }

    /** "IPC" or "NVR". */
    public String getDeviceCatalog() {
        return deviceCatalog;
    }

    /** 0-based channel number. */
    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }

    /** Stream key; the device serial when the device sets none. */
    public String getEncryptKey() {
        return encryptKey == null || encryptKey.isEmpty() ? deviceCode : encryptKey;
    }
}
