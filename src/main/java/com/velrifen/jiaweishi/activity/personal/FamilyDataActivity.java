package com.velrifen.jiaweishi.activity.personal;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.model.Family;
import com.velrifen.jiaweishi.model.User;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.view.InfoActivity;
import com.velrifen.jiaweishi.view.InfoRows;

/**
 * A home member (extra "FamilyData", Family) with an editable remark; the title bar's ok returns
 * the remark as "remark".
 */
public class FamilyDataActivity extends InfoActivity {
    private EditText etRemark;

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

    @Override
    protected void fillRows() {
        Family family = family();
        User user = family == null ? null : family.getUser();
        addRow(R.string.ui_label_name, InfoRows.memberName(family));
        addRow(R.string.ui_label_mobile, user == null ? "" : user.getMobile());
        ViewGroup rows = (ViewGroup) findViewById(R.id.ll_info_rows);
        etRemark = (EditText) LayoutInflater.from(this).inflate(R.layout.item_info_edit, rows, false);
        etRemark.setHint(R.string.ui_input_remark);
        if (family != null && family.getUserAlias() != null) {
            etRemark.setText(family.getUserAlias());
        }
        rows.addView(etRemark);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = etRemark.getText().toString().trim();
                if (remark.isEmpty()) {
                    ToastHelper.showShortMsg(R.string.ui_input_remark);
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("remark", remark));
                finish();
            }
        });
    }
}
