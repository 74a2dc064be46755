package com.velrifen.jiaweishi.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.Family;
import com.velrifen.jiaweishi.model.User;

import java.io.Serializable;
import java.util.List;

/**
 * Fills the "label: value" rows of the plain screens (layout activity_plain_info, container
 * ll_info_rows) and gives display names.
 */
public class InfoRows {

    private InfoRows() {
    }

    public static TextView add(Activity activity, int labelRes, String value) {
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.ll_info_rows);
        TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_info_row, container, false);
        row.setText(activity.getString(labelRes) + "：" + (value == null ? "" : value));
        container.addView(row);
        return row;
    }

    /** The Device behind a "device" extra, which callers pass as a Device or a DeviceRelate. */
    public static Device deviceOf(Serializable extra) {
        if (extra instanceof DeviceRelate) {
            return ((DeviceRelate) extra).getDeviceProp();
        }
        return extra instanceof Device ? (Device) extra : null;
    }

    /** Rows for one device: name, type, room, address, note. */
    public static void addDevice(Activity activity, Device device) {
        if (device == null) {
            return;
        }
        add(activity, R.string.ui_label_name, device.getName());
        add(activity, R.string.ui_label_type, Constant.getDeviceTypeNameWithType(device.getType()));
        add(activity, R.string.ui_label_room, device.getRoomname());
        add(activity, R.string.ui_label_addr, device.getAddr());
        if (!TextUtils.isEmpty(device.getNote())) {
            add(activity, R.string.ui_label_note, device.getNote());
        }
    }

    /** One row per device of a "devices" list extra. */
    public static void addDevices(Activity activity, List<?> devices) {
        if (devices == null) {
            return;
        }
        for (Object o : devices) {
            Device d = o instanceof Serializable ? deviceOf((Serializable) o) : null;
            if (d != null) {
                add(activity, R.string.ui_label_device, d.getName() + "（" + d.getRoomname() + "）");
            }
        }
    }

    /** Alias, else user name, else mobile of a home member. */
    public static String memberName(Family family) {
        if (family == null) {
            return "";
        }
        if (!TextUtils.isEmpty(family.getUserAlias())) {
            return family.getUserAlias();
        }
        User user = family.getUser();
        if (user == null) {
            return family.getUserId();
        }
        return TextUtils.isEmpty(user.getName()) ? user.getMobile() : user.getName();
    }
}
