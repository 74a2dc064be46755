/*
 * Shows one home member's name and mobile plus an editable remark, and saves the remark through
 * MemberController.updateAlias when the title bar's ok is pressed. fillRows builds the rows, adds
 * the remark field and wires the ok button. The click handler reads the member from the intent
 * again and sends the remark with the member's ids and the unchanged home alias. Only a reply
 * whose "ret" is "0" finishes the screen with RESULT_OK; any other reply or a failure keeps the
 * screen open and shows a toast.
 */
package com.velrifen.jiaweishi.activity.personal;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.model.Family;
import com.velrifen.jiaweishi.model.User;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.member.MemberController;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.view.InfoActivity;
import com.velrifen.jiaweishi.view.InfoRows;

/**
 * A home member (extra "FamilyData", Family) with an editable remark; the title bar's ok stores it
 * (updateAlias) and returns it as "remark".
 */
public class FamilyDataActivity extends InfoActivity {
    private EditText etRemark;

    /**
     * Reads the extra on every call and returns null when it is missing or is not a Family, so
     * callers must handle null.
     */
    private Family family() {
        Object extra = getIntent().getSerializableExtra("FamilyData");
        return extra instanceof Family ? (Family) extra : null;
    }

    @Override
    protected String getInfoTitle() {
        return getString(R.string.ui_member_data);
    }

    @Override
    protected Integer getRightTextRes() {
        return R.string.ok;
    }

    /**
     * With no Family the name and mobile rows still appear, the mobile as an empty string, and the
     * remark starts empty.
     */
    @Override
    protected void fillRows() {
        Family family = family();
        User user = family == null ? null : family.getUser();
        addRow(R.string.ui_label_name, InfoRows.memberName(family));
        addRow(R.string.ui_label_mobile, user == null ? "" : user.getMobile());
        ViewGroup rows = (ViewGroup) findViewById(R.id.ll_info_rows);
        // Inflated with attachToRoot false so the layout params come from rows, then added by hand
        // below the two label rows.
        etRemark = (EditText) LayoutInflater.from(this).inflate(R.layout.item_info_edit, rows, false);
        etRemark.setHint(R.string.ui_input_remark);
        if (family != null && family.getUserAlias() != null) {
            etRemark.setText(family.getUserAlias());
        }
        rows.addView(etRemark);
        // tvRight is the inherited title bar view that shows the ok text from getRightTextRes.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a remark of only spaces counts as empty and just shows the
                // input hint as a toast.
                final String remark = etRemark.getText().toString().trim();
                if (remark.isEmpty()) {
                    ToastHelper.showShortMsg(R.string.ui_input_remark);
                    return;
                }
                final Family family = family();
                if (family == null) {
                    return;
                }
                // the remark is the member's alias in this home (userAlias); the home alias stays
                MemberController.getInstance().updateAlias(FamilyDataActivity.this, family.getHostId(),
                        family.getUserId(), remark, family.getHostAlias(), new RequestResultListener() {
                            @Override
                            public void onSuccess(String result) {
                                // The reply is judged by its "ret" string; for example "0" passes
                                // the remark back as the "remark" extra, while "1" shows the
                                // reply's "msg".
                                if ("0".equals(JsonUtil.parseString(result, "ret"))) {
                                    setResult(RESULT_OK, new Intent().putExtra("remark", remark));
                                    finish();
                                } else {
                                    ToastHelper.showShortMsg(JsonUtil.parseString(result, "msg"));
                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                // An empty or null failure message falls back to the edit_fail
                                // string.
                                ToastHelper.showShortMsg(StringUtil.isEmpty(message) ? getString(R.string.edit_fail) : message);
                            }
                        });
            }
        });
    }
}
