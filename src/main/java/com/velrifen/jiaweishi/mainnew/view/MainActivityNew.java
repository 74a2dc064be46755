/*
 * Main tabbed screen. onCreate builds four page fragments and a bottom tab bar, starts camera,
 * gateway-update, app-update and network-change handling, sizes the status-bar spacer, sends the
 * push token and adds a PermissionFragment. Each tab's view id equals its index and is used
 * directly to index mFragments, so the title and icon arrays must stay in the same order as the
 * fragment list. switchPage hides the current page and shows or lazily adds the chosen one,
 * recording it in selected. Pressing back twice within two seconds logs out and closes every
 * activity.
 */
package com.velrifen.jiaweishi.mainnew.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.main.PermissionFragment;
import com.velrifen.jiaweishi.common.ActivityCustomManager;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.util.StatusBarUtil;
import com.velrifen.jiaweishi.mainnew.view.home.HomeFragment;
import com.velrifen.jiaweishi.mainnew.view.information.InformationFragment;
import com.velrifen.jiaweishi.mainnew.view.mine.MineFragment;
import com.velrifen.jiaweishi.mainnew.view.smarthome.SmartHomeFragment;
import com.velrifen.jiaweishi.receiver.NetReceiver;
import com.velrifen.jiaweishi.service.PollService;
import com.velrifen.jiaweishi.utils.GatewayUpdateManager;
import com.velrifen.jiaweishi.utils.JudgeNetworkTypeUtils;
import com.velrifen.jiaweishi.utils.Loger;
import com.velrifen.jiaweishi.utils.ScreenUtils;
import com.velrifen.jiaweishi.utils.ToastUtils;
import com.velrifen.jiaweishi.utils.camera.CameraInstance;
import com.velrifen.jiaweishi.utils.updateapp.UpdateApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivityNew extends com.velrifen.jiaweishi.common.BaseActivity implements View.OnClickListener {
    private NetReceiver mNetReceiver;
    private UpdateApp mUpdateApp;
    public ToastUtils toastUtils;
    /**
     * Static, so the pending-exit flag outlives this instance; onDestroy resets it.
     */
    private static Boolean isExit = false;
    private Timer mExitTimer;
    private MainActivityHelper mainActivityHelper;

    private List<Fragment> mFragments;
    /**
     * Index of the visible fragment. It is -1 until initView sets it to 0, and it must be set
     * before initTabbar calls switchPage.
     */
    private int selected = -1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        // initView must run before initTabbar, which reads mFragments and selected.
        initView();
        initTabbar();
        toastUtils = new ToastUtils(this);
        CameraInstance.getInstance().init(getApplicationContext());
        GatewayUpdateManager.getInstance().checkAndUpdate(getApplicationContext());
        mUpdateApp = new UpdateApp(this);
        mNetReceiver = new NetReceiver();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(mNetReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));

        View vTitle = (View) findViewById(R.id.vTitle);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

            // The spacer is resized to the status bar height so content starts below the
            // transparent status bar.
            ViewGroup.LayoutParams layoutParams = vTitle.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusHeight(this);

            vTitle.setLayoutParams(layoutParams);
            vTitle.setBackgroundColor(Color.parseColor("#fcfbf9"));

            StatusBarUtil.StatusBarLightMode(this);
            StatusBarUtil.transparencyBarKitkat(this);
        } else {
            vTitle.setVisibility(View.GONE);
        }
        mainActivityHelper = MainActivityHelper.getInstance();
        // pushToken acts only when the launching intent's HOW_TO_MAIN extra is LOGIN_TO_MAIN or
        // GUIDE_TO_MAIN.
        mainActivityHelper.pushToken(this);
        JudgeNetworkTypeUtils.checkLocalConnection();
        Loger.v("gl", "ip==" + Constant.LOCAL_CONNECTION_IP);

        PermissionFragment permissionFragment = new PermissionFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace removes any fragment already in fl_per before adding this one.
        transaction.replace(R.id.fl_per, permissionFragment);
        transaction.commit();
    }

    private void initView() {
        mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment());
        mFragments.add(new SmartHomeFragment());
        mFragments.add(new InformationFragment());
        mFragments.add(new MineFragment());


        // Only the first fragment is added now. The others are added the first time their tab is
        // chosen. Fragments restored by the fragment manager are reused instead of new ones.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            // The tags "tab0" to "tab3" match the ones given in switchPage, so after recreation
            // the manager's copies replace the fresh instances, which are then dropped.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                mFragments.set(i, restored);
                transaction.hide(restored);
            }
        }
        // After a restore, tab 0 may already be added and was just hidden, so it is shown rather
        // than added a second time.
        if (mFragments.get(0).isAdded()) {
            transaction.show(mFragments.get(0));
        } else {
            transaction.add(R.id.fl_content, mFragments.get(0), "tab0");
        }
        transaction.commit();
        selected = 0;
    }

    private void initTabbar() {
        String[] titles = getResources().getStringArray(R.array.main_item_title);
        TypedArray itemImgId = getResources().obtainTypedArray(R.array.main_item_imgid);

        LinearLayout tabbar = (LinearLayout) findViewById(R.id.tabbar);
        for (int i = 0; i < titles.length; i++) {
            View item = View.inflate(this, R.layout.main_tabbar_item, null);
            // The view id equals the tab index; onClick and switchPage both depend on that.
            item.setId(i);
            item.setOnClickListener(this);
            TextView tvItem = (TextView) item.findViewById(R.id.tv_item);
            tvItem.setText(titles[i]);
            // Places the icon above the text. A missing icon entry falls back to 0, which means no
            // drawable.
            tvItem.setCompoundDrawablesRelativeWithIntrinsicBounds(0, itemImgId.getResourceId(i, 0), 0, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            tabbar.addView(item, layoutParams);
        }
        // The TypedArray must be recycled once its resource ids have been read.
        itemImgId.recycle();

        setselected(tabbar.getChildAt(0));
        // Since selected is already 0, this sees from == to and does nothing; the first page was
        // already shown by initView.
        switchPage(tabbar.getChildAt(0).getId());

    }

    private void switchPage(int viewId) {
        // viewId is a tab index, so with four fragments only 0 to 3 are valid.
        Fragment to = mFragments.get(viewId);
        Fragment from = mFragments.get(selected);

        // Tapping the tab that is already current does nothing.
        if (from != to && to != null && from != null) {
            // onPause and onResume are called directly so pages can react to tab switches, since
            // hide and show alone do not run those lifecycle methods.
            from.onPause();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (to.isAdded()) {
                to.onResume();
                transaction.hide(from).show(to).commit();
            } else {
                // On the first visit the fragment is added with the tag "tab" plus its index, so
                // initView can find it again after recreation.
                transaction.hide(from).add(R.id.fl_content, to, "tab" + viewId).commit();
            }
            selected = viewId;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Tab 1 requires a current host; without one it shows a toast and returns. Otherwise
            // control falls through to default, like every other tab.
            case 1:
                if (Constant.CURRENTHOSTID == null
                        || Constant.CURRENTHOSTID.length() == 0) {
                    toastUtils
                            .showInfoWithStatus(getResources().getString(R.string.no_host));
                    return;
                }
            default:
                switchPage(viewId);
                setselected(v);
        }

    }

    private void setselected(View v) {
        // Highlights the tapped tab and resets every other tab by comparing view ids.
        v.setSelected(true);
        TextView textView = (TextView) v.findViewById(R.id.tv_item);
        textView.setTextColor(Color.parseColor("#00a0e9"));

        ViewGroup parent = (ViewGroup) v.getParent();
        View child;
        for (int i = 0; i < parent.getChildCount(); i++) {
            child = parent.getChildAt(i);
            if (v.getId() != child.getId()) {
                child.setSelected(false);
                textView = (TextView) child.findViewById(R.id.tv_item);
                textView.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraInstance.getInstance().destroy();
        if (mUpdateApp != null)
            mUpdateApp.setHomePageActivity(null);
        // Pairs with the registration in onCreate.
        unregisterReceiver(mNetReceiver);
        mNetReceiver = null;
        if (toastUtils != null) {
            toastUtils.dismiss();
            toastUtils = null;
        }
        if (mExitTimer != null) {
            mExitTimer.cancel();
        }
        // Clears the static flag so a new instance starts without a pending exit.
        isExit = false;
    }

    /**
     * The first back press sets isExit and starts a 2000 ms timer that clears it; a second press
     * before then logs out and finishes. For example, presses at 0 ms and 1500 ms exit, while
     * presses at 0 ms and 2500 ms only show the toast twice.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出

            Toast.makeText(this, R.string.txt_exit_app,
                    Toast.LENGTH_SHORT).show();
            // Cancels any earlier timer so only one reset is ever pending.
            if (mExitTimer != null) {
                mExitTimer.cancel();
            }
            mExitTimer = new Timer();
            mExitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, not the UI thread.
                    isExit = false; // 取消退出
                }
            }, 2000);

        } else {
            logout();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); // 调用双击退出函数
        }
        return false;
    }

    @Override
    public void logout() {
        // Static caches are cleared first, then the polling service is stopped, the gateway list
        // emptied, and finally every activity is finished.
        clearStaticData();

        // 退出登录时停止服务
        stopService(new Intent(this, PollService.class));
        Constant.gatewayInfos.clear();
        // 退出登录时杀掉所有的activity
        ActivityCustomManager.getAppManager().finishAllActivity();
    }

    @Override
    protected void clearStaticData() {
        // Empty MD5 strings and fresh lists mean the next session starts with no cached device,
        // gateway or mode data.
        Constant.DEVICE_MD5_VALUE = "";
        Constant.GATEWAY_MD5_VALUE = "";
        Constant.GLOBALMODE_MD5_VALUE = "";
        Constant.DEVICE_RELATE = new ArrayList<>();
        Constant.GATEWAY = null;
        Constant.GLOBAL_MODE = new ArrayList<>();
    }

}
