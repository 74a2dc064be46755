/*
 * Builds the display state for one device inside a room mode from a ModeDevice. The constructor
 * reads the device type, its params and the optional light names, then sets a label plus
 * visibility and on/off flags for up to four switch rows and a dimming row. The private helpers
 * showLightOne to showLightFour each fill one row, and the type-specific branches can override
 * what a helper set. Getters and setters expose every field. The constructor is the only place
 * that derives the flags, and the setters only store a value, with no change notification.
 */
package com.velrifen.jiaweishi.mvvmcomponent.models;

import android.text.TextUtils;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.model.ControlDeviceValue;
import com.velrifen.jiaweishi.model.ModeDevice;
import com.velrifen.jiaweishi.utils.StringUtil;

public class RoomModeDeviceModel {
    //模式设备名称
    private String deviceName;
    //模式设备对象
    private ModeDevice modeDevice;
    //灯2名称
    private String lightOneName;
    //灯3名称
    private String lightTwoName;
    //灯4名称
    private String lightThreeName;
    //灯1名称
    private String lightName;
    //灯2布局显示
    private boolean showllSwitchOne;
    //灯3布局显示
    private boolean showllSwitchTwo;
    //灯4布局显示
    private boolean showllSwitchThree;
    //灯1开关状态
    private boolean showToggleButton;
    //灯2开关状态
    private boolean showToggleButtonOne;
    //灯3开关状态
    private boolean showToggleButtonTwo;
    //灯4开关状态
    private boolean showToggleButtonThree;
    //是否显示设备选择
    private boolean showllDeviceChoice;
    //设备是否已选
    private boolean deviceIsChecked;
    //普通灯布局显示
    private boolean showllSwitch;
    //灯光渐变布局显示
    private boolean showllLightAdjust;
    /**
     * showToggle through showToggleThree control whether the toggle of rows 1 to 4 is shown,
     * separately from the on/off state held in the showToggleButton fields.
     */
    private boolean showToggle;
    private boolean showToggleOne;
    private boolean showToggleTwo;
    private boolean showToggleThree;

    /**
     * modeDevice must be non-null, and so must its device type, because a switch on a null String
     * throws NullPointerException. Every branch except LightAdjustPannel reads the params object,
     * so it must be non-null too.
     */
    public RoomModeDeviceModel(ModeDevice modeDevice) {
        this.modeDevice = modeDevice;
        // Example: device name "Lamp" and room name "Hall" give the label "Lamp【Hall】".
        this.deviceName = modeDevice.getDevicename() + "【" + modeDevice.getRoomname() + "】";
        String deviceType = modeDevice.getDevicetype();
        ControlDeviceValue param = modeDevice.getParams();
        // When getLightName() is null, each of the four names stays null, and the helpers then
        // fall back to the numbered default label.
        String name1 = modeDevice.getLightName() == null ? null : modeDevice.getLightName().getName1();
        String name2 = modeDevice.getLightName() == null ? null : modeDevice.getLightName().getName2();
        String name3 = modeDevice.getLightName() == null ? null : modeDevice.getLightName().getName3();
        String name4 = modeDevice.getLightName() == null ? null : modeDevice.getLightName().getName4();
        // The light cases add rows cumulatively: "Light3" fills rows 1, 2 and 3, and "Light4"
        // fills all four.
        switch (deviceType) {
            case "Light1":
                showLightOne(name1, param);
                break;
            case "Light2":
                showLightOne(name1, param);
                showLightTwo(name2, param);
                break;
            case "Light3":
                showLightOne(name1, param);
                showLightTwo(name2, param);
                showLightThree(name3, param);
                break;
            case "Light4":
                showLightOne(name1, param);
                showLightTwo(name2, param);
                showLightThree(name3, param);
                showLightFour(name4, param);
                break;
            // Row 1 is labelled with the turn-on string and keeps its toggle, and the dimming
            // layout is shown in addition to it.
            case "LightAdjust":
                //灯光渐变
                showLightOne(StringUtil.getString(R.string.turnon), param);
                showllLightAdjust = true;
                showToggleButton = !TextUtils.isEmpty(param.getState()) && param.getState().equals("1");
                showllLightAdjust = true;
                break;
            // Nothing is set here, so every flag stays false and every label stays null, and no
            // row is shown.
            case "LightAdjustPannel":
                break;
            case "Audio":
                // getBrand() is compared with equals, so an Audio device must have a non-null
                // brand.
                if (modeDevice.getBrand().equals("Wise485")) {
                    // On this brand the three rows act as read-only labels. Each label is a
                    // formatted string resource filled with the volume, the maximum volume or the
                    // period.
                    showLightOne(String.format(StringUtil.getString(R.string.text_start_volume), modeDevice.getParams().getVolume()), param);
                    showLightTwo(String.format(StringUtil.getString(R.string.text_end_volume), modeDevice.getParams().getMaxVol()), param);
                    // Clearing the toggle has to come after showLightTwo, which sets it to true;
                    // in the other order the row would still show a toggle. Row 1 keeps its
                    // toggle.
                    showToggleOne = false;
                    showLightThree(String.format(StringUtil.getString(R.string.text_gradual_time), modeDevice.getParams().getPeriod()), param);
                    showToggleTwo = false;
                } else {
                    // showLightOne assigns the numbered "light 1" label first. The next line
                    // overwrites it with an empty string, so the row shows no text, but its toggle
                    // and its state from getState() remain.
                    showLightOne("", param);
                    lightName = "";
                }
                break;
            // These types use the set field instead of state for the on flag. They set the row 1
            // flags directly rather than calling showLightOne, and they use the defence-mode
            // label.
            case "CurtainSensor":
            case "Gsm":
            case "Exist":
            case "AcoustoOpticAlarm":
                //传感器类-布防类控制
                showllSwitch = true;
                showToggle = true;
                lightName = StringUtil.getString(R.string.defence_model_config);
                showToggleButton = !TextUtils.isEmpty(param.getSet()) && param.getSet().equals("1");
                break;
            // Same as the non-Wise485 Audio case: row 1 has its toggle and state but an empty
            // label.
            default:
                showLightOne("", param);
                lightName = "";
                break;
        }
    }

    /**
     * Fills row 1. Example: a null or empty name gives txt_light_x formatted with 1. A state of
     * "1" gives on, while "0", null or empty gives off; the isEmpty check runs before equals, so a
     * null state never reaches equals.
     */
    private void showLightOne(String name, ControlDeviceValue param) {
        showllSwitch = true;
        this.lightName = TextUtils.isEmpty(name) ? String.format(StringUtil.getString(R.string.txt_light_x), 1) : name;
        showToggleButton = !TextUtils.isEmpty(param.getState()) && param.getState().equals("1");
        showToggle = true;
    }

    /**
     * Fills row 2, which is stored in the "One" fields: lightOneName, showToggleButtonOne from
     * getState2(), and the default label numbered 2.
     */
    private void showLightTwo(String name, ControlDeviceValue param) {
        showllSwitchOne = true;
        this.lightOneName = TextUtils.isEmpty(name) ? String.format(StringUtil.getString(R.string.txt_light_x), 2) : name;
        showToggleButtonOne = !TextUtils.isEmpty(param.getState2()) && param.getState2().equals("1");
        showToggleOne = true;
    }

    /**
     * Fills row 3 in the "Two" fields: the state comes from getState3() and the default label is
     * numbered 3.
     */
    private void showLightThree(String name, ControlDeviceValue param) {
        showllSwitchTwo = true;
        this.lightTwoName = TextUtils.isEmpty(name) ? String.format(StringUtil.getString(R.string.txt_light_x), 3) : name;
        showToggleButtonTwo = !TextUtils.isEmpty(param.getState3()) && param.getState3().equals("1");
        showToggleTwo = true;
    }

    /**
     * Fills row 4 in the "Three" fields: the state comes from getState4() and the default label is
     * numbered 4.
     */
    private void showLightFour(String name, ControlDeviceValue param) {
        showllSwitchThree = true;
        this.lightThreeName = TextUtils.isEmpty(name) ? String.format(StringUtil.getString(R.string.txt_light_x), 4) : name;
        showToggleButtonThree = !TextUtils.isEmpty(param.getState4()) && param.getState4().equals("1");
        showToggleThree = true;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Replaces the "name【room】" label built by the constructor.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public ModeDevice getModeDevice() {
        return modeDevice;
    }

    /**
     * Swaps the device object without recomputing any label or flag. The derived fields keep the
     * values taken from the device given to the constructor.
     */
    public void setModeDevice(ModeDevice modeDevice) {
        this.modeDevice = modeDevice;
    }

    public String getLightOneName() {
        return lightOneName;
    }

    public void setLightOneName(String lightOneName) {
        this.lightOneName = lightOneName;
    }

    public String getLightTwoName() {
        return lightTwoName;
    }

    public void setLightTwoName(String lightTwoName) {
        this.lightTwoName = lightTwoName;
    }

    public String getLightThreeName() {
        return lightThreeName;
    }

    public void setLightThreeName(String lightThreeName) {
        this.lightThreeName = lightThreeName;
    }

    public String getLightName() {
        return lightName;
    }

    /**
     * Row 1's label. The constructor may have left it empty, for Audio and the default case, or
     * null, for LightAdjustPannel.
     */
    public void setLightName(String lightName) {
        this.lightName = lightName;
    }

    public boolean isShowllSwitch() {
        return showllSwitch;
    }

    public void setShowllSwitch(boolean showllSwitch) {
        this.showllSwitch = showllSwitch;
    }

    public boolean isShowllSwitchOne() {
        return showllSwitchOne;
    }

    public void setShowllSwitchOne(boolean showllSwitchOne) {
        this.showllSwitchOne = showllSwitchOne;
    }

    public boolean isShowllSwitchTwo() {
        return showllSwitchTwo;
    }

    public void setShowllSwitchTwo(boolean showllSwitchTwo) {
        this.showllSwitchTwo = showllSwitchTwo;
    }

    public boolean isShowllSwitchThree() {
        return showllSwitchThree;
    }

    public void setShowllSwitchThree(boolean showllSwitchThree) {
        this.showllSwitchThree = showllSwitchThree;
    }

    public boolean isShowllLightAdjust() {
        return showllLightAdjust;
    }

    public void setShowllLightAdjust(boolean showllLightAdjust) {
        this.showllLightAdjust = showllLightAdjust;
    }

    public boolean isShowToggleButton() {
        return showToggleButton;
    }

    public void setShowToggleButton(boolean showToggleButton) {
        this.showToggleButton = showToggleButton;
    }

    public boolean isShowToggleButtonOne() {
        return showToggleButtonOne;
    }

    public void setShowToggleButtonOne(boolean showToggleButtonOne) {
        this.showToggleButtonOne = showToggleButtonOne;
    }

    public boolean isShowToggleButtonTwo() {
        return showToggleButtonTwo;
    }

    public void setShowToggleButtonTwo(boolean showToggleButtonTwo) {
        this.showToggleButtonTwo = showToggleButtonTwo;
    }

    public boolean isShowToggleButtonThree() {
        return showToggleButtonThree;
    }

    public void setShowToggleButtonThree(boolean showToggleButtonThree) {
        this.showToggleButtonThree = showToggleButtonThree;
    }

    /**
     * The constructor never sets this, so it stays false until this setter is called.
     */
    public boolean isShowllDeviceChoice() {
        return showllDeviceChoice;
    }

    public void setShowllDeviceChoice(boolean showllDeviceChoice) {
        this.showllDeviceChoice = showllDeviceChoice;
    }

    /**
     * Starts false, because the constructor never assigns it.
     */
    public boolean isDeviceIsChecked() {
        return deviceIsChecked;
    }

    public void setDeviceIsChecked(boolean deviceIsChecked) {
        this.deviceIsChecked = deviceIsChecked;
    }

    public boolean isShowToggle() {
        return showToggle;
    }

    public void setShowToggle(boolean showToggle) {
        this.showToggle = showToggle;
    }

    public boolean isShowToggleOne() {
        return showToggleOne;
    }

    public void setShowToggleOne(boolean showToggleOne) {
        this.showToggleOne = showToggleOne;
    }

    public boolean isShowToggleTwo() {
        return showToggleTwo;
    }

    public void setShowToggleTwo(boolean showToggleTwo) {
        this.showToggleTwo = showToggleTwo;
    }

    public boolean isShowToggleThree() {
        return showToggleThree;
    }

    public void setShowToggleThree(boolean showToggleThree) {
        this.showToggleThree = showToggleThree;
    }
}
