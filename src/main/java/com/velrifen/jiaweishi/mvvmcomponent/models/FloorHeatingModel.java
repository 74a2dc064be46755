/*
 * Flattens a device record into the fields a floor-heating screen reads: identity, on/off state,
 * set and actual temperatures, and extra heater and antifreeze values. The constructor is private,
 * so fromDevice is the only way to build one. fromDevice reads the record's status and property
 * parts, converts text temperatures to whole numbers and supplies placeholder values when the
 * status has none. equals and hashCode cover all twelve fields, so two models built from identical
 * records compare equal.
 */
package com.velrifen.jiaweishi.mvvmcomponent.models;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.waterClean.DeviceStatusValue;

import java.util.Objects;

public class FloorHeatingModel {

    private int keyId;
    private String name;
    private String type;
    private String addr;
    private int heaterType;
    private boolean state;
    private int setTemp;
    private int actTemp;
    private boolean antiFreezing;
    private int setHeaterTemp;
    private int setAntiTemp;
    private int actHeaterTemp;


    private FloorHeatingModel() {

    }

    /**
     * Needs the record's status and properties to be present. The key id text goes through
     * Integer.valueOf, which throws NumberFormatException on non-numeric text. Only the
     * FloorHeating type fills the heating fields; for every other type they keep their defaults of
     * 0 and false.
     */
    public static FloorHeatingModel fromDevice(@NonNull DeviceRelate deviceRelate) {
        FloorHeatingModel floorHeatingModel = new FloorHeatingModel();
        floorHeatingModel.setKeyId(Integer.valueOf(deviceRelate.getDeviceStatus().getKeyId()));
        floorHeatingModel.setName(deviceRelate.getDeviceProp().getName());
        floorHeatingModel.setType(deviceRelate.getDeviceStatus().getType());
        floorHeatingModel.setAddr(deviceRelate.getDeviceStatus().getAddr());
        if (deviceRelate.getDeviceStatus().getType().equals("FloorHeating")) {
            // A missing value is written back into the passed status through setValue, not only
            // used locally, so the caller's record carries the placeholder from then on.
            if (deviceRelate.getDeviceStatus().getValue() == null) {
                deviceRelate.getDeviceStatus().setValue(generateFalseValueOfDeviceStatus());
            }
            floorHeatingModel.setHeaterType(deviceRelate.getDeviceStatus().getValue().getHeaterType());
            // State counts as on only for the exact text 1; any other text, including 0, reads as
            // off.
            floorHeatingModel.setState(deviceRelate.getDeviceStatus().getValue().getState().equals("1"));
            if (!TextUtils.isEmpty(deviceRelate.getDeviceStatus().getValue().getSetTemp())) {
                // Temperatures arrive as text that may carry decimals. Parsing as double and
                // casting truncates toward zero, so 22.7 becomes 22. Null or empty text gives 0.
                floorHeatingModel.setSetTemp((int) Double.parseDouble(deviceRelate.getDeviceStatus().getValue().getSetTemp()));
            }else {
                floorHeatingModel.setSetTemp(0);
            }
            if (!TextUtils.isEmpty(deviceRelate.getDeviceStatus().getValue().getActTemp())) {
                floorHeatingModel.setActTemp((int) Double.parseDouble(deviceRelate.getDeviceStatus().getValue().getActTemp()));
            }else {
                floorHeatingModel.setActTemp(0);
            }
            // Heater type 1 skips the four extra values, leaving them at 0 and false. Any other
            // heater type copies them, and antifreeze is on only when its code is 1.
            if (deviceRelate.getDeviceStatus().getValue().getHeaterType() != 1) {
                floorHeatingModel.setAntiFreezing(deviceRelate.getDeviceStatus().getValue().getAntifreezing() == 1);
                floorHeatingModel.setSetHeaterTemp(deviceRelate.getDeviceStatus().getValue().getSetHeaterTemp());
                floorHeatingModel.setSetAntiTemp(deviceRelate.getDeviceStatus().getValue().getSetAntiTemp());
                floorHeatingModel.setActHeaterTemp(deviceRelate.getDeviceStatus().getValue().getActHeaterTemp());
            }
        } else if (deviceRelate.getDeviceStatus().getType().equals("LightAdjustPannel")) {

        }
        return floorHeatingModel;
    }


    /**
     * Placeholder value: heater type 0 and state 0, so the model reads as off, and every
     * temperature and the antifreeze code set to 5. Since antifreeze 5 is not 1, the resulting
     * model has antiFreezing false.
     */
    private static DeviceStatusValue generateFalseValueOfDeviceStatus() {
        DeviceStatusValue value = new DeviceStatusValue();
        value.setActHeaterTemp(5);
        value.setActTemp("5");
        value.setAntifreezing(5);
        value.setSetAntiTemp(5);
        value.setSetHeaterTemp(5);
        value.setHeaterType(0);
        value.setState("0");
        value.setSetTemp("5");
        return value;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHeaterType() {
        return heaterType;
    }

    public void setHeaterType(int heaterType) {
        this.heaterType = heaterType;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isAntiFreezing() {
        return antiFreezing;
    }

    public void setAntiFreezing(boolean antiFreezing) {
        this.antiFreezing = antiFreezing;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getSetHeaterTemp() {
        return setHeaterTemp;
    }

    public void setSetHeaterTemp(int setHeaterTemp) {
        this.setHeaterTemp = setHeaterTemp;
    }

    public int getSetTemp() {
        return setTemp;
    }

    public void setSetTemp(int setTemp) {
        this.setTemp = setTemp;
    }

    public int getSetAntiTemp() {
        return setAntiTemp;
    }

    public void setSetAntiTemp(int setAntiTemp) {
        this.setAntiTemp = setAntiTemp;
    }

    public int getActTemp() {
        return actTemp;
    }

    public void setActTemp(int actTemp) {
        this.actTemp = actTemp;
    }

    public int getActHeaterTemp() {
        return actHeaterTemp;
    }

    public void setActHeaterTemp(int actHeaterTemp) {
        this.actHeaterTemp = actHeaterTemp;
    }

    /**
     * Compares every field by value; the three strings go through Objects.equals, so null matches
     * null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FloorHeatingModel that = (FloorHeatingModel) o;
        return keyId == that.keyId &&
            heaterType == that.heaterType &&
            state == that.state &&
            setTemp == that.setTemp &&
            actTemp == that.actTemp &&
            antiFreezing == that.antiFreezing &&
            setHeaterTemp == that.setHeaterTemp &&
            setAntiTemp == that.setAntiTemp &&
            actHeaterTemp == that.actHeaterTemp &&
            Objects.equals(name, that.name) &&
            Objects.equals(type, that.type) &&
            Objects.equals(addr, that.addr);
    }

    /**
     * Hashes the same twelve fields that equals compares, so equal models always give equal
     * hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(keyId, name, type, addr, heaterType, state, setTemp, actTemp, antiFreezing, setHeaterTemp,
                            setAntiTemp, actHeaterTemp);
    }
}
