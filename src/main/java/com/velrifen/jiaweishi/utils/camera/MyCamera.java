package com.velrifen.jiaweishi.utils.camera;

import com.tutk.IOTC.Camera;

import java.util.UUID;

/**
 * A TUTK camera of the home with its name, login and a per-instance id (init() and SearchLAN() come
 * from the SDK's Camera).
 */
public class MyCamera extends Camera {

    /** Nickname of the device. */
    private final String name;
    private final String uid;
    private final String account;
    private final String password;
    private final String uuid = UUID.randomUUID().toString();
    private String brand;
    /** Last chosen audio mode: 0 off, 1 listen. */
    public int LastAudioMode;

    public MyCamera(String name, String uid, String account, String password) {
        this.name = name;
        this.uid = uid;
        this.account = account;
        this.password = password;
    }

    public void connect() {
        connect(uid);
    }

    public void start() {
        start(DEFAULT_AV_CHANNEL, account, password);
    }

    public String getUID() {
        return uid;
    }

    public String getUUID() {
        return uuid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
