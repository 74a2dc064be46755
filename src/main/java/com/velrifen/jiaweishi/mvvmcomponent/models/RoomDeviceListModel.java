/*
 * Builds one row of a room's device list from a device record: a title, a subtitle with the device
 * note, an icon resource, a state value and whether that state is shown. The constructor is
 * private, so rows come only from generateFromDeviceRelate. equals and hashCode use title,
 * subtitle, icon, state and showState but not type, so rows of different types with the same
 * displayed values count as equal.
 */
package com.velrifen.jiaweishi.mvvmcomponent.models;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.mvvmcomponent.baseclass.BaseModel;

import java.util.Objects;

public class RoomDeviceListModel extends BaseModel {

    private String title;
    private String subtitle;
    private String type;
    private int icon;
    private int state;
    private boolean showState;

    private RoomDeviceListModel() {

    }

    /**
     * Builds a list row from a device. The state starts as connected (1) unless the offline flag is
     * 1 or missing, and the state indicator is shown unless the type clears it.
     */
    public static RoomDeviceListModel generateFromDeviceRelate(DeviceRelate deviceRelate) {
        RoomDeviceListModel roomDeviceListModel = new RoomDeviceListModel();
        roomDeviceListModel.title = deviceRelate.getDeviceProp().getName();

        roomDeviceListModel.type = deviceRelate.getDeviceStatus().getType();
        if (deviceRelate.getDeviceStatus().getOffline() == null) {
            roomDeviceListModel.state = 0;
        } else {
            roomDeviceListModel.state = deviceRelate.getDeviceStatus().getOffline() == 1 ? 0 : 1;
        }
        roomDeviceListModel.showState = true;
        // The subtitle joins the remark label, a colon and the note; a null note appears as the
        // text null through string concatenation.
        roomDeviceListModel.subtitle = BaseApplication.getAppContext().getString(R.string.family_remark) + " : " + deviceRelate.getDeviceProp().getNote();
        // A switch on a null string throws NullPointerException, so the status must carry a type.
        // Types outside the three cases keep icon 0 and the offline-based state.
        switch (roomDeviceListModel.type) {
            case "LightAdjustPannel":
                roomDeviceListModel.icon = R.drawable.ic_device_light_adjust_pannel;
                roomDeviceListModel.showState = false;
                break;
            case "FloorHeating":
                // For FloorHeating, the heater's own on/off replaces the offline-based state. It
                // is 1 only when the value's state text is exactly 1, and 0 otherwise, including
                // when the value is missing. A device that is online but switched off therefore
                // shows 0.
                if (deviceRelate.getDeviceStatus().getValue() != null
                        && "1".equals(deviceRelate.getDeviceStatus().getValue().getState())) {
                    roomDeviceListModel.state = Integer.parseInt(deviceRelate.getDeviceStatus().getValue().getState());
                } else {
                    roomDeviceListModel.state = 0;
                }
                roomDeviceListModel.icon = R.drawable.ic_device_floor_heating;
                break;
            case "AirSystem":
                roomDeviceListModel.icon = R.drawable.ic_device_air_system;
                break;
            default:
                break;
        }
        return roomDeviceListModel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isShowState() {
        return showState;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RoomDeviceListModel that = (RoomDeviceListModel) o;
        return icon == that.icon &&
            state == that.state &&
            showState == that.showState &&
            Objects.equals(title, that.title) &&
            Objects.equals(subtitle, that.subtitle);
    }

    /**
     * Hashes the same five fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(title, subtitle, icon, state, showState);
    }

    @Override
    public String toString() {
        return "RoomDeviceListModel{" +
            "title='" + title + '\'' +
            ", subtitle='" + subtitle + '\'' +
            ", icon=" + icon +
            ", state=" + state +
            ", showState=" + showState +
            '}';
    }
}
