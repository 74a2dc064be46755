package com.velrifen.jiaweishi.activity.settings;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Gateway;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Gateway upgrade page from the home page banner (no extras): shows the current gateway and its
 * software and firmware versions.
 */
public class GatewayUpgradeActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.ui_gateway_upgrade);
    }

    @Override
    protected void fillRows() {
        Gateway gateway = Constant.GATEWAY;
        if (gateway != null) {
            addRow(R.string.ui_label_gateway, gateway.getName());
            addRow(R.string.ui_label_gateway_id, gateway.getHostId());
            addRow(R.string.ui_label_softver, gateway.getSoftver());
            addRow(R.string.ui_label_firmver, gateway.getFirmver());
        }
    }
}
