/*
 * Lets the user edit an existing scene mode or create a new one: choose its devices, rename it,
 * switch between manual and timed triggering, and save it to the server. initData picks one of
 * three entry paths from intent extras: an existing global mode ("mode"), an existing room mode
 * ("modeAct"), or a new mode ("add" equal to "new"). Devices move through two maps keyed by
 * gateway host id. mMapDataBackup merges the saved devices with those each gateway reports, and it
 * is copied into mMapDatas for the adapter once every queried gateway has answered. Confirm starts
 * a chain of asynchronous requests (create mode, set or switch the timer task) that ends in
 * requestWithModeUpdate, which sends the device list and finishes with RESULT_OK on success.
 */
package com.velrifen.jiaweishi.mainnew.view.mode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.link.LinkModeTimerActivity;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.model.AddGatewayItemBean;
import com.velrifen.jiaweishi.mainnew.view.mode.adapter.ModeTimerExListViewAdapter;
import com.velrifen.jiaweishi.mainnew.view.mode.bean.ModeActBean;
import com.velrifen.jiaweishi.mainnew.view.mode.bean.ModeActResultBean;
import com.velrifen.jiaweishi.model.BaseResult;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.model.Link;
import com.velrifen.jiaweishi.model.ModeAct;
import com.velrifen.jiaweishi.model.ModeActionResult;
import com.velrifen.jiaweishi.model.ModeDevice;
import com.velrifen.jiaweishi.model.TimeTask;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.gateway.GatewayController;
import com.velrifen.jiaweishi.request.link.LinkManageController;
import com.velrifen.jiaweishi.utils.GsonUtil;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastUtils;
import com.velrifen.jiaweishi.view.popupWindow.EditModelNamePopUpWindow;
import com.velrifen.jiaweishi.view.popupWindow.NewModePopupWindow;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneTimerActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvModeName;
    /**
     * Working copy of the mode being edited. It is built from intent data or replaced by server
     * responses in requestWithRoomModel, createGlobalMode and setManualMode, and every save path
     * reads it.
     */
    private ModeActBean mModeActBean;
    private RelativeLayout rlTriggerCondition;//触发条件
    private TextView tvManual;
    private TextView tvTimer;//定时设置
    private RelativeLayout rlTimerSetting;
    private TextView tvTimerShow;
    private ExpandableListView expandableListView;//可删减的设备列表
    private ModeTimerExListViewAdapter mAdapter;
    /**
     * Devices per gateway host id as the adapter shows them. Their checked flags are the user's
     * selection, and requestWithModeUpdate prunes these lists in place when saving.
     */
    private Map<String, List<ModeDevice>> mMapDatas;
    /**
     * Merge buffer. It is seeded with the mode's saved device lists and then updated per gateway
     * answer in updateGatewayDevice. Its contents are copied into mMapDatas only after all
     * expected answers arrive.
     */
    private Map<String, List<ModeDevice>> mMapDataBackup;
    /**
     * Number of gateway answers received so far, counting successes, error codes and failures.
     * queryData resets it to zero.
     */
    private int mCount;
    /**
     * Number of gateway answers queryData expects. When mCount reaches this value, the merged list
     * is published to the adapter.
     */
    private int mMaxCount;
    /**
     * True when the mode is triggered by timer rather than manually. It decides what
     * updateTiggerView shows and which save path confirm takes.
     */
    private boolean isTimer;//是否启用定时
    /**
     * Set when the timer screen returns a task. On confirm it makes the task be registered through
     * settingTimeTask before the device list is sent.
     */
    private boolean isNewTimer;
    /**
     * Existing global mode passed as the "mode" extra. When it is non-null, the global update
     * requests are used.
     */
    private Link mLinkMode;
    /**
     * Existing room mode passed as the "modeAct" extra. When it is non-null, saving goes through
     * updateRoomMode.
     */
    private ModeAct mRoomModeAct;
    private TextView tvConfirm;
    private TextView tvCancel;
    private ConstraintLayout cl_new_mode;
    private ImageView iv_mode_icon;
    private EditModelNamePopUpWindow editModelNamePopUpWindow;// 新建模式 编辑模式名称
    private NewModePopupWindow newModePopupWindow;


    /**
     * initView must run before initData. initData uses the bound views and hands mMapDatas, which
     * initView creates, to the adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_timer);

        initView();
        initData();
        initListener();
    }

    private void initListener() {
    }

    private void initData() {
        // Exactly one branch below runs, in this order: a global mode wins over a room mode, and a
        // new mode is handled only when neither extra is present.
        mLinkMode = (Link) getIntent().getSerializableExtra("mode");
        mRoomModeAct = (ModeAct) getIntent().getSerializableExtra("modeAct");
        String add = getIntent().getStringExtra("add");
        if (mLinkMode != null) {
            initTopBar(StringUtil.isEmpty(mLinkMode.getTag()) ? mLinkMode.getName() : mLinkMode.getTag(), null, true, true);
            ivRight.setImageResource(R.drawable.option_add);
            ivRight.setOnClickListener(this);
            // The adapter holds the same map instance that later queries fill. Refreshes are
            // pushed with setmMapData.
            mAdapter = new ModeTimerExListViewAdapter(this, mMapDatas, expandableListView);
            expandableListView.setAdapter(mAdapter);
            // With the new interface the mode is looked up by its id; otherwise it is looked up by
            // name.
            if (Constant.isNewInterface) {
                requestWithRoomModel(null, "" + mLinkMode.getModeId());
            } else {
                requestWithRoomModel(mLinkMode.getName(), null);
            }

        } else if (mRoomModeAct != null) {
            initTopBar(TextUtils.isEmpty(mRoomModeAct.getTag()) ? mRoomModeAct.getName() : mRoomModeAct.getTag(), null, true, true);
            ((ImageView) findViewById(R.id.ivRight)).setImageResource(R.drawable.option_add);
            findViewById(R.id.ivRight).setOnClickListener(this);
            mAdapter = new ModeTimerExListViewAdapter(this, mMapDatas, expandableListView);
            expandableListView.setAdapter(mAdapter);
            Map<String, List<ModeDevice>> deviceListGroup = new HashMap<>();
            deviceListGroup.put(Constant.CURRENTHOSTID, mRoomModeAct.getDevicelist());
            mModeActBean = new ModeActBean();
            mModeActBean.setModeId(mRoomModeAct.getModeId());
            mModeActBean.setDevicelist(deviceListGroup);
            mModeActBean.setName(mRoomModeAct.getName());
            mModeActBean.setRoomId(mRoomModeAct.getRoomId());
            mModeActBean.setSerialNo(mRoomModeAct.getSerialNo());
            mModeActBean.setTag(mRoomModeAct.getTag());
            mModeActBean.setTimestamp(mRoomModeAct.getTimestamp());
            mModeActBean.setTimeTask(mRoomModeAct.getTimeTask());
            // The backup is seeded with the saved devices so updateGatewayDevice can merge the
            // gateway's live devices into them.
            if (mMapDataBackup == null) {
                mMapDataBackup = new HashMap<>();
            } else {
                mMapDataBackup.clear();
            }

            mMapDataBackup.putAll(deviceListGroup);
            // updateUI marks the saved devices as checked and then starts the gateway queries.
            updateUI(mModeActBean);
        } else if (!TextUtils.isEmpty(add) && add.equals("new")) {//新模式

            // 隐藏右侧加号
            initTopBar(getString(R.string.model_add_new), null, true, false);
            // 已绑定的设备
            mAdapter = new ModeTimerExListViewAdapter(this, mMapDatas, expandableListView);
            // A new mode starts with the mode-picker row visible and an empty device map. No name
            // is set until the user picks a preset in choiceModeImageView.
            expandableListView.setAdapter(mAdapter);

            // 显示模式选择
            cl_new_mode.setVisibility(View.VISIBLE);
            // 封装数据
            mModeActBean = new ModeActBean();
            mModeActBean.setDevicelist(new HashMap<>());

            // No saved mode has to be loaded, so the gateway queries start at once.
            queryData();
        }
    }

    @Override
    public void onClick(View v) {
        // The "add" extra is read again on each click because it separates new-mode behaviour from
        // editing in several branches.
        String add = getIntent().getStringExtra("add");
        switch (v.getId()) {
            case R.id.ivRight:// 添加设备: the ticked devices go along and the picks come back as request 1000
                // Builds one list per host holding only the ticked devices. A host with nothing
                // ticked is still sent, with an empty list. For example, host A with three devices
                // of which one is ticked is sent as A with that one device.
                HashMap<String, List<ModeDevice>> chosen = new HashMap<>();
                for (String hostId : mMapDatas.keySet()) {
                    List<ModeDevice> ticked = new ArrayList<>();
                    for (ModeDevice modeDevice : mMapDatas.get(hostId)) {
                        if (modeDevice.isChecked()) {
                            ticked.add(modeDevice);
                        }
                    }
                    chosen.put(hostId, ticked);
                }
                // The picker's answer comes back in onActivityResult under request 1000 and
                // replaces mMapDatas completely.
                startActivityForResult(new Intent(this, SceneChooseDeviceActivity.class).putExtra("data", chosen), 1000);
                break;
            case R.id.cl_new_mode:// 选择模式
                choiceModeImageView();
                break;
            case R.id.tv_mode_name:// 模式名称
                // For a new mode the name is only stored locally. It reaches the server together
                // with the mode in createGlobalMode when the user confirms.
                if (!TextUtils.isEmpty(add) && add.equals("new")) { // 创建新模式

                    if (null != editModelNamePopUpWindow && editModelNamePopUpWindow.isShowing()) {
                        editModelNamePopUpWindow.dismiss();
                    }
                    editModelNamePopUpWindow = new EditModelNamePopUpWindow(this, new EditModelNamePopUpWindow.ClickResultListener() {
                        @Override
                        public void ClickResult(int which) {
                            editModelNamePopUpWindow.dismiss();
                            if (mModeActBean == null) {
                                return;
                            }
                            String modelName = editModelNamePopUpWindow.getModelName();
                            if (StringUtil.isEmpty(modelName)) {
                                BaseApplication.showToast(getString(R.string.txt_input_mode_name));
                                return;
                            } else if (modelName.length() > 10) {
                                BaseApplication.showToast(getString(R.string.not_exceed));
                                return;
                            }
                            // Only the tag (display name) changes here. The mode's name stays as
                            // set by choiceModeImageView, and confirm checks that name.
                            mModeActBean.setTag(modelName);
                            if (mRoomModeAct != null) {
                                mRoomModeAct.setTag(modelName);
                            }
                            tvModeName.setText(modelName);
                            tvTitle.setText(modelName);
                        }
                    });
                    editModelNamePopUpWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    editModelNamePopUpWindow.etModelName.requestFocus();
                    editModelNamePopUpWindow.update(); // 刷新显示
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editModelNamePopUpWindow.etModelName, 2);
                    inputManager.toggleSoftInput(2, 1);

                } else if (!TextUtils.isEmpty(mModeActBean.getModeId()) && !TextUtils.isEmpty(mModeActBean.getName())) { // 编辑情景模式名称
                    if (null != editModelNamePopUpWindow && editModelNamePopUpWindow.isShowing()) {
                        editModelNamePopUpWindow.dismiss();
                    }
                    editModelNamePopUpWindow = new EditModelNamePopUpWindow(this, new EditModelNamePopUpWindow.ClickResultListener() {
                        @Override
                        public void ClickResult(int which) {
                            if (mModeActBean != null) {
                                updateModelName(mModeActBean.getModeId());
                            }
                            editModelNamePopUpWindow.dismiss();
                        }
                    });
                    editModelNamePopUpWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    editModelNamePopUpWindow.etModelName.requestFocus();
                    editModelNamePopUpWindow.update(); // 刷新显示
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editModelNamePopUpWindow.etModelName, 2);
                    inputManager.toggleSoftInput(2, 1);
                } else {
                    toastUtils.showErrorWithStatus(getString(R.string.toast_mode_icon));
                }
                break;
            case R.id.tv_manual: // 手动触发
                // Switching to manual only acts when the mode is currently timed. Clicking while
                // already manual returns without changes.
                if (isTimer) {
                    isTimer = false;
                    updateTiggerView(isTimer, mModeActBean);
                } else {
                    return;
                }
                // The switch to manual is kept even when the mode lacks an id or name; the toast
                // only warns that saving is not possible yet.
                if (TextUtils.isEmpty(mModeActBean.getModeId()) || TextUtils.isEmpty(mModeActBean.getName())) {
                    toastUtils.showErrorWithStatus(getString(R.string.toast_mode_icon));
                }
                break;
            case R.id.tv_timer://定时触发
                // A new mode has no id yet, so a timer cannot be attached before the mode is
                // created.
                if (!TextUtils.isEmpty(add) && add.equals("new")) {
                    toastUtils.showErrorWithStatus(R.string.create_mode_timing_tip);
                    return;
                }
                if (mModeActBean != null && !TextUtils.isEmpty(mModeActBean.getModeId()) && !TextUtils.isEmpty(mModeActBean.getName())) {
                    // When the mode is already timed, this button does nothing; the timer settings
                    // row is used to edit the task.
                    if (isTimer) {
                        return;
                    }
                    if (mModeActBean == null) {
                        return;
                    }
                    // isTimer turns true before the timer screen answers. onActivityResult sets it
                    // back to false if that screen returns result code 0.
                    isTimer = true;
                    Intent intent = new Intent(this, LinkModeTimerActivity.class);
                    Bundle bundle = new Bundle();
                    if (mModeActBean.getTimeTask() != null) {
                        bundle.putSerializable("task", mModeActBean.getTimeTask());
                    }
                    bundle.putString("modeId", mModeActBean.getModeId() + "");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2000);
                } else {
                    toastUtils.showErrorWithStatus(getString(R.string.toast_mode_icon));
                }
                break;
            case R.id.rl_timer_setting://设置当前定时
                if (mModeActBean == null) {
                    return;
                }
                // Opens the same timer screen as the timer button but leaves isTimer unchanged, so
                // it only edits an existing timed setup.
                Intent intent = new Intent(this, LinkModeTimerActivity.class);
                Bundle bundle = new Bundle();
                if (mModeActBean.getTimeTask() != null) {
                    bundle.putSerializable("task", mModeActBean.getTimeTask());
                }
                bundle.putString("modeId", mModeActBean.getModeId() + "");
                intent.putExtras(bundle);
                startActivityForResult(intent, 2000);
                break;
            case R.id.tvConfirm://确定
                if (!TextUtils.isEmpty(add) && add.equals("new")) { // 新模式

                    // A new mode is saved only after a preset has been picked, because only
                    // choiceModeImageView sets the name; renaming sets just the tag.
                    if (TextUtils.isEmpty(mModeActBean.getName())) {
                        toastUtils.showErrorWithStatus(getString(R.string.toast_mode_icon));
                        return;
                    } else {
                        toastUtils.showProgress(getString(R.string.toast_loading));
                        // 创建模式
                        createGlobalMode(mModeActBean);
                    }
                } else {
                    if (!TextUtils.isEmpty(mModeActBean.getModeId()) && !TextUtils.isEmpty(mModeActBean.getName())) {
                        toastUtils.showProgress(getString(R.string.toast_loading));
                        // Save path: timed with a freshly returned task registers the task first
                        // (settingTimeTask); timed without a new task sends only the device list;
                        // manual goes through setManualMode, which switches off any existing task
                        // first.
                        if (isTimer) {
                            if (isNewTimer) {
                                settingTimeTask();
                            } else {
                                requestWithModeUpdate(mModeActBean);
                            }
                        } else {
                            setManualMode();
                        }
                    } else {
                        toastUtils.showErrorWithStatus(getString(R.string.toast_mode_icon));
                    }
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Loads the mode from the server. The response is first read as grouped devices per host
     * (ModeActResultBean). If that shape has no device list, it is read as a single flat list
     * (ModeActionResult) and filed under the current host id. Either way the result becomes
     * mModeActBean and seeds mMapDataBackup before updateUI runs.
     */
    private void requestWithRoomModel(String modeName, final String modeId) {
        toastUtils.showProgress(R.string.toast_loading);
        LinkManageController.getInstance().showRoomModelNew(this, modeName, modeId, new RequestResultListener() {
            @Override
            public void onSuccess(String res) {
                Log.d("requestWithRoomModel: ", res);
                ModeActResultBean modeActBeanResult = GsonUtil.getObject(res, ModeActResultBean.class);
                Map<String, List<ModeDevice>> deviceListObj = new HashMap<>();
                if (modeActBeanResult != null && modeActBeanResult.getResponse() != null && modeActBeanResult.getResponse().getDevicelist() != null) {
                    // The return code is checked only once the grouped shape has been recognised.
                    // Otherwise the flat shape's own code is checked below.
                    if (modeActBeanResult.getRet() != 0) {
                        toastUtils.showErrorWithStatus(modeActBeanResult.getMsg());
                        return;
                    }
                    deviceListObj = modeActBeanResult.getResponse().getDevicelist();
                    mModeActBean = modeActBeanResult.getResponse();
                } else {
                    ModeActionResult actionResult = GsonUtil.getObject(res, ModeActionResult.class);
                    if (actionResult == null || actionResult.getRet() != 0) {
                        BaseResult baseResult = GsonUtil.getObject(res, BaseResult.class);
                        // When no readable message can be parsed, the raw response text itself is
                        // shown.
                        toastUtils.showErrorWithStatus(baseResult == null || TextUtils.isEmpty(baseResult.getMsg()) ? res : baseResult.getMsg());
                        return;
                    }
                    ModeAct modeAct = actionResult.getResponse();
                    // The flat shape holds one list, so it is treated as belonging to the current
                    // gateway.
                    deviceListObj.put(Constant.CURRENTHOSTID, actionResult.getResponse().getDevicelist());
                    mModeActBean = new ModeActBean();
                    mModeActBean.setModeId(modeAct.getModeId());
                    mModeActBean.setDevicelist(deviceListObj);
                    mModeActBean.setName(modeAct.getName());
                    mModeActBean.setRoomId(modeAct.getRoomId());
                    mModeActBean.setSerialNo(modeAct.getSerialNo());
                    mModeActBean.setTag(modeAct.getTag());
                    mModeActBean.setTimestamp(modeAct.getTimestamp());
                    mModeActBean.setTimeTask(modeAct.getTimeTask());
                }

                // Devices from an earlier load must not linger, so the buffer is emptied before
                // the fresh lists are copied in.
                if (mMapDataBackup == null) {
                    mMapDataBackup = new HashMap<>();
                } else {
                    mMapDataBackup.clear();
                }

                // These are the same list objects that updateUI marks as checked next, so the
                // merge buffer sees the saved devices as selected.
                mMapDataBackup.putAll(deviceListObj);
                updateUI(mModeActBean);
                toastUtils.dismiss();
            }

            @Override
            public void onFailed(String error) {
                Log.d("requestWithRoomModel: ", error);
                if (toastUtils != null) {
                    toastUtils.showErrorWithStatus(error);
                }
            }
        });
    }

    /**
     * Besides binding views and click listeners, creates toastUtils and both device maps, which
     * initData and the request callbacks depend on.
     */
    private void initView() {
        tvModeName = ((TextView) findViewById(R.id.tv_mode_name));
        rlTriggerCondition = ((RelativeLayout) findViewById(R.id.rl_trigger_condition));
        tvManual = ((TextView) findViewById(R.id.tv_manual));
        tvTimer = ((TextView) findViewById(R.id.tv_timer));
        rlTimerSetting = ((RelativeLayout) findViewById(R.id.rl_timer_setting));
        tvTimerShow = ((TextView) findViewById(R.id.tv_timer_show));
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        tvConfirm = ((TextView) findViewById(R.id.tvConfirm));
        tvCancel = ((TextView) findViewById(R.id.tv_cancel));
        iv_mode_icon = ((ImageView) findViewById(R.id.iv_mode_icon));
        cl_new_mode = ((ConstraintLayout) findViewById(R.id.cl_new_mode));

        tvModeName.setOnClickListener(this);
        tvManual.setOnClickListener(this);
        tvTimer.setOnClickListener(this);
        rlTimerSetting.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        cl_new_mode.setOnClickListener(this);
        // Passing null hides the default expand and collapse arrow of each group.
        expandableListView.setGroupIndicator(null);
        toastUtils = new ToastUtils(this);
        mMapDatas = new HashMap<>();
        mMapDataBackup = new HashMap<>();
    }

    /**
     * Shows the tag, or the name when the tag is empty. The trigger state changes only when the
     * time task has an "on" value: "on" means timed, and any other value means manual. Without
     * such a value isTimer keeps its current value.
     */
    private void updateUI(ModeActBean modeAct) {
        if (modeAct == null) {
            return;
        }
        tvModeName.setText(TextUtils.isEmpty(modeAct.getTag()) ? modeAct.getName() : modeAct.getTag());
        if (modeAct.getTimeTask() != null && modeAct.getTimeTask().getOn() != null) {
            if ("on".equals(modeAct.getTimeTask().getOn())) {

                isTimer = true;
                updateTiggerView(isTimer, modeAct);
            } else {
                isTimer = false;
                updateTiggerView(isTimer, modeAct);
            }
        }
        // Every saved device is marked checked. The lists are the same objects already placed in
        // mMapDataBackup, so the marks carry into the merged list that the gateways' answers are
        // added to.
        Map<String, List<ModeDevice>> devicelistGroup = modeAct.getDevicelist();
        Set<String> set = devicelistGroup.keySet();
        for (String hostId : set) {
            List<ModeDevice> modeDeviceList = devicelistGroup.get(hostId);
            if (modeDeviceList == null) {
                continue;
            }
            for (ModeDevice modeDevice : modeDeviceList) {
                modeDevice.setChecked(true);
            }
        }
        // Fetches every relevant gateway's current devices so they can be merged with the saved
        // ones.
        queryData();
    }

    /**
     * 切换手动/定时触发的显示
     */
    private void updateTiggerView(boolean isEnable, ModeActBean modeActBean) {
        // isEnable true means timed. The timer button is disabled and the settings row shown;
        // false does the reverse and clears the timer text.
        if (modeActBean == null) {
            return;
        }
        if (isEnable) {
            tvManual.setEnabled(true);
            tvTimer.setEnabled(false);
            tvManual.setTextColor(getResources().getColor(R.color.light_gray_text));
            tvTimer.setTextColor(getResources().getColor(R.color.gray_et_text));
            rlTimerSetting.setVisibility(View.VISIBLE);
            // Without a time task, both the timer text and the adapter refresh below are left as
            // they were.
            if (modeActBean.getTimeTask() == null) {
                return;
            }
            // The shown text is the trigger time, a space, then the repeat days, both formatted by
            // Constant from the same TimeTask.
            String timeSetting = Constant.getTimeSetting(modeActBean.getTimeTask()) + " " + Constant.getTimerWeekSetting(modeActBean.getTimeTask());
            tvTimerShow.setText(timeSetting);
        } else {
            tvManual.setEnabled(false);
            tvTimer.setEnabled(true);
            tvManual.setTextColor(getResources().getColor(R.color.gray_et_text));
            tvTimer.setTextColor(getResources().getColor(R.color.light_gray_text));
            rlTimerSetting.setVisibility(View.GONE);
            tvTimerShow.setText("");
        }
        // Passes the trigger mode with the data so the list can render for manual or timed use.
        mAdapter.setmMapData(mMapDatas, isEnable);
    }

    /**
     * 修改情景模式名称
     */
    private void updateModelName(String modeId) {
        // Applies the same empty and 10-character checks as the new-mode dialog. It then sends the
        // name with the mode's serial number and changes the local tag and title only when the
        // server returns ret 0.
        if (mModeActBean == null) {
            return;
        }
        final String modelName = editModelNamePopUpWindow.getModelName();
        if (StringUtil.isEmpty(modelName)) {
            BaseApplication.showToast(getString(R.string.txt_input_mode_name));
            return;
        } else if (modelName.length() > 10) {
            BaseApplication.showToast(getString(R.string.not_exceed));
            return;
        }
        toastUtils.showProgress(R.string.txt_submitting);
        String serialNo = (mModeActBean != null) ? mModeActBean.getSerialNo() : null;
        LinkManageController.getInstance().modifyModelName(this, modeId, modelName, serialNo, new RequestResultListener() {
            @Override
            public void onSuccess(String res) {
                L.i("modifyModelName：" + res);
                BaseResult result = new Gson().fromJson(res, BaseResult.class);
                // Only a ret of 0 counts as success; any other code keeps the old name on screen.
                if (result.getRet() == 0) {
                    mModeActBean.setTag(modelName);
                    if (mRoomModeAct != null) {
                        mRoomModeAct.setTag(modelName);
                    }
                    tvModeName.setText(modelName);
                    toastUtils.showSuccessWithStatus(R.string.edit_success);
                    tvTitle.setText(modelName);
                } else {
                    toastUtils.showErrorWithStatus(R.string.edit_fail);
                }

            }

            @Override
            public void onFailed(String error) {
                L.e("modifyModelName error：" + error);
                toastUtils.showErrorWithStatus(R.string.edit_fail);
            }
        });

    }


    /**
     * Turns a mode manual. With a time task and an id, the task is switched off and then the
     * device list is sent. With an id but no task, the device list is sent directly. With neither,
     * the mode is looked up by the global mode's name and its task is switched off.
     */
    private void setManualMode() {
        if (mModeActBean == null) {
            return;
        }
        if (mModeActBean.getTimeTask() != null && mModeActBean.getModeId() != null) {
            String id = mModeActBean.getTimeTask().getId() + "";
            String modeId = mModeActBean.getModeId();
            String on = "off";
            openOrcCloseTimerTask(id, modeId, on);
        } else if (mModeActBean.getTimeTask() == null && mModeActBean.getModeId() != null) {
            // isTimer is false on this path, so requestWithModeUpdate also drops any time task
            // from the bean before sending.
            requestWithModeUpdate(mModeActBean);
        } else if (mModeActBean.getTimeTask() == null) { // 没有modeId时按名称查询模式
            LinkManageController.getInstance().showRoomModel(this, mLinkMode.getName(), null, new RequestResultListener() {
                @Override
                public void onSuccess(String res) {
                    try {
                        ModeActResultBean mode = new Gson().fromJson(res, ModeActResultBean.class);
                        if (mode.getRet() == 0) {
                            // The looked-up mode replaces the working bean, so the following
                            // update carries the server's id and task.
                            mModeActBean = mode.getResponse();
                            openOrcCloseTimerTask(mModeActBean.getTimeTask().getId() + "", mModeActBean.getModeId(), "off");
                        } else {
                            toastUtils.showErrorWithStatus(mode.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String error) {

                }
            });
        }

    }

    /**
     * Sends the on or off switch for the task. On ret 0 the same state is written into the local
     * TimeTask so the following device update carries it; otherwise the server's message is shown.
     */
    private void openOrcCloseTimerTask(String id, final String modeId, final String on) {
        LinkManageController.getInstance().switchTimeTask(this, id, modeId, on, new RequestResultListener() {
            @Override
            public void onSuccess(String res) {
                L.i(res);
                BaseResult result = GsonUtil.getObject(res, BaseResult.class);
                if (result.getRet() == 0) {
                    mModeActBean.getTimeTask().setOn(on);
                    requestWithModeUpdate(mModeActBean);
                } else {
                    toastUtils.showErrorWithStatus(result.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                L.i(error);
                if (toastUtils != null) {
                    toastUtils.showErrorWithStatus(error);
                }
            }
        });
    }

    /**
     * 设置定时设备列表
     */
    private void requestWithModeUpdate(ModeActBean modeActBean) {
        // In manual mode the time task is removed from the bean so it is not sent with the mode.
        if (!isTimer) {//手动触发
            modeActBean.setTimeTask(null);
        }
        // Builds the payload per host: unticked devices are removed from each list, and a host is
        // kept only if something remains. For example, host A with [a ticked, b unticked] becomes
        // A with [a], and a host with nothing ticked is left out.
        Map<String, List<ModeDevice>> deviceListGroup = new HashMap<>();
        Set<String> keyset = mMapDatas.keySet();
        for (String hostId : keyset) {
            if (isTimer == true && hostId.equals(Constant.CURRENTHOSTID)) {
                List<ModeDevice> modeDeviceList = mMapDatas.get(hostId);
                // Removal works on the lists held in mMapDatas, so unticked devices also disappear
                // from the list the adapter shows.
                Iterator<ModeDevice> it = modeDeviceList.iterator();
                while (it.hasNext()) {
                    ModeDevice next = it.next();
                    if (next.isChecked() == false) {
                        it.remove();
                    }
                }
                if (modeDeviceList.size() != 0) {
                    deviceListGroup.put(hostId, modeDeviceList);
                }
            } else {
                List<ModeDevice> modeDeviceList = mMapDatas.get(hostId);
                Iterator<ModeDevice> it = modeDeviceList.iterator();
                while (it.hasNext()) {
                    ModeDevice next = it.next();
                    if (next.isChecked() == false) {
                        it.remove();
                    }
                }
                if (modeDeviceList.size() != 0) {
                    deviceListGroup.put(hostId, modeDeviceList);
                }
            }
        }
        // Target: a global mode uses the new endpoint when the new interface is on and the app is
        // online, and the older one otherwise. A room mode uses updateRoomMode. A new mode
        // (neither extra set) follows the global rules.
        if (mLinkMode != null) {
            if (Constant.isNewInterface && Constant.IS_INTERNET_CONN) {
                updateGlobalModeNew(modeActBean, deviceListGroup);
            } else {
                updateGlobalMode(modeActBean, deviceListGroup);
            }
        } else if (mRoomModeAct != null) {
            updateRoomMode(modeActBean, deviceListGroup);
        } else {
            if (Constant.isNewInterface && Constant.IS_INTERNET_CONN) {
                updateGlobalModeNew(modeActBean, deviceListGroup);
            } else {
                updateGlobalMode(modeActBean, deviceListGroup);
            }
        }
    }

    /**
     * The older endpoint takes a single flat list, so only the current gateway's devices are sent.
     * On ret 0 the activity finishes with RESULT_OK; otherwise it shows a failure toast and stays
     * open.
     */
    private void updateGlobalMode(ModeActBean modeActBean, Map<String, List<ModeDevice>> deviceListGroup) {
        ModeAct modeAct = new ModeAct();
        modeAct.setDevicelist(deviceListGroup.get(Constant.CURRENTHOSTID));
        modeAct.setModeId(modeActBean.getModeId());
        modeAct.setName(modeActBean.getName());
        modeAct.setRoomId(modeActBean.getRoomId());
        modeAct.setTag(modeActBean.getTag());
        modeAct.setTimestamp(modeActBean.getTimestamp());
        modeAct.setTimeTask(modeActBean.getTimeTask());
        LinkManageController.getInstance().updateRoomMode(this, modeAct, new RequestResultListener() {
            @Override
            public void onSuccess(String res) {
                try {
                    BaseResult result = new Gson().fromJson(res, BaseResult.class);
                    if (result.getRet() != 0) {
                        toastUtils.showErrorWithStatus(getString(R.string.link_modeActivity_updataMode_fail));
                        return;
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                    toastUtils.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    toastUtils.dismiss();
                }
            }

            @Override
            public void onFailed(String error) {
                if (toastUtils != null) {
                    toastUtils.showErrorWithStatus(error);
                }
            }
        });
    }

    /**
     * Sends the device groups for all gateways. First, for each Light2, Light3 and Light4 device,
     * each channel is normalised: its state is cleared when the matching ignore field is null, and
     * set to "0" when that field is set but no state exists. For example, a Light3 with ign1 set,
     * no state, and ign2 null ends with state "0" and state2 null.
     */
    private void updateGlobalModeNew(ModeActBean modeActBean, Map<String, List<ModeDevice>> deviceListGroup) {
        if (deviceListGroup != null) {
            Set<String> keySet = deviceListGroup.keySet();
            for (String key : keySet) {
                List<ModeDevice> modeDeviceList = deviceListGroup.get(key);
                if (modeDeviceList != null) {
                    for (ModeDevice modeDevice : modeDeviceList) {
                        if (modeDevice.getDevicetype().equals("Light2") || modeDevice.getDevicetype().equals("Light3") || modeDevice.getDevicetype().equals("Light4")) {
                            if (modeDevice.getIgnore().getIgn1() == null) {
                                modeDevice.getParams().setState(null);
                            } else {
                                if (modeDevice.getParams().getState() == null) {
                                    modeDevice.getParams().setState("0");
                                }
                            }
                            if (modeDevice.getIgnore().getIgn2() == null) {
                                modeDevice.getParams().setState2(null);
                            } else {
                                if (modeDevice.getParams().getState2() == null) {
                                    modeDevice.getParams().setState2("0");
                                }
                            }
                            if (modeDevice.getIgnore().getIgn3() == null) {
                                modeDevice.getParams().setState3(null);
                            } else {
                                if (modeDevice.getParams().getState3() == null) {
                                    modeDevice.getParams().setState3("0");
                                }
                            }
                            if (modeDevice.getIgnore().getIgn4() == null) {
                                modeDevice.getParams().setState4(null);
                            } else {
                                if (modeDevice.getParams().getState4() == null) {
                                    modeDevice.getParams().setState4("0");
                                }
                            }
                        }
                    }
                }
            }
        }
        // The pruned, normalised groups become the working bean's device list, which is what the
        // request below sends.
        modeActBean.setDevicelist(deviceListGroup);

        // The size check serialises a separate bean that holds only the device groups under
        // "mode", so it measures the device payload alone.
        ModeActBean mode = new ModeActBean();
        mode.setDevicelist(deviceListGroup);

        HashMap<String, ModeActBean> param = new HashMap<>();
        param.put("mode", mode);
        String json = new Gson().toJson(param);
        try {
            // Payloads over 13000 bytes of UTF-8 are refused with a device-limit toast and never
            // sent, so the user has to untick devices first.
            if (json.getBytes("utf-8").length > 13000) {
                toastUtils.showErrorWithStatus(R.string.txt_device_number_limit);
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            toastUtils.dismiss();
            return;
        }
        // Sends the whole working bean. On ret 0 it finishes with RESULT_OK, as the other update
        // paths do.
        LinkManageController.getInstance().updateRoomModeNew(SceneTimerActivity.this, modeActBean, new RequestResultListener() {
            @Override
            public void onSuccess(String res) {
                try {
                    BaseResult result = new Gson().fromJson(res, BaseResult.class);
                    if (result.getRet() != 0) {
                        toastUtils.showErrorWithStatus(getString(R.string.link_modeActivity_updataMode_fail));
                        return;
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                    toastUtils.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    toastUtils.dismiss();
                }
            }

            @Override
            public void onFailed(String error) {
                if (toastUtils != null) {
                    toastUtils.showErrorWithStatus(error);
                }
            }
        });
    }

    /**
     * Saves a room mode by writing the current gateway's pruned list and the time task into the
     * ModeAct received from the intent, then sending that object.
     */
    private void updateRoomMode(ModeActBean modeActBean, Map<String, List<ModeDevice>> deviceListGroup) {
        if (modeActBean.getModeId() == null) {
            // When the bean has no mode id, it gets a timestamp in whole seconds. The integer
            // division drops the milliseconds: 5,999 ms gives 5.
            Date date = new Date();
            long second = date.getTime() / 1000;
            modeActBean.setTimestamp((int) second);
        }
        // Room modes hold one flat list, so only the current host's group is used; an empty group
        // was already dropped and yields null here.
        mRoomModeAct.setDevicelist(deviceListGroup.get(Constant.CURRENTHOSTID));
        mRoomModeAct.setTimeTask(modeActBean.getTimeTask());
        LinkManageController.getInstance().updateRoomMode(this, mRoomModeAct, new RequestResultListener() {
            @Override
            public void onSuccess(String res) {
                try {
                    BaseResult result = new Gson().fromJson(res, BaseResult.class);
                    if (result.getRet() != 0) {
                        toastUtils.showErrorWithStatus(getString(R.string.link_modeActivity_updataMode_fail));
                        return;
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                    toastUtils.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    toastUtils.dismiss();
                }
            }

            @Override
            public void onFailed(String error) {
                if (toastUtils != null) {
                    toastUtils.showErrorWithStatus(error);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) { // 设备列表
            // The displayed map is replaced rather than merged, so devices the user unticked in
            // the picker are gone from the list.
            mMapDatas.clear();
            Map<String, List<ModeDevice>> deviceListGroup = (Map<String, List<ModeDevice>>) data.getSerializableExtra("data");
            mMapDatas.putAll(deviceListGroup);
            mAdapter.setmMapData(mMapDatas, isTimer);
        } else if (requestCode == 2000 && resultCode == LinkModeTimerActivity.RESULT_TIME_TASK) {//定时设置
            TimeTask timeTask = (TimeTask) data.getSerializableExtra("TIME_TASK");
            mModeActBean.setTimeTask(timeTask);
            updateTiggerView(isTimer, mModeActBean);
            // This flag makes confirm register the task through settingTimeTask before sending the
            // devices.
            isNewTimer = true;
        } else if (requestCode == 2000 && resultCode == 0) {//点击返回，关闭定时
            // Backing out of the timer screen undoes the isTimer set by the timer button and drops
            // any pending new task.
            isNewTimer = isTimer = false;
            if (mModeActBean.getTimeTask() != null)
                mModeActBean.getTimeTask().setOn("off");
            updateTiggerView(isTimer, mModeActBean);
        }
    }


    @Override
    public void onDestroy() {
        // The progress dialog is closed before the window goes away, so an answer still in flight
        // cannot leave it showing.
        if (toastUtils != null) {
            toastUtils.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 查询设备列表
     */
    private void queryData() {
        mCount = 0;
        if (mMapDatas == null) {
            mMapDatas = new HashMap<>();
        } else {
            // The displayed map is emptied at the start, so the list stays empty until all answers
            // have arrived.
            mMapDatas.clear();
        }
        if (mLinkMode != null) {
            if (Constant.isNewInterface && Constant.IS_INTERNET_CONN) {
                mMaxCount = Constant.HOME_GATEWAY_LIST.size();
                for (AddGatewayItemBean gatewayBean : Constant.HOME_GATEWAY_LIST) {
                    queryGatewayDevice(gatewayBean.getHostId());
                }
            } else {
                mMaxCount = 1;
                queryGatewayDevice(Constant.CURRENTHOSTID);
            }
        } else if (mRoomModeAct != null) {
            // 编辑
            mMaxCount = 1;
            queryGatewayDevice(Constant.CURRENTHOSTID);
        } else {
            if (Constant.isNewInterface && Constant.IS_INTERNET_CONN) { // 新接口并且在线
                mMaxCount = Constant.HOME_GATEWAY_LIST.size();
                for (AddGatewayItemBean gatewayBean : Constant.HOME_GATEWAY_LIST) {
                    queryGatewayDevice(gatewayBean.getHostId());
                }
            } else {
                mMaxCount = 1;
                queryGatewayDevice(Constant.CURRENTHOSTID);
            }
        }

    }

    /**
     * 更新设置gateway下的device
     */
    private void updateGatewayDevice(String hostId, List<Device> deviceList) {
        mCount++;
        if (deviceList != null && deviceList.size() > 0) {
            List<ModeDevice> modeDeviceListBackup = mMapDataBackup.get(hostId);
            deviceList = filterDevice(deviceList);

            List<ModeDevice> modeDeviceList = Constant.modeDeviceListFromDeviceList(deviceList);
            if (modeDeviceListBackup != null) {
                // Saved devices whose address the gateway no longer reports are dropped. For
                // example, saved [A, B] with reported [B, C] leaves the saved list as [B].
                Iterator<ModeDevice> it = modeDeviceListBackup.iterator();
                while (it.hasNext()) {
                    ModeDevice next = it.next();
                    boolean isRemove = true;
                    for (ModeDevice modeDevice : modeDeviceList) {
                        if (next.getDeviceAddr().equals(modeDevice.getDeviceAddr())) {
                            isRemove = false;
                            break;
                        }

                    }
                    if (isRemove) {
                        it.remove();
                    }

                }
                // A reported device equal to a saved one is dropped so the saved copy, with its
                // checked state and parameters, is kept. The remaining new ones are appended,
                // giving [B, C] in the example above.
                Iterator<ModeDevice> itListTemp = modeDeviceList.iterator();
                while (itListTemp.hasNext()) {
                    ModeDevice modeDeviceTemp = itListTemp.next();
                    if (modeDeviceListBackup.contains(modeDeviceTemp)) {
                        itListTemp.remove();
                    }
                }
                modeDeviceListBackup.addAll(modeDeviceList);
                mMapDataBackup.put(hostId, modeDeviceListBackup);
            } else {
                // With no saved devices for this host, the converted list is used as it is.
                mMapDataBackup.put(hostId, modeDeviceList);
            }
        }
        // Only the answer that completes the count publishes the map and closes the progress
        // dialog.
        if (mCount >= mMaxCount) {
            mMapDatas.clear();
            mMapDatas.putAll(mMapDataBackup);
            mAdapter.setmMapData(mMapDatas, isTimer);
            toastUtils.dismiss();
        }

    }

    /**
     * 查询网关下设备列表
     */
    private void queryGatewayDevice(String hostId) {
        if (Constant.IS_INTERNET_CONN == false) {
            List<DeviceRelate> deviceList = Constant.DEVICE_RELATE;
            List<Device> deviceListTemp = new ArrayList<>();
            for (DeviceRelate deviceRelate : deviceList) {
                Device device = deviceRelate.getDeviceProp();
                if (device.getDismiss() == false) {
                    deviceListTemp.add(deviceRelate.getDeviceProp());
                }
            }
            updateGatewayDevice(hostId, deviceListTemp);
            return;
        }
        GatewayController.getInstance().queryHomeGatewayAllRelateDevice(this, hostId, new RequestResultListener() {
            @Override
            public void onSuccess(String res) {
                Log.d("queryGatewayDevice: ", "mCount: " + mCount + " hostId: " + hostId + ": " + res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // An error code still goes through updateGatewayDevice with null, which counts
                    // the answer without adding devices.
                    if (jsonObject.getInt("ret") != 0) {
                        updateGatewayDevice(hostId, null);
                        toastUtils.showInfoWithStatus(getString(R.string.toast_gateway_info_error));
                        return;
                    }
                    List<Device> deviceList = GsonUtil.getList(jsonObject.getJSONArray("response").toString(), Device.class);
                    updateGatewayDevice(hostId, deviceList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    updateGatewayDevice(hostId, null);
                }
            }

            @Override
            public void onFailed(String error) {
                // A transport failure counts the answer here directly, because updateGatewayDevice
                // is not called on this path, and publishes the map when it was the last one.
                mCount++;
                if (mCount >= mMaxCount) {
                    mMapDatas.clear();
                    mMapDatas.putAll(mMapDataBackup);
                    mAdapter.setmMapData(mMapDatas, isTimer);
                }

                Log.d("queryGatewayDevice: ", hostId + ": " + error);
                if (toastUtils != null) {
                    // The toast names the gateway by its host name when the host id appears in the
                    // home gateway list, and by the host id otherwise; the error text is appended.
                    String info = hostId;
                    for (AddGatewayItemBean bean : Constant.HOME_GATEWAY_LIST) {
                        if (hostId.equals(bean.getHostId())) {
                            info = bean.getHostName();
                            break;
                        }
                    }
                    info = info + error;
                    toastUtils.showInfoWithStatus(info);


                }
            }
        });
    }


    /**
     * Device types that never appear in the mode's device list.
     */
    private String[] filterDeviceTypes = {"HGC", "Water", "Env", "Fall", "Smoke", "Ch4CO", "SOS", "AcoustoOpticAlarm", "O2CO2", "Camera", "Pannel", "Guard", "Lock"};

    /**
     * 过滤设备
     */
    private List<Device> filterDevice(List<Device> deviceList) {
        List<String> filterDeviceType = Arrays.asList(filterDeviceTypes);
        List<Device> filterList = new ArrayList<>();
        for (Device device : deviceList) {
            if (filterDeviceType.contains(device.getType()) == false && !device.getDismiss()) {
                filterList.add(device);
            }
        }
        return filterList;
    }

    /**
     * 创建全局模式
     */
    private void createGlobalMode(final ModeActBean mModeActBean) {
        LinkManageController.getInstance().createGlobalMode(this, mModeActBean, new RequestResultListener() {
            @Override
            public void onSuccess(String res) {
                Log.d("sceneDebug", res);
                ModeActResultBean modeActBeanResult = GsonUtil.getObject(res, ModeActResultBean.class);
                if (modeActBeanResult.getRet() == 0) {
                    SceneTimerActivity.this.mModeActBean = modeActBeanResult.getResponse();
                    requestWithModeUpdate(SceneTimerActivity.this.mModeActBean);
                } else {
                    // When the server gives no message, a generic add-failed text is shown.
                    toastUtils.showErrorWithStatus(TextUtils.isEmpty(modeActBeanResult.getMsg()) ? getString(R.string.toast_model_add_error) : modeActBeanResult.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                Log.d("sceneDebug", error);
                if (toastUtils != null) {
                    toastUtils.showErrorWithStatus(error);
                }
            }
        });
    }

    private void initNewExistDevice() {

    }

    /**
     * Picking a preset sets the icon and both names. The name becomes the picked text, a space and
     * the R.string.model text, while the tag and the visible label become the picked text alone.
     * That name is what lets confirm create a new mode.
     */
    private void choiceModeImageView() {
        newModePopupWindow = new NewModePopupWindow(this);
        newModePopupWindow.setListener(new NewModePopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(String name, int resId) {
                mModeActBean.setName(name + " " + getString(R.string.model));
                mModeActBean.setTag(name);
                iv_mode_icon.setImageResource(resId);
                tvModeName.setText(name);
            }
        });
        newModePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    //添加设置定时任务
    private void settingTimeTask() {
        // Runs only when isNewTimer is set, that is after the timer screen has returned a task, so
        // getTimeTask is expected to be non-null here.
        String modeId = mModeActBean.getModeId();
        TimeTask timeTask = mModeActBean.getTimeTask();
        String triggerTime = timeTask.getTriggerTime();
        String type = timeTask.getType();
        List<Map<String, String>> repeat = timeTask.getRepeat();
        // The task is always registered as switched on, since this path is taken only for a timed
        // mode.
        String on = "on";
        LinkManageController.getInstance().planSetTimeTask(this, modeId, type, triggerTime, repeat, on, new RequestResultListener() {
            @Override
            public void onSuccess(String rep) {
                try {
                    L.i(rep);
                    BaseResult result = new Gson().fromJson(rep, BaseResult.class);
                    // Only after the server accepts the task is the device list sent; on any other
                    // ret the save stops with a failure toast.
                    if (result.getRet() == 0) {
                        requestWithModeUpdate(mModeActBean);
                    } else {
                        toastUtils.showErrorWithStatus(getResources().getString(R.string.link_mode_timer_setting_time_fail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toastUtils.dismiss();
                }
            }

            @Override
            public void onFailed(String error) {
                if (toastUtils != null) {
                    toastUtils.showErrorWithStatus(getResources().getString(R.string.link_mode_timer_setting_time_fail));
                }
                L.i(error);
            }
        });

    }
}
