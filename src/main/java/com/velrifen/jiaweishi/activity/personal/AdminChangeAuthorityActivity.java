/*
 * Edits a member's rights as a comma-separated string of flags. fillRows shows the member's name
 * and splits the current permission string into one value per module listed in
 * R.array.ui_permission_modules, adding a check box for each. The ok handler joins the boxes back
 * into a string in the same order and returns it.
 */
package com.velrifen.jiaweishi.activity.personal;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mainnew.view.home.PermissionsApiHelper;
import com.velrifen.jiaweishi.model.Family;
import com.velrifen.jiaweishi.view.InfoActivity;
import com.velrifen.jiaweishi.view.InfoRows;

/**
 * A member's rights (extras "family", Family, and "position" in the caller's list): one box per
 * module of the permission string ("1" allowed, "0" refused). The title bar's ok returns
 * "position" and the new "permission".
 */
public class AdminChangeAuthorityActivity extends InfoActivity {
    /**
     * Built in fillRows, one per module, and read by the ok handler.
     */
    private CheckBox[] boxes;

    private Family family() {
        Object extra = getIntent().getSerializableExtra("family");
        return extra instanceof Family ? (Family) extra : null;
    }

    @Override
    protected String getInfoTitle() {
        return getString(R.string.ui_member_authority);
    }

    @Override
    protected Integer getRightTextRes() {
        return R.string.ok;
    }

    @Override
    protected void fillRows() {
        Family family = family();
        addRow(R.string.ui_label_name, InfoRows.memberName(family));
        String[] modules = getResources().getStringArray(R.array.ui_permission_modules);
        // A missing family passes null; the split is asked for exactly as many values as there are
        // modules, which the loop below indexes.
        String[] values = PermissionsApiHelper.split(family == null ? null : family.getPermission(), modules.length);
        ViewGroup rows = (ViewGroup) findViewById(R.id.ll_info_rows);
        boxes = new CheckBox[modules.length];
        for (int i = 0; i < modules.length; i++) {
            boxes[i] = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_info_check, rows, false);
            boxes[i].setText(modules[i]);
            // Only an explicit "0" unticks a box; "1" or any other value shows as allowed.
            boxes[i].setChecked(!"0".equals(values[i]));
            rows.addView(boxes[i]);
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder permission = new StringBuilder();
                for (int i = 0; i < boxes.length; i++) {
                    // Joins in module order, e.g. three modules with the middle one unticked give
                    // "1,0,1".
                    permission.append(i == 0 ? "" : ",").append(boxes[i].isChecked() ? "1" : "0");
                }
                Intent data = new Intent();
                // The caller's position is echoed back unchanged, or -1 when it was not passed.
                data.putExtra("position", getIntent().getIntExtra("position", -1));
                data.putExtra("permission", permission.toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
