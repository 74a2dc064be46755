/*
 * Lets the user view and edit one gateway host passed in the intent extra "host": its name, the
 * account's remark (host alias), the list of member families, the gateway security code and the
 * default administrator. onCreate builds the views, then initData filters the host's families and
 * fills the list, and the listeners are wired last. Name and remark edits are sent to the server
 * when the user taps outside the fields (onTouchEvent) and again when the screen pauses, each time
 * only if the text differs from the stored value. Resetting the code verifies the old code before
 * changing it, and changing the administrator transfers rights and then closes the screen.
 */
package com.velrifen.jiaweishi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.adapter.MyHomeAdapter;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.AdminInfo;
import com.velrifen.jiaweishi.model.BaseResult;
import com.velrifen.jiaweishi.model.Family;
import com.velrifen.jiaweishi.model.GatewayInfo;
import com.velrifen.jiaweishi.model.Host;
import com.velrifen.jiaweishi.model.HostResult;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.family.FamilyManageController;
import com.velrifen.jiaweishi.request.gateway.GatewayController;
import com.velrifen.jiaweishi.request.member.MemberController;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.Md5Encrypt;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.cameralechange.LeChangeInstance;
import com.velrifen.jiaweishi.view.popupWindow.ChangeAdminPopWindow;
import com.velrifen.jiaweishi.view.popupWindow.ResetGatewayCodePopUpWindow;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyHomeActivity extends BaseListenerActivity implements View.OnClickListener,
        View.OnTouchListener {
    private static final String TAG = "MyHomeActivity";
    private TextView tvGatewayidMyhome;
    private EditText tvGatewaynameMyhome, tvRemarkMyhome;
    private ListView lvAdimnFamilies;
    private RelativeLayout rl_reset_gateway_password_myhome, rlChangeAdimn;
    private boolean needLoading = false;
    private MyHomeAdapter adapter;
    /**
     * Old and new security codes typed in the reset popup. The popup callback stores them here,
     * then resetGatewayCode and later the verify callback read them, so they must be set before
     * resetGatewayCode runs.
     */
    private String code, newCode;
    /**
     * Backing list shared with the adapter. The item-click position and the position returned in
     * onActivityResult both index into it, so its order must match what is shown.
     */
    private ArrayList<Family> familyArrayList;
    private String tempGateWayName = "";

    private String tempGateWayAlias = "";
    private Host mHost;
    private ResetGatewayCodePopUpWindow resetGatewayCodePopUpWindow;
    /**
     * The minimum new-code length is derived from this as WORD_NUM - 3, which is 5 characters.
     */
    private static final int WORD_NUM = 8;

    /**
     * The family whose admin flag is 1, found in initData. Its host alias is the baseline that
     * remark edits are compared against, and while it is null, alias saving on touch and pause is
     * skipped.
     */
    private Family hostAdminFamily = null;
    private ChangeAdminPopWindow changeAdminPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_myhome, null);
        setContentView(view);
        initTopBar(getString(R.string.txt_my_home), null, true, false);
        // The handler is created before any request can run, because the admin-transfer callback
        // uses it to delay finish().
        mHandler = new Handler();
        // Views must exist before initData fills them and before initLisener attaches listeners to
        // them.
        initView();
        initData();
        initLisener();
    }

    private void initView() {
        tvGatewayidMyhome = (TextView) findViewById(R.id.tv_gatewayid_myhome);
        tvGatewaynameMyhome = (EditText) findViewById(R.id.et_gatewayname_myhome);
        tvRemarkMyhome = (EditText) findViewById(R.id.editview_remark_myhome);
        rl_reset_gateway_password_myhome = (RelativeLayout) findViewById(R.id.rl_reset_gateway_password);
        rlChangeAdimn = (RelativeLayout) findViewById(R.id.rl_change_admin);
        lvAdimnFamilies = (ListView) findViewById(R.id.lv_adimn_families);

        rlChangeAdimn.setOnClickListener(this);
        rl_reset_gateway_password_myhome.setOnClickListener(this);

        // Moves the cursor to the end of any existing text in both fields, so typing appends
        // instead of inserting at the start.
        Editable etext = tvRemarkMyhome.getText();
        if (etext instanceof Spannable) {
            Selection.setSelection((Spannable) etext,
                    etext.length());
        }

        Editable etext2 = tvGatewaynameMyhome.getText();
        if (etext2 instanceof Spannable) {
            Selection.setSelection((Spannable) etext2,
                    etext2.length());
        }
    }

    private void initLisener() {
        // Both fields start non-focusable, so the keyboard does not open on entry. onTouch
        // re-enables focus only when a field itself is touched.
        clearEditTextFocus(tvGatewaynameMyhome, true);
        clearEditTextFocus(tvRemarkMyhome, true);
        tvGatewaynameMyhome.setOnTouchListener(this);
        tvRemarkMyhome.setOnTouchListener(this);
        // Opens the authority screen for the tapped family with request code 0x08. The position is
        // sent along so the result can be written back to the same list entry.
        lvAdimnFamilies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                //传递对象
                bundle.putSerializable("family", (Serializable) familyArrayList.get(position));
                bundle.putInt("position", position);
                Intent intent = new Intent(MyHomeActivity.this, AdminChangeAuthorityActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0x08);
            }
        });
        editTextChangedListener();
    }

    // 焦点变化时校验输入
    private void editTextChangedListener() {

        // Validation only warns. A blank name, or one containing a space, shows a message when
        // focus leaves, but the text is kept and nothing is sent from here.
        tvGatewaynameMyhome
                .setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (!hasFocus) {

                            if (StringUtil.isEmpty(tvGatewaynameMyhome.getText().toString())) {
                                toastUtils.showInfoWithStatus(R.string.txt_input_gateway_name);
                                return;
                            }

                            if (tvGatewaynameMyhome.getText().toString().contains(" ")) {
                               toastUtils.showInfoWithStatus(R.string.txt_gateway_name_exclude_space);
                                return;
                            }
                        }
                    }
                });
        // Unlike the name check, this runs on both gaining and losing focus. An empty remark
        // passes silently, while one containing a space only shows a warning.
        tvRemarkMyhome.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (StringUtil.isEmpty(tvRemarkMyhome.getText().toString())) {
                    return;
                }

                if (tvRemarkMyhome.getText().toString().contains(" ")) {
                    toastUtils.showInfoWithStatus(getString(R.string.txt_remark_exclude_space));
                    return;
                }

            }
        });
    }

    // 用于查询账户家庭列表
    private void initData() {
        familyArrayList = new ArrayList<Family>();
        adapter = new MyHomeAdapter(getLayoutInflater(), familyArrayList);
        lvAdimnFamilies.setAdapter(adapter);
        if (Constant.GATEWAY != null) {
            tvGatewaynameMyhome.setText(Constant.GATEWAY.getName());
            tvGatewayidMyhome.setText(Constant.GATEWAY.getHostId());
        }

        mHost = (Host) getIntent().getSerializableExtra("host");

        // Keeps a family only if its user id is not "-99" and its status is 0. The admin family is
        // picked regardless of that filter, so hostAdminFamily may be one that was left out of the
        // list.
        List<Family> families = new ArrayList<>();
        for (int i = 0; i < mHost.getFamilies().size(); i++) {
            if (!mHost.getFamilies().get(i).getUserId().equals("-99") && mHost.getFamilies().get(i).getStatus()==0) {
                families.add(mHost.getFamilies().get(i));
            }
            if (mHost.getFamilies().get(i).getAdmin() == 1) {
                hostAdminFamily = mHost.getFamilies().get(i);
            }
        }

        // Replaces the host's family list in place, so the change-admin check in onClick and the
        // admin popup later see only the filtered families.
        mHost.getFamilies().clear();
        mHost.getFamilies().addAll(families);
        queryHostinfo();

    }

    // 获取家庭列表
    private void queryHostinfo() {
        familyArrayList.clear();
        familyArrayList.addAll(mHost.getFamilies());
        // The first filtered family is left out of the displayed list, so list positions run one
        // behind the host's family list.
        familyArrayList.remove(0);

        adapter.setData(familyArrayList);
        // These values come from the intent's host and overwrite any taken from Constant.GATEWAY
        // in initData.
        tvRemarkMyhome.setText(hostAdminFamily.getHostAlias());
        tvGatewaynameMyhome.setText(mHost.getName());
        tvGatewayidMyhome.setText(mHost.getHostId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the authority screen with RESULT_OK are applied. A missing position
        // (default -1) or an empty permission leaves the list unchanged; a result with position 2
        // and a permission updates familyArrayList entry 2.
        if (requestCode == 0x08) {
            if (resultCode == RESULT_OK) {
                int position = data.getIntExtra("position", -1);
                String permission = data.getStringExtra("permission");
                if (position > -1 && !TextUtils.isEmpty(permission)) {
                    familyArrayList.get(position).setPermission(permission);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_gatewayname_myhome://修改网关名称
                break;
            case R.id.rl_reset_gateway_password:// 恢复网关安全码
                hideInput();
                clickResetCode();
                break;
            case R.id.rl_change_admin:// 更改默认管理员
                hideInput();
                // With fewer than two remaining families an error is shown and no popup opens.
                if (mHost.getFamilies() == null || mHost.getFamilies().size() < 2) {
                    toastUtils.showErrorWithStatus(R.string.txt_no_man_to_replace);
                    return;
                }
                changeNewAdmin();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Touching a field makes it focusable and focused so the keyboard can open. Returning
        // false lets the EditText still handle the touch itself.
        switch (v.getId()) {
            case R.id.et_gatewayname_myhome:
                clearEditTextFocus(tvGatewaynameMyhome, false);
                break;
            case R.id.editview_remark_myhome:
                clearEditTextFocus(tvRemarkMyhome, false);
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isSendCmd = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On each press outside the fields, focus is dropped from both and any changed
                // value is saved. The return value is true when a request went out, marking the
                // event as consumed.
                clearEditTextFocus(tvGatewaynameMyhome, true);
                clearEditTextFocus(tvRemarkMyhome, true);
                String alias = tvRemarkMyhome.getText().toString();
                String name = tvGatewaynameMyhome.getText().toString();

                if (hostAdminFamily != null) {
                    // The remark is sent when the stored alias is empty or differs from the text.
                    // For example, stored "Home" and typed "Home2" sends an update, while typed
                    // "Home" sends nothing; an empty stored alias triggers a send even if the
                    // field is also empty.
                    if (StringUtil.isEmpty(hostAdminFamily.getHostAlias()) || !alias.equals(hostAdminFamily.getHostAlias())) {
                        isSendCmd = true;
                        upDataHostAlias(mHost, tvRemarkMyhome.getText().toString());
                    }
                }

                // The name is sent only when it differs from the host's current name, and
                // upDataHostName itself skips an empty name.
                if (!name.equals(mHost.getName())) {
                    isSendCmd = true;
                    upDataHostName(mHost, tvGatewaynameMyhome.getText().toString());
                }

                // Both fields were just cleared of focus, so this condition holds and the keyboard
                // is hidden.
                if (!tvGatewaynameMyhome.isFocused() || !tvRemarkMyhome.isFocused()) {
                    hideInput();
                }
                return isSendCmd;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 重置安全码
     */
    private void clickResetCode() {
        // A fresh popup is created on every click. Its callback stores both codes into the fields
        // before calling resetGatewayCode.
        resetGatewayCodePopUpWindow = new ResetGatewayCodePopUpWindow(this);
        resetGatewayCodePopUpWindow.setClickResultListener(new ResetGatewayCodePopUpWindow.ClickResultListener() {
            @Override
            public void ClickResult(String oldCodeStr, String newCodeStr) {
                code = oldCodeStr;
                newCode = newCodeStr;
                resetGatewayCode();
            }
        });
        resetGatewayCodePopUpWindow.showAtLocation(
                view, Gravity.CENTER, 0, 0);
    }

    /**
     * 原网关安全码，和新网关安全码
     */
    private void resetGatewayCode() {
        if (StringUtil.isEmpty(code)) {
            Toast.makeText(getApplicationContext(),
                    R.string.old_gateway_code, Toast.LENGTH_LONG).show();
            return;
        }

        if (StringUtil.isEmpty(newCode)) {
            Toast.makeText(getApplicationContext(),
                    R.string.new_gateway_code, Toast.LENGTH_LONG).show();
            return;
        }

        // WORD_NUM - 3 is 5, so a new code of 4 characters is rejected and one of 5 passes.
        if (newCode.length() < WORD_NUM - 3) {// 判断长度不能小于5
            Toast.makeText(getApplicationContext(),
                    R.string.txt_safe_code_five, Toast.LENGTH_LONG).show();
            return;
        }

        List<GatewayInfo> gatewayInfos = Constant.gatewayInfos;
        // The old code is checked first against the gateway at the local connection address. The
        // change itself is made only from that check's success callback.
        setSecureCode(code, Constant.LOCAL_CONNECTION_IP);
    }

    private void setSecureCode(String old, String localHostIpAddress) {
        // The code is sent as its MD5 hash, not as typed. A status of 0 in the parsed AdminInfo
        // means the old code matched.
        GatewayController.getInstance().verifyAdminPassword(this, localHostIpAddress, Md5Encrypt.stringMD5(old), new RequestResultListener() {
            @Override
            public void onSuccess(String success) {
                // The popup is dismissed as soon as any response arrives, before the status is
                // checked. A wrong old code therefore also closes it and shows the server's status
                // text.
                if (resetGatewayCodePopUpWindow != null) {
                    resetGatewayCodePopUpWindow.dismiss();
                }
                try {
                    AdminInfo adminInfo = new Gson().fromJson(success, AdminInfo.class);
                    if (adminInfo.getStatus() == 0) {
                        String id = mHost.getHostId();
                        // Without a host id the change is skipped with no message.
                        if (id == null) {
                            return;
                        }
                        changeNewAdminCode(id, newCode);
                    } else {
                        toastUtils.showErrorWithStatus(adminInfo.getStatusinfo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                L.i(error);
            }
        });
    }

    private void changeNewAdminCode(String id, String new_psd) {
        // The new code is also sent MD5-hashed, keyed by the host id instead of an address. A ret
        // of 0 counts as success, and any other value shows the server's message.
        GatewayController.getInstance().modifyAdminPassword(this, id, Md5Encrypt.stringMD5(new_psd), new RequestResultListener() {
            @Override
            public void onSuccess(String success) {
                BaseResult baseResult = new Gson().fromJson(success, BaseResult.class);
                if (baseResult.getRet() == 0) {
                    resetGatewayCodePopUpWindow.dismiss();
                    toastUtils.showSuccessWithStatus(getResources().getString(R.string.modify_admin_code_fail));
                } else {
                    toastUtils.showInfoWithStatus(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                if (toastUtils != null) {
                    toastUtils.showInfoWithStatus(error + getString(R.string.txt_change_failed_try));
                }
            }
        });
    }


    // 修改默认管理员
    private void changeNewAdmin() {
        // Admin transfer is allowed only for the host held in Constant.CURRENTHOSTID, and not
        // while a LeChange camera is present; the message shown asks the user to delete it.
        if (!mHost.getHostId().equals(Constant.CURRENTHOSTID)) {
            toastUtils.showInfoWithStatus(R.string.only_current_host_change_admin);
            return;
        }

        if (LeChangeInstance.getInstance().hasLeChangeCamera()) {
            toastUtils.showInfoWithStatus(R.string.family_manage_controller_delete_dahua_camera);
            return;
        }

        // Any popup still showing is closed and dropped before a new one replaces it.
        if (changeAdminPopWindow != null && changeAdminPopWindow.isShowing()) {
            changeAdminPopWindow.dismiss();
            changeAdminPopWindow = null;
        }

        changeAdminPopWindow = new ChangeAdminPopWindow(this, mHost, new ChangeAdminPopWindow.ResultCallBack() {
            @Override
            public void resultCallBack(String permission) {
                // Without a logged-in user id, the chosen permission is ignored and no request is
                // made.
                if (Constant.USERID == null) {
                    return;
                }
                // Sends the current user, the host's id and the permission picked in the popup. On
                // ret 0 the popup closes and the screen finishes 1000 ms later through mHandler.
                FamilyManageController.getInstance().adminPessionTranfer(MyHomeActivity.this, Constant.USERID, mHost
                        .getId(), permission, new RequestResultListener() {
                    @Override
                    public void onSuccess(String success) {
                        try {

                            HostResult hostResult = new Gson().fromJson(success, HostResult.class);

                            if (hostResult.getRet() == 0) {
                                toastUtils.showSuccessWithStatus(getResources().getString(R.string.pop_change_admin_success));
                                changeAdminPopWindow.dismiss();
                                if (mHandler != null) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            changeAdminPopWindow.dismiss();
                                            finish();
                                        }
                                    }, 1000);
                                }

                            } else {
                                toastUtils.showErrorWithStatus(hostResult.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Transfer failures are ignored here, so the popup stays open.
                    @Override
                    public void onFailed(String error) {

                    }
                });
            }
        });
        changeAdminPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Updates the current user's alias for this host and passes the logged-in user's remark along.
     * Only on ret 0 is the new alias stored into hostAdminFamily; after that, later comparisons in
     * onTouchEvent and onPause see no change. Parse errors are printed and keep the old alias.
     */
    private void upDataHostAlias(Host host, final String alias) {
        if (host == null) {
            return;
        }
        String hostId = host.getHostId();
        String USER = Constant.USERID;
        String remark = Constant.LOGIN_USER.getRemark();
        MemberController.getInstance().updateAlias(this, hostId, USER, remark, alias, new RequestResultListener() {
            @Override
            public void onSuccess(String success) {
                toastUtils.dismiss();
                try {
                    if (new Gson().fromJson(success, BaseResult.class).getRet() == 0) {
                        hostAdminFamily.setHostAlias(alias);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                L.d(TAG + " upDataHostAlias() onSuccess " + success);
            }

            @Override
            public void onFailed(String error) {
                L.d(TAG + " upDataHostAlias() onFailed " + error);
            }
        });
    }


    /**
     * Empty names are never sent. The host's name is updated only when the server returns ret 0,
     * so after a failed save the text still differs and is sent again on the next outside tap or
     * pause.
     */
    private void upDataHostName(final Host host, final String gatewayName) {
        if (host == null) {
            return;
        }

        if (StringUtil.isEmpty(gatewayName)) {
            return;
        }

        String hostId = host.getHostId();
        MemberController.getInstance().updataGatewayName(this, hostId, gatewayName, new RequestResultListener() {
            @Override
            public void onSuccess(String success) {
                L.d(TAG + " upDataHostName onSuccess " + success);
                if (new Gson().fromJson(success, BaseResult.class).getRet() == 0) {
                    host.setName(gatewayName);
                }
            }

            @Override
            public void onFailed(String error) {
                L.d(TAG + " upDataHostName onFailed " + error);
            }
        });
    }

    /**
     * Passing true makes the field lose focus and become non-focusable. Passing false does the
     * opposite and requests focus so typing can start.
     */
    private void clearEditTextFocus(final EditText editText, boolean focus) {
        if (focus) {
            editText.clearFocus();
            editText.setFocusable(false);
        } else {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
        }
    }

    @Override
    protected void gatewayUpdate() {
        super.gatewayUpdate();
        queryHostinfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        toastUtils.dismiss();

        if (hostAdminFamily == null) {
            Log.e(TAG, "admin family is null");
            return;
        }

        String hostAlias = tvRemarkMyhome.getText().toString();
        String adminAlias = hostAdminFamily.getHostAlias();

        if (StringUtil.isEmpty(adminAlias) || !hostAlias.equals(adminAlias)) {
            setResult(RESULT_OK);
            // An empty remark is replaced by the gateway name text as the alias. For example, a
            // blank remark with the name "Gate1" sends "Gate1" as the alias.
            if (TextUtils.isEmpty(tvRemarkMyhome.getText().toString())) {
                upDataHostAlias(mHost, tvGatewaynameMyhome.getText().toString());
            } else {
                if (!TextUtils.isEmpty(tvRemarkMyhome.getText().toString())) {
                    upDataHostAlias(mHost, tvRemarkMyhome.getText().toString());
                }
            }
        }

        // The name comparison runs even when no admin family exists only if the early return above
        // was not taken, so with a null hostAdminFamily the name is not saved here.
        if (!tvGatewaynameMyhome.getText().toString().equals(mHost.getName())) {
            setResult(RESULT_OK);
            upDataHostName(mHost, tvGatewaynameMyhome.getText().toString());
        }
    }
}
