/*
 * Shows a dimmer's device rows and two link rows, its switch output and its light sensor, and
 * saves a new link chosen in RoomDetailsActivity. The activity registers on the default EventBus
 * in onCreate and unregisters in onDestroy, so the choice arrives in onEventMainThread only while
 * the screen exists. Clicking a link row opens RoomDetailsActivity with the dimmer's room, the
 * bind type and the current choice. The event handler builds a changed copy of the device through
 * Gson and sends it with updateDeviceProp. Only a reply with ret 0 replaces the held device and
 * rewrites the matching row.
 */
package com.velrifen.jiaweishi.activity.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.model.BaseResult;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.Room;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;
import com.velrifen.jiaweishi.utils.GsonUtil;
import com.velrifen.jiaweishi.view.InfoActivity;

import java.io.Serializable;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * A dimmer's settings (extra "device"): the switch output and the light sensor it is linked to.
 * Each opens RoomDetailsActivity for the dimmer's room; the choice comes back on EventBus 2.x and
 * is saved as the device's property (updateDeviceProp).
 */
public class ModifyDeviceActivity extends InfoActivity {

    /** The chosen link: area, device address and output key ("name1".."name4"). */
    public static class ChoosedEntity implements Serializable {
        public String areaId;
        public String addr;
        /**
         * Output key taken from the link's status, with "link" replaced by "name", so "link2"
         * becomes "name2".
         */
        public String keyName;
    }

    /**
     * Starts as the intent's device and is swapped for the saved copy after each successful save;
     * while it is null no link rows exist and events are ignored.
     */
    private Device device;
    private TextView tvSwitchPosition;
    private TextView tvLightSensorLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must pair with the unregister in onDestroy; otherwise the bus keeps holding this
        // finished activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected String getInfoTitle() {
        return deviceTitle(R.string.device_manage);
    }

    @Override
    protected void fillRows() {
        addDeviceRows();
        // Read after addDeviceRows; the link rows are added only when the extra is a Device.
        device = deviceExtra();
        if (device != null) {
            tvSwitchPosition = linkRow(R.string.switch_position, "OnlyOneSwitch", device.getLinkOnlyOneSwitch());
            tvLightSensorLocation = linkRow(R.string.light_sensor_location, "LightSensor", device.getLinkLightSensor());
        }
    }

    /**
     * Creates the row with no value, then sets its text to the label followed directly by the link
     * description from label().
     */
    private TextView linkRow(final int labelRes, final String bindType, final DeviceRelate link) {
        TextView row = addRow(labelRes, null);
        row.setText(getString(labelRes) + label(link));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModifyDeviceActivity.this, RoomDetailsActivity.class)
                        .putExtra("room", new Room(device.getRoomname(), device.getRoomId()))
                        .putExtra("bindType", bindType);
                // Reads the link from the current device instead of the link parameter, so after a
                // save the newly stored link is the one preselected.
                DeviceRelate current = "OnlyOneSwitch".equals(bindType) ? device.getLinkOnlyOneSwitch() : device.getLinkLightSensor();
                if (current != null && current.getDeviceProp() != null) {
                    ChoosedEntity chosen = new ChoosedEntity();
                    chosen.areaId = current.getDeviceProp().getAreaId();
                    chosen.addr = current.getDeviceProp().getAddr();
                    Map<String, String> linked = current.getDeviceStatus() == null ? null : current.getDeviceStatus().getLinked();
                    if (linked != null && !linked.isEmpty()) {
                        // Only the first key of the linked map is used for the preselected output.
                        chosen.keyName = linked.keySet().iterator().next().replace("link", "name");
                    }
                    intent.putExtra("choosedDevice", chosen);
                }
                startActivity(intent);
            }
        });
        return row;
    }

    /** "room/area/device" of a link, with "-output" for a switch; empty when none. */
    private static String label(DeviceRelate link) {
        // Any missing part gives an empty string, so the row shows only its label.
        if (link == null || link.getDeviceProp() == null || link.getDeviceStatus() == null) {
            return "";
        }
        Map<String, String> lightName = link.getDeviceStatus().getLightName();
        // For example room "Bedroom", area "A", device "Dimmer" and first light name "Lamp" give
        // "Bedroom/A/Dimmer-Lamp"; with no light names the "-Lamp" part is left off.
        return link.getDeviceProp().getRoomname() + "/" + link.getDeviceProp().getAreaname() + "/" + link.getDeviceStatus().getName()
                + (lightName == null || lightName.isEmpty() ? "" : "-" + lightName.values().iterator().next());
    }

    /** The choice of RoomDetailsActivity; one with nothing chosen keeps the link as it is. */
    public void onEventMainThread(final RoomDetailsActivity.StringEvent event) {
        // A null addr means nothing was chosen, so the stored link stays as it is.
        if (event.addr == null || device == null) {
            return;
        }
        Gson gson = new Gson();
        // The event's fields become one JSON object, stamped with the dimmer's room name and used
        // as both deviceProp and deviceStatus of the new relate.
        JsonObject linkJson = gson.toJsonTree(event).getAsJsonObject();
        linkJson.addProperty("roomname", device.getRoomname());
        JsonObject relate = new JsonObject();
        relate.add("deviceProp", linkJson);
        relate.add("deviceStatus", linkJson);
        final boolean isSwitch = "OnlyOneSwitch".equals(event.bindType);
        // Round-tripping the device through Gson gives a separate changed copy, so the held device
        // stays unchanged until the server accepts the save.
        JsonObject deviceJson = gson.toJsonTree(device).getAsJsonObject();
        deviceJson.add(isSwitch ? "linkOnlyOneSwitch" : "linkLightSensor", relate);
        final Device changed = gson.fromJson(deviceJson, Device.class);
        toastUtils.showProgress("");
        DeviceController.getInstance().updateDeviceProp(this, changed, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                BaseResult result = GsonUtil.getObject(json, BaseResult.class);
                if (result != null && result.getRet() == 0) {
                    // Keeping the saved copy lets the next click preselect the new link.
                    device = changed;
                    (isSwitch ? tvSwitchPosition : tvLightSensorLocation).setText(
                            getString(isSwitch ? R.string.switch_position : R.string.light_sensor_location) + event.string);
                    toastUtils.showSuccessWithStatus(getString(R.string.device_setting_activity_close_success));
                } else {
                    // A reply that cannot be parsed shows an empty error message.
                    toastUtils.showErrorWithStatus(result == null ? "" : result.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                toastUtils.showErrorWithStatus(error);
            }
        });
    }
}
