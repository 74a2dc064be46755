/*
 * Bean extending BaseBean that stores one int type code for a floor heater, with a plain getter
 * and setter.
 */
package com.velrifen.jiaweishi.mvvmcomponent.beans;

public class FloorHeater extends BaseBean {

    /**
     * 表示显示哪一款地暖
     */
    private int heaterType;

    public int getHeaterType() {
        return heaterType;
    }

    public void setHeaterType(int heaterType) {
        this.heaterType = heaterType;
    }
}
