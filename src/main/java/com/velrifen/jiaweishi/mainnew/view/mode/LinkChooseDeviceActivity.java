/*
 * Builds a tick list from Constant.DEVICE_RELATE. Devices that are not dismissed and whose type is
 * outside NOT_CONTROLLABLE become ModeDevice entries. The entries passed in are then merged in,
 * ticked. The ticked state lives on each ModeDevice in candidates, and the ok button collects the
 * ticked ones in list order.
 */
package com.velrifen.jiaweishi.mainnew.view.mode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.view.mode.adapter.LinkChooseDeviceAdapter;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.ModeDevice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the devices an alarm linkage acts on, from the current home's controllable devices. The
 * devices passed in "data" start ticked (and keep their settings); ok returns the ticked ones as
 * "data" (ArrayList of ModeDevice).
 */
public class LinkChooseDeviceActivity extends BaseActivity {
    /** Sensors and other devices that cannot be switched by a linkage. */
    private static final List<String> NOT_CONTROLLABLE = Arrays.asList("HGC", "ElecMeter", "WaterMeter", "Water",
            "Env", "Fall", "Smoke", "Ch4CO", "SOS", "O2CO2", "Camera", "Pannel", "Guard", "Lock", "Exist",
            "Gsm", "CurtainSensor", "RaySensor");

    /**
     * Handed to the adapter. The ok button reads isChecked from these same entries.
     */
    private final List<ModeDevice> candidates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_list);
        initTopBar(R.string.ui_choose_device, R.string.ok, true, true);

        List<Device> devices = new ArrayList<>();
        for (DeviceRelate relate : Constant.DEVICE_RELATE) {
            Device device = relate.getDeviceProp();
            // A null deviceProp is skipped. A null type is kept, since contains(null) is false for
            // this list.
            if (device != null && !device.getDismiss() && !NOT_CONTROLLABLE.contains(device.getType())) {
                devices.add(device);
            }
        }
        candidates.addAll(Constant.modeDeviceListFromDeviceList(devices));
        Serializable extra = getIntent().getSerializableExtra("data");
        if (extra instanceof List) {
            for (Object o : (List<?>) extra) {
                if (!(o instanceof ModeDevice)) {
                    continue;
                }
                ModeDevice old = (ModeDevice) o;
                // The passed entry itself is ticked and kept, so the action settings already
                // chosen for it stay with it.
                old.setChecked(true);
                // indexOf uses ModeDevice.equals. A match is replaced by the passed entry; an
                // entry with no match, such as a device no longer listed, is appended, so earlier
                // choices still show.
                int index = candidates.indexOf(old);
                if (index >= 0) {
                    candidates.set(index, old);
                } else {
                    candidates.add(old);
                }
            }
        }

        TextView empty = (TextView) findViewById(R.id.tv_plain_empty);
        empty.setText(R.string.main_page_no_device_tip);
        // Empty only when no device qualifies and nothing was passed in.
        empty.setVisibility(candidates.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.lv_plain)).setAdapter(
                new LinkChooseDeviceAdapter(this, candidates, R.layout.item_choose_device));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModeDevice> chosen = new ArrayList<>();
                for (ModeDevice device : candidates) {
                    if (device.isChecked()) {
                        chosen.add(device);
                    }
                }
                // An empty list is still returned with RESULT_OK, so unticking everything clears
                // that group in LinkAlarmActionActivity.
                setResult(RESULT_OK, new Intent().putExtra("data", chosen));
                finish();
            }
        });
    }
}
