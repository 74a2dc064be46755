/*
 * Adds a member to a home by mobile number. fillRows reads the host from the intent, shows its
 * name and id when present, then appends a phone-type edit field and wires the title bar's ok to
 * validate the number and call addUser. addUser posts the request and, when the reply's ret is
 * "0", returns RESULT_OK and closes; otherwise the screen stays open with the server's message.
 */
package com.velrifen.jiaweishi.activity.personal;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Host;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.family.FamilyManageController;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Adding a member to a home (extra Constant.KEY_HOST, Host) by mobile; the title bar's ok sends it
 * (FamilyManageController.addUser) and returns RESULT_OK, so the family list reloads.
 */
public class AddFamilyActivity extends InfoActivity {
    private EditText etMobile;

    @Override
    protected String getInfoTitle() {
        return getString(R.string.ui_add_member);
    }

    @Override
    protected Integer getRightTextRes() {
        return R.string.ok;
    }

    @Override
    protected void fillRows() {
        Object extra = getIntent().getSerializableExtra(Constant.KEY_HOST);
        // A missing or wrongly typed extra gives null rather than a cast failure.
        final Host host = extra instanceof Host ? (Host) extra : null;
        if (host != null) {
            addRow(R.string.ui_label_gateway, host.getName());
            addRow(R.string.ui_label_gateway_id, host.getHostId());
        }
        ViewGroup rows = (ViewGroup) findViewById(R.id.ll_info_rows);
        // Inflated with the rows as parent but not attached, then added by hand below, so the
        // field sits after the host rows.
        etMobile = (EditText) LayoutInflater.from(this).inflate(R.layout.item_info_edit, rows, false);
        etMobile.setHint(R.string.toast_input_mobile);
        etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        rows.addView(etMobile);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a number with surrounding spaces still passes and blank input
                // counts as empty.
                String mobile = etMobile.getText().toString().trim();
                if (mobile.isEmpty()) {
                    toastUtils.showInfoWithStatus(R.string.toast_input_mobile);
                } else if (!StringUtil.isMobile(mobile)) {
                    toastUtils.showErrorWithStatus(R.string.toast_error_mobile);
                } else if (host != null) {
                    addUser(host.getHostId(), mobile);
                }
            }
        });
    }

    private void addUser(String hostId, String mobile) {
        toastUtils.showProgress(R.string.txt_submitting);
        FamilyManageController.getInstance().addUser(this, hostId, mobile, new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                // ret is read as text from the reply; any other value, or none, keeps the screen
                // open and shows the text from JsonUtil.ShowMessage.
                if ("0".equals(JsonUtil.parseString(result, "ret"))) {
                    toastUtils.dismiss();
                    ToastHelper.showShortMsg(R.string.area_manager_add_success);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toastUtils.showErrorWithStatus(JsonUtil.ShowMessage(result));
                }
            }

            @Override
            public void onFailed(String message) {
                // An empty failure text falls back to the network error message.
                toastUtils.showErrorWithStatus(StringUtil.isEmpty(message) ? getString(R.string.toast_error_net) : message);
            }
        });
    }
}
