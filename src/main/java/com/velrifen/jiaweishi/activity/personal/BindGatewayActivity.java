package com.velrifen.jiaweishi.activity.personal;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.view.InfoActivity;

import java.util.List;

/**
 * Adding a gateway, from the family manager menu; extra "hosts" (ids of the gateways the user
 * already has), shown as a list.
 */
public class BindGatewayActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.family_manage_add_gateway);
    }

    @Override
    protected void fillRows() {
        List<String> hosts = getIntent().getStringArrayListExtra("hosts");
        if (hosts != null) {
            for (String hostId : hosts) {
                addRow(R.string.ui_label_bound_gateway, hostId);
            }
        }
    }
}
