/*
 * Shows the current gateway from Constant.GATEWAY with its name, id, software version and firmware
 * version. The title bar's button opens a confirmation popup, and confirming calls
 * SystemController.softwareUpgrade. On success the two version rows show the softver and firmver
 * values from the reply. When no gateway is set no rows are added and the button gets no listener,
 * so an upgrade can only start once the version rows exist.
 */
package com.velrifen.jiaweishi.activity.settings;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Gateway;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.system.SystemController;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.view.InfoActivity;
import com.velrifen.jiaweishi.view.popupWindow.RestorePopUpWindow;

/**
 * Gateway upgrade page from the home page banner (no extras): shows the current gateway and its
 * software and firmware versions; the title bar's upgrade, once confirmed, upgrades it (A68) and
 * shows the versions it then runs.
 */
public class GatewayUpgradeActivity extends InfoActivity {
    /**
     * Kept so upgrade() can rewrite these rows; they are set only when a gateway exists.
     */
    private TextView tvSoftver;
    private TextView tvFirmver;

    @Override
    protected String getInfoTitle() {
        return getString(R.string.ui_gateway_upgrade);
    }

    @Override
    protected Integer getRightTextRes() {
        return R.string.gateway_update_now;
    }

    @Override
    protected void fillRows() {
        // Read once when the rows are built; later changes to Constant.GATEWAY do not refresh this
        // screen.
        Gateway gateway = Constant.GATEWAY;
        if (gateway != null) {
            addRow(R.string.ui_label_gateway, gateway.getName());
            addRow(R.string.ui_label_gateway_id, gateway.getHostId());
            tvSoftver = addRow(R.string.ui_label_softver, gateway.getSoftver());
            tvFirmver = addRow(R.string.ui_label_firmver, gateway.getFirmver());
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RestorePopUpWindow confirm = new RestorePopUpWindow(GatewayUpgradeActivity.this,
                            new RestorePopUpWindow.RestoreConfirmListener() {
                                @Override
                                public void result(boolean sure) {
                                    // Dismissing without confirming does nothing.
                                    if (sure) {
                                        upgrade();
                                    }
                                }
                            });
                    confirm.setTextViewContent(getString(R.string.gateway_upgrade_confirm));
                    confirm.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            });
        }
    }

    private void upgrade() {
        toastUtils.showProgress(R.string.txt_submitting);
        SystemController.getInstance().softwareUpgrade(this, new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                // Each row is rewritten as its label, a full-width colon and the version parsed
                // from the reply.
                tvSoftver.setText(getString(R.string.ui_label_softver) + "：" + JsonUtil.parseString(result, "softver"));
                tvFirmver.setText(getString(R.string.ui_label_firmver) + "：" + JsonUtil.parseString(result, "firmver"));
                toastUtils.showSuccessWithStatus(R.string.gateway_upgrade_success);
            }

            @Override
            public void onFailed(String message) {
                // An empty or null failure message falls back to the generic network error string.
                toastUtils.showErrorWithStatus(StringUtil.isEmpty(message) ? getString(R.string.toast_error_net) : message);
            }
        });
    }
}
