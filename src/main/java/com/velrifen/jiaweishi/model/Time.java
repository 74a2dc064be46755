/*
 * Holds one time value as text; the no-argument constructor leaves it null.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

public class Time implements Serializable {

    public Time() {
    }

    /** @param time epoch seconds as text */
    public Time(String time) {
        this.time = time;
    }

    /**
     * Kept as a String and never parsed here.
     */
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
