/*
 * Turns a device record into what a light-adjusting panel shows: type, name, two addresses and a
 * nested Value holding a state code and two colour rates. The constructor is private, so
 * generateFromRelateDevice is the only builder. It copies the plain strings from the record's
 * status and derives Value from the status value. toString prints type, name, addr and value but
 * leaves out addrRaySense.
 */
package com.velrifen.jiaweishi.mvvmcomponent.models;

import com.velrifen.jiaweishi.model.DeviceRelate;

public class LightAdjustModel {


    private String type;

    private Value value;

    private String name;

    private String addr;

    private String addrRaySense;

    private LightAdjustModel() {

    }

    /**
     * The name is taken from the status part of the record, not from its properties. With no
     * status value, state becomes 6 and both rates stay 0. Otherwise state is parsed from text
     * with Integer.parseInt, which throws on empty or non-numeric text, and coldRate is copied.
     * warmRate is not set here, so it stays 0.
     */
    public static LightAdjustModel generateFromRelateDevice(DeviceRelate deviceRelate) {
        LightAdjustModel lightAdjustModel = new LightAdjustModel();
        lightAdjustModel.setAddr(deviceRelate.getDeviceStatus().getAddr());
        lightAdjustModel.setName(deviceRelate.getDeviceStatus().getName());
        lightAdjustModel.setType(deviceRelate.getDeviceStatus().getType());
        LightAdjustModel.Value value = new Value();
        if (deviceRelate.getDeviceStatus().getValue() == null) {
            value.setState(6);
        } else {
            value.setState(Integer.parseInt(deviceRelate.getDeviceStatus().getValue().getState()));
            value.setColdRate(deviceRelate.getDeviceStatus().getValue().getColdRate());
        }
        lightAdjustModel.setValue(value);
        lightAdjustModel.setAddrRaySense(deviceRelate.getDeviceStatus().getAddrRaySense());
        return lightAdjustModel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public Value getValue() {
        return value;
    }

    public void setValue(Value value) {
        this.value = value;
    }

    public String getAddrRaySense() {
        return addrRaySense;
    }

    public void setAddrRaySense(String addrRaySense) {
        this.addrRaySense = addrRaySense;
    }

    @Override
    public String toString() {
        return "LightAdjustModel{" +
            "type='" + type + '\'' +
            ", name='" + name + '\'' +
            ", addr='" + addr + '\'' +
            ", value=" + value +
            '}';
    }

    /**
     * Holds the panel's state code and two integer rates, all defaulting to 0 until set.
     */
    public static class Value {

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        private int state;
        private int coldRate;
        private int warmRate;

        public int getColdRate() {
            return coldRate;
        }

        public void setColdRate(int coldRate) {
            this.coldRate = coldRate;
        }

        public int getWarmRate() {
            return warmRate;
        }

        public void setWarmRate(int warmRate) {
            this.warmRate = warmRate;
        }

        @Override
        public String toString() {
            return "Value{" +
                "state=" + state +
                ", coldRate=" + coldRate +
                ", warmRate=" + warmRate +
                '}';
        }
    }
}
