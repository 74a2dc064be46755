package com.velrifen.jiaweishi.activity.personal;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Host;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Adding a member to a home; extra Constant.KEY_HOST (Host). Shows that home.
 */
public class AddFamilyActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.ui_add_member);
    }

    @Override
    protected void fillRows() {
        Object extra = getIntent().getSerializableExtra(Constant.KEY_HOST);
        if (extra instanceof Host) {
            Host host = (Host) extra;
            addRow(R.string.ui_label_gateway, host.getName());
            addRow(R.string.ui_label_gateway_id, host.getHostId());
        }
    }
}
