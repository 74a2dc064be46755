/*
 * Gathers every value field a device status can carry into one flat object, so one type serves
 * lights, dimmers, floor heating and sockets; fields left unset read null or 0.
 */
package com.velrifen.jiaweishi.model.waterClean;

import java.io.Serializable;

/**
 * "value" of a device status: light/dimmer state and cold rate, floor-heating temperatures, socket I/P/U/energy.
 */
public class DeviceStatusValue implements Serializable {
    private String state;
    /**
     * A primitive int, so an unset rate reads 0 and cannot be told apart from a real 0.
     */
    private int coldRate;
    private int heaterType;
    /**
     * setTemp and actTemp are Strings while setHeaterTemp, setAntiTemp and actHeaterTemp are ints,
     * so the two groups need different handling when compared or shown.
     */
    private String setTemp;
    private String actTemp;
    private int antifreezing;
    /**
     * An int, so a fractional value cannot be stored here, unlike the text-based setTemp.
     */
    private int setHeaterTemp;
    private int setAntiTemp;
    private int actHeaterTemp;
    /**
     * These four fields have getters but no setters, unlike the fields above.
     */
    private String I;
    private String P;
    private String U;
    private String energy;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getColdRate() {
        return coldRate;
    }

    public void setColdRate(int coldRate) {
        this.coldRate = coldRate;
    }

    public int getHeaterType() {
        return heaterType;
    }

    public void setHeaterType(int heaterType) {
        this.heaterType = heaterType;
    }

    public String getSetTemp() {
        return setTemp;
    }

    public void setSetTemp(String setTemp) {
        this.setTemp = setTemp;
    }

    public String getActTemp() {
        return actTemp;
    }

    public void setActTemp(String actTemp) {
        this.actTemp = actTemp;
    }

    public int getAntifreezing() {
        return antifreezing;
    }

    public void setAntifreezing(int antifreezing) {
        this.antifreezing = antifreezing;
    }

    public int getSetHeaterTemp() {
        return setHeaterTemp;
    }

    public void setSetHeaterTemp(int setHeaterTemp) {
        this.setHeaterTemp = setHeaterTemp;
    }

    public int getSetAntiTemp() {
        return setAntiTemp;
    }

    public void setSetAntiTemp(int setAntiTemp) {
        this.setAntiTemp = setAntiTemp;
    }

    public int getActHeaterTemp() {
        return actHeaterTemp;
    }

    public void setActHeaterTemp(int actHeaterTemp) {
        this.actHeaterTemp = actHeaterTemp;
    }

    public String getI() {
        return I;
    }

    public String getP() {
        return P;
    }

    public String getU() {
        return U;
    }

    public String getEnergy() {
        return energy;
    }
}
