package com.velrifen.jiaweishi.utils.camera;

/**
 * One camera UID found on the LAN.
 */
public class SearchResult {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
