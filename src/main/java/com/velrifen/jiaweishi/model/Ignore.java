/*
 * Holds one marker per channel, ign1 to ign4, for up to four channels of a light.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

/**
 * Channels of a multi-channel light that a mode drives: "0" = included, null = left alone.
 */
public class Ignore implements Serializable {
    /**
     * Null by default, so a fresh instance leaves all four channels alone under the class rule;
     * each channel is set on its own.
     */
    private String ign1;
    private String ign2;
    private String ign3;
    private String ign4;

    public String getIgn1() {
        return ign1;
    }

    public void setIgn1(String ign1) {
        this.ign1 = ign1;
    }

    public String getIgn2() {
        return ign2;
    }

    public void setIgn2(String ign2) {
        this.ign2 = ign2;
    }

    public String getIgn3() {
        return ign3;
    }

    public void setIgn3(String ign3) {
        this.ign3 = ign3;
    }

    public String getIgn4() {
        return ign4;
    }

    public void setIgn4(String ign4) {
        this.ign4 = ign4;
    }
}
