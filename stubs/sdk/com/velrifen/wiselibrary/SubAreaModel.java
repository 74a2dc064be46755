// Stand-in for the music client library's zone state: zone number (0-based), on/off and volume
// (0..15). setSubAreaModel applies a button to it and gives the SET_SUBAREA_CONTROL argument.
package com.velrifen.wiselibrary;

public class SubAreaModel {
    public static final int MAX_VOLUME = 15;
    /** Buttons of setSubAreaModel. */
    public static final int VOLUME_UP = 1;
    public static final int VOLUME_DOWN = 2;
    public static final int SWITCH = 3;

    private int subArea;
    private boolean on;
    private int volume;

    public SubAreaModel() {
    }

    public SubAreaModel(int subArea, boolean on, int volume) {
        this.subArea = subArea;
        this.on = on;
        this.volume = volume;
    }

    public int getSubArea() {
        return subArea;
    }

    public boolean isOn() {
        return on;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Applies button 1 (volume up), 2 (volume down) or 3 (on/off) and returns the command argument
     * for the new state, or "" when nothing changes (volume at its limit, unknown button).
     */
    public String setSubAreaModel(int status) {
        switch (status) {
            case VOLUME_UP:
                if (volume >= MAX_VOLUME) {
                    return "";
                }
                volume++;
                break;
            case VOLUME_DOWN:
                if (volume <= 0) {
                    return "";
                }
                volume--;
                break;
            case SWITCH:
                on = !on;
                break;
            default:
                return "";
        }
        return WiseProtocol.encodeSubArea(this);
    }

    @Override
    public String toString() {
        return "SubAreaModel{subArea=" + subArea + ", on=" + on + ", volume=" + volume + '}';
    }
}
