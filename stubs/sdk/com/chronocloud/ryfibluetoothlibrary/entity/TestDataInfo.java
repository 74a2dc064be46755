// Stand-in for the ryfit scale SDK's measurement entity: values as text (weight kg, BMI, body fat %,
// muscle %, water %, bone kg, BMR kcal, time "yyyy-MM-dd HH:mm:ss").
package com.chronocloud.ryfibluetoothlibrary.entity;

public class TestDataInfo {
    private final String weight;
    private final String bmi;
    private final String bf;
    private final String muscle;
    private final String watrer;
    private final String bone;
    private final String bmr;
    private final String time;

    public TestDataInfo(String weight, String bmi, String bf, String muscle, String water, String bone, String bmr, String time) {
        this.weight = weight;
        this.bmi = bmi;
        this.bf = bf;
        this.muscle = muscle;
        this.watrer = water;
        this.bone = bone;
        this.bmr = bmr;
        this.time = time;
    }

    public String getWeight() {
        return weight;
    }

    public String getBmi() {
        return bmi;
    }

    public String getBf() {
        return bf;
    }

    public String getMuscle() {
        return muscle;
    }

    public String getWatrer() {
        return watrer;
    }

    public String getBone() {
        return bone;
    }

    public String getBmr() {
        return bmr;
    }

    public String getTime() {
        return time;
    }
}
