/*
 * Lists the current home's smart sockets and opens a socket's energy history on tap. onCreate
 * scans Constant.DEVICE_RELATE once and keeps each relation whose properties are present, typed
 * "Socket" and not dismissed. It fills two lists kept in step by index: the properties go to the
 * adapter, and the relations are used on click. statusOf then builds the status record passed as
 * the extra, borrowing address and name from the properties where the status lacks them.
 */
package com.velrifen.jiaweishi.activity.greenlive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.scene.EnergyLossDetailActivity;
import com.velrifen.jiaweishi.adapter.LinkPlanListAdapter;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.DeviceStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Green life (home page tile): the smart sockets of the current home; a tap opens the socket's
 * energy history (EnergyLossDetailActivity, extra "device" = its DeviceStatus).
 */
public class GreenLiveActivity extends BaseActivity {
    /**
     * Same order and length as devices, so index i of one matches index i of the other; the click
     * handler relies on this.
     */
    private final List<DeviceRelate> sockets = new ArrayList<>();
    private final List<Device> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_list);
        initTopBar(R.string.main_page_green_life, null, true, false);
        for (DeviceRelate relate : Constant.DEVICE_RELATE) {
            Device device = relate.getDeviceProp();
            if (device != null && "Socket".equals(device.getType()) && !device.getDismiss()) {
                sockets.add(relate);
                devices.add(device);
            }
        }
        TextView empty = (TextView) findViewById(R.id.tv_plain_empty);
        empty.setText(R.string.main_page_no_device_tip);
        // The empty text shows only when no socket passed the filter, e.g. a home whose only
        // socket is dismissed.
        empty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        ListView listView = (ListView) findViewById(R.id.lv_plain);
        listView.setAdapter(new LinkPlanListAdapter(this, devices));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is a row of the adapter built on devices, so it indexes sockets
                // directly.
                startActivity(new Intent(GreenLiveActivity.this, EnergyLossDetailActivity.class)
                        .putExtra("device", statusOf(sockets.get(position))));
            }
        });
    }

    /** The socket's status record; one is made from its properties when the server sent none. */
    private static DeviceStatus statusOf(DeviceRelate relate) {
        DeviceStatus status = relate.getDeviceStatus();
        if (status == null) {
            status = new DeviceStatus();
        }
        // Filled in on the record itself, whether it came from the server or was just made, so
        // even a null status leaves with an address and a name.
        if (status.getAddr() == null) {
            status.setAddr(relate.getDeviceProp().getAddr());
        }
        if (status.getName() == null) {
            status.setName(relate.getDeviceProp().getName());
        }
        return status;
    }
}
