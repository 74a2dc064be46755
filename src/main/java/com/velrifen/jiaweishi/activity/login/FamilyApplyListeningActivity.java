/*
 * Lists pending join requests for every home the user administers and lets each be approved or
 * refused. load clears the rows, fetches the user's homes, and for each admin home asks for its
 * applications, appending one row per applicant as answers arrive. The loads counter is shared by
 * these callbacks: each load takes a new number, and any answer carrying an older number is
 * dropped, so rows from a superseded load are never added. answer sends the decision and, on
 * success, starts a fresh load.
 */
package com.velrifen.jiaweishi.activity.login;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.util.FamilyUtils;
import com.velrifen.jiaweishi.model.ApplyInfosResult;
import com.velrifen.jiaweishi.model.Host;
import com.velrifen.jiaweishi.model.HostResult;
import com.velrifen.jiaweishi.model.User;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.family.FamilyManageController;
import com.velrifen.jiaweishi.utils.GsonUtil;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * Home join requests page, opened from the family manager menu (no extras): the pending
 * applications to the homes this user administers, each approved ("1") or refused ("6") through
 * updateUserApply; the list reloads after each.
 */
public class FamilyApplyListeningActivity extends InfoActivity {
    private int loads; // a reload drops the answers of the one before

    @Override
    protected String getInfoTitle() {
        return getString(R.string.family_manage_family_apply);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from another screen.
        load();
    }

    private void load() {
        // Captured by the callbacks below; a later load() bumps loads, so the earlier callbacks
        // see a mismatch and stop.
        final int load = ++loads;
        ((ViewGroup) findViewById(R.id.ll_info_rows)).removeAllViews();
        FamilyManageController.getInstance().showFamilies(this, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                HostResult result = GsonUtil.getObject(json, HostResult.class);
                // A ret other than 0, a missing host list or a parse failure leaves the list empty
                // without a message.
                if (load != loads || result == null || result.getRet() != 0 || result.getHosts() == null) {
                    return;
                }
                for (Host host : result.getHosts()) {
                    if (Constant.userIsAdmin(host)) {
                        // One request per admin home; rows are appended in the order the answers
                        // return, not in host order.
                        loadApplies(load, host);
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                // Unlike in loadApplies, this error is shown even if a newer load has begun.
                showMessage(message);
            }
        });
    }

    private void loadApplies(final int load, final Host host) {
        FamilyManageController.getInstance().applyInfoWithHostId(this, host.getHostId(), "0", new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                ApplyInfosResult result = GsonUtil.getObject(json, ApplyInfosResult.class);
                if (load != loads || result == null || result.getApplies() == null) {
                    return;
                }
                String alias = FamilyUtils.getInstance().getHostAlias(host);
                for (ApplyInfosResult.AppliesBean apply : result.getApplies()) {
                    // The home is labelled by the user's alias for it when one is set, otherwise
                    // by the host's own name.
                    addApplyRow(apply, TextUtils.isEmpty(alias) ? host.getName() : alias);
                }
            }

            @Override
            public void onFailed(String message) {
                if (load == loads) {
                    showMessage(message);
                }
            }
        });
    }

    private void addApplyRow(final ApplyInfosResult.AppliesBean apply, String home) {
        final User user = apply.getApplyUser();
        // An application without an applicant is skipped, so no row is built for it.
        if (user == null) {
            return;
        }
        ViewGroup rows = (ViewGroup) findViewById(R.id.ll_info_rows);
        // The row text is the applicant's name, or the mobile when the name is empty, then a line
        // break and the home label.
        View row = LayoutInflater.from(this).inflate(R.layout.item_family_apply, rows, false);
        ((TextView) row.findViewById(R.id.tv_apply_info)).setText(
                (TextUtils.isEmpty(user.getName()) ? user.getMobile() : user.getName()) + "\n" + home);
        row.findViewById(R.id.tv_apply_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(apply, "1");
            }
        });
        row.findViewById(R.id.tv_apply_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(apply, "6");
            }
        });
        rows.addView(row);
    }

    /** Approves ("1") or refuses ("6") the application, then reloads. */
    private void answer(ApplyInfosResult.AppliesBean apply, String updateStatus) {
        toastUtils.showProgress(R.string.txt_submitting);
        // The current apply status is sent as text beside the new one. A reply with ret "0"
        // dismisses the progress and reloads; anything else shows the server's message. Because
        // load clears and refills the rows, the answered application disappears once the server
        // stops listing it.
        FamilyManageController.getInstance().updateUserApply(this, Constant.USERID, apply.getApplyUser().getId(),
                "" + apply.getApplyStatus(), apply.getHostId(), "0", updateStatus, new RequestResultListener() {
                    @Override
                    public void onSuccess(String json) {
                        if ("0".equals(JsonUtil.parseString(json, "ret"))) {
                            toastUtils.dismiss();
                            load();
                        } else {
                            showMessage(JsonUtil.ShowMessage(json));
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        showMessage(message);
                    }
                });
    }

    private void showMessage(String message) {
        // An empty message falls back to the generic network error text.
        toastUtils.showErrorWithStatus(StringUtil.isEmpty(message) ? getString(R.string.toast_error_net) : message);
    }
}
