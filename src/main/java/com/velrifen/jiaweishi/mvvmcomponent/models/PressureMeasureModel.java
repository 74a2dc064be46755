/*
 * Carries one blood-pressure reading and the meter's progress for display: pulse, systolic and
 * diastolic values, their level codes, time fields and a status text. Setting state stores the
 * code and also rewrites the status text and the measurement timestamp. setLevel sorts a reading
 * into pressure and pulse levels. The two value strings are rebuilt from the current numbers on
 * every read, so a value passed to setStrSys or setStrDia lasts only until the next getter call.
 */
package com.velrifen.jiaweishi.mvvmcomponent.models;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.healthylife.tool.DealWithValues;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.TimeUtil;

public class PressureMeasureModel {

    //血压测量模式
    private String showState;
    private int pulse; //心率值
    private int systolic;  //Sys
    private int diastolic; //Dia
    private int pressureLevel;
    private int pulseLevel;
    private String time;  //日期
    private long measureTime;  //时间戳
    private int state; //血压计状态
    private String strSys;//最终显示的高压值
    private String strDia;//最终显示的低压值


    public String getShowState() {
        return showState;
    }

    public void setShowState(String showState) {
        this.showState = showState;
    }

    public int getState() {
        return state;
    }

    /**
     * Codes 1 to 4 reset measureTime to 0 and pick a progress text. Codes 5 and 6 stamp
     * measureTime with the current time from TimeUtil. Any other code changes only the stored
     * state and leaves showState and measureTime as they were.
     */
    public void setState(int state) {
        this.state = state;

        switch (state) {
            case 1:
                measureTime = 0;
                showState = StringUtil.getString(R.string.txt_scan_device);
                break;
            case 2:
                measureTime = 0;
                showState = StringUtil.getString(R.string.txt_connect_device);
                break;
            case 3:
                measureTime = 0;
                showState = StringUtil.getString(R.string.txt_prepare_to_scale);
                break;
            case 4:
                measureTime = 0;
                showState = StringUtil.getString(R.string.scale_conn_activity_measureing1);
                break;
            case 5:
                showState = StringUtil.getString(R.string.txt_scale_end);
                measureTime = TimeUtil.getCurrentstamp();
                break;
            case 6:
                measureTime = TimeUtil.getCurrentstamp();
                showState = StringUtil.getString(R.string.txt_scale_error);
                break;
        }
    }


    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getPressureLevel() {
        return pressureLevel;
    }

    public void setPressureLevel(int pressureLevel) {
        this.pressureLevel = pressureLevel;
    }

    public int getPulseLevel() {
        return pulseLevel;
    }

    public void setPulseLevel(int pulseLevel) {
        this.pulseLevel = pulseLevel;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public String getStrSys() {
        // Formats systolic into the resource template on every call, overwriting whatever
        // setStrSys stored.
        strSys = String.format(BaseApplication.getAppContext().getString(R.string.blood_pressure_sys_value), systolic);
        return strSys;
    }

    public void setStrSys(String strSys) {
        this.strSys = strSys;
    }

    public String getStrDia() {
        // Same as the systolic getter, using diastolic and its own template.
        strDia = String.format(BaseApplication.getAppContext().getString(R.string.blood_pressure_dia_value), diastolic);
        return strDia;
    }

    public void setStrDia(String strDia) {
        this.strDia = strDia;
    }

    /**
     * Diastolic comes first in the arguments, and the arguments, not the stored fields, are
     * classified. Rules are tried in order and the first match wins. Both values 0 give -1 and
     * return before the pulse is judged. Systolic above 140 with diastolic below 90 gives 0, so
     * 150/85 gives 0, not 3. Otherwise the higher band of the two values wins: 130/95 gives 3,
     * because diastolic 95 matches band 3 before systolic 130 reaches band 4.
     */
    public void setLevel(int diastolic, int systolic, int pulse) {
        if (systolic == 0 && diastolic == 0) {
            this.setPressureLevel(-1);
            return;
        }
        if (systolic > 140 && diastolic < 90) {
            this.setPressureLevel(0);
        } else if (systolic > 180 || diastolic > 110) {
            this.setPressureLevel(1);//很高
        } else if ((systolic >= 160 && systolic <= 180) || (diastolic >= 100 && diastolic <= 110)) {
            this.setPressureLevel(2);//高
        } else if ((systolic >= 140 && systolic < 160) || (diastolic >= 90 && diastolic < 100)) {
            this.setPressureLevel(3);//血压偏高
        } else if ((systolic >= 120 && systolic < 140) || (diastolic >= 80 && diastolic < 90)) {
            this.setPressureLevel(4);//血压正常
        } else if ((systolic >= 90 && systolic < 120) || (diastolic >= 60 && diastolic < 80)) {
            this.setPressureLevel(5);//血压偏低
        } else {
            this.setPressureLevel(6);//血压过低
        }
        // A pulse of 0 leaves pulseLevel at its previous value.
        if (pulse == 0) {
            return;
        }
        pulseLevel = DealWithValues.judgeHeartRateState(pulse);
    }
}
