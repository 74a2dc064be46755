/*
 * Shows the user's gateways as a row of tappable tiles, so the user can switch the active gateway
 * or go on to add one. While resumed it asks the server for the host list every five seconds,
 * rebuilds resultHosts, checks whether the gateways after the first are online, and redraws the
 * tiles once every check has answered. A list posted on the EventBus takes a similar path: it
 * saves the order to the server and, if the current gateway is not marked online, switches to the
 * first online one or else to the first listed. A switch resets the shared Constant state, starts
 * PollService and reloads device data.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.model.AddGatewayItemBean;
import com.velrifen.jiaweishi.mainnew.util.DensityUitl;
import com.velrifen.jiaweishi.mainnew.util.FamilyUtils;
import com.velrifen.jiaweishi.mainnew.view.BaseFragment;
import com.velrifen.jiaweishi.model.BaseResult;
import com.velrifen.jiaweishi.model.DeviceRelateResult;
import com.velrifen.jiaweishi.model.GatewayInfo;
import com.velrifen.jiaweishi.model.Host;
import com.velrifen.jiaweishi.model.HostResult;
import com.velrifen.jiaweishi.model.UserResult;
import com.velrifen.jiaweishi.mvvmcomponent.networkmanager.hostscan.HostScanTask;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;
import com.velrifen.jiaweishi.request.family.FamilyManageController;
import com.velrifen.jiaweishi.request.gateway.GatewayController;
import com.velrifen.jiaweishi.service.PollService;
import com.velrifen.jiaweishi.utils.GatewayUpdateManager;
import com.velrifen.jiaweishi.utils.GsonUtil;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.Loger;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastUtils;
import com.velrifen.jiaweishi.utils.sharedPreferences.SharedPreferencesUtils;
import com.velrifen.jiaweishi.utils.sign.MD5Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds one tile per gateway plus a trailing add tile. createHostButton empties and rebuilds
     * it each time.
     */
    @Bind(R.id.llContent)
    LinearLayout llContent;
    public ToastUtils toastUtils;
    /**
     * The gateway list behind the tiles. Each tile's tag is an index into it. Events replace it,
     * requestHostDetail refills it, and the online-check callbacks change its entries in place.
     */
    List<AddGatewayItemBean> resultHosts = new ArrayList<AddGatewayItemBean>();
    private HostScanTask hostScanTask;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gateway;
    }

    @Override
    protected void initView() {
        toastUtils = new ToastUtils(getActivity());
    }

    @Override
    protected void initData() {

    }

    /**
     * Reposts itself after every run, so the host list refreshes every 5000 ms until onPause
     * removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            requestHostDetail();
            getMyView().postDelayed(this, 5000);
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes at once on resume; the runnable takes over 5000 ms later.
        requestHostDetail();
        getMyView().postDelayed(runnable, 5000);
    }

    //刷新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<AddGatewayItemBean> _hosts) {

        // The tiles are drawn from _hosts before resultHosts points at it. connectTest then checks
        // this same list, so tile indices and later redraws use one list.
        updateHomeHost(_hosts);
        createHostButton(_hosts);
        this.resultHosts = _hosts;
        connectTest();
        // flag ends true only when the current id is in the list with a non-empty state. If the
        // current id is missing, flag stays false and a switch follows.
        boolean flag = false, ret = false;
        for (AddGatewayItemBean item : _hosts) {
            if (item.getHostId().equals(Constant.CURRENTHOSTID)) {
                if (!StringUtil.isEmpty(item.getHostState())) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }
        // Example: the current gateway has an empty state and the list is [A empty, B "1"]. The
        // first loop picks B. If no entry has a state, the fallback picks A, the first entry.
        if (!flag) {
            for (AddGatewayItemBean item : _hosts) {
                if (!StringUtil.isEmpty(item.getHostState())) {
                    ret = true;
                    toChangeHost(item);
                    break;
                }
            }
            //如果网关都连接不上去切换到默认网关，一般第一个网关为默认网关
            if (!ret && !_hosts.isEmpty()) {
                toChangeHost(_hosts.get(0));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the periodic refresh so requests don't keep firing while the fragment is hidden.
        getMyView().removeCallbacks(runnable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so list events still arrive while
        // the fragment is paused.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void updateHomeHost(List<AddGatewayItemBean> _hosts) {
        // Joins the ids with commas in list order. For example, [A,B,C] gives "A,B,C" and an empty
        // list sends "".
        StringBuilder homeIndex = new StringBuilder();
        for (int i = 0; i < _hosts.size(); i++) {
            if (i == 0) {
                homeIndex.append(_hosts.get(i).getHostId());
            } else {
                homeIndex.append(",").append(_hosts.get(i).getHostId());
            }
        }
        GatewayController.getInstance().homeHostUpdate(getActivity(), homeIndex.toString(), new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                try {

                    BaseResult baseResult = GsonUtil.getObject(result, BaseResult.class);
                    // Only ret 0 shows the success toast. Other results stay silent, and a parse
                    // exception is only printed.
                    if (baseResult.getRet() == 0) {
                        toastUtils.showSuccessWithStatus(R.string.gateway_modify_success);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                L.d("FamilyManageActivity () onFailed() " + error);
            }
        });
    }

    /**
     * 生成网关切换按钮
     */
    private void createHostButton(List<AddGatewayItemBean> _hosts) {
        // Clears the old tiles first so repeated calls don't stack duplicates.
        llContent.removeAllViews();
        for (int i = 0; i < _hosts.size(); i++) {
            AddGatewayItemBean host = _hosts.get(i);
            TextView tvGatewayItem = (TextView) View.inflate(getActivity(), R.layout.layout_gateway_item, null);
            tvGatewayItem.setText(host.getHostName());

            // There are three looks. The current gateway gets the connect icon whatever its state.
            // Any other gateway with a non-empty state is drawn online. The rest are drawn offline
            // in grey.
            if (host.getHostId().equals(Constant.CURRENTHOSTID)) {
                tvGatewayItem.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_gateway_connect, 0, 0);
                tvGatewayItem.setTextColor(Color.parseColor("#333333"));
            } else if (!StringUtil.isEmpty(host.getHostState())) {
                tvGatewayItem.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_gateway_online, 0, 0);
                tvGatewayItem.setTextColor(Color.parseColor("#333333"));
            } else {
                tvGatewayItem.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_gateway_offline, 0, 0);
                tvGatewayItem.setTextColor(Color.parseColor("#d0d2d3"));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUitl.dip2px(getContext(), 10);
            layoutParams.rightMargin = DensityUitl.dip2px(getContext(), 10);
            // The tag is the list index as a string. onClick reads it back to index resultHosts,
            // so the list drawn here must be the one resultHosts holds when the tile is tapped.
            tvGatewayItem.setTag(i + "");
            tvGatewayItem.setOnClickListener(this);

            llContent.addView(tvGatewayItem, layoutParams);
        }
        //添加网关
        TextView tvGatewayItem = (TextView) View.inflate(getActivity(), R.layout.layout_gateway_item, null);
        tvGatewayItem.setText(getString(R.string.add));
        tvGatewayItem.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_gateway_add, 0, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUitl.dip2px(getContext(), 10);
        layoutParams.rightMargin = DensityUitl.dip2px(getContext(), 10);
        // The add tile is tagged with the add text itself. onClick compares against that text to
        // tell it apart from the numeric index tags.
        tvGatewayItem.setTag(getString(R.string.add));
        tvGatewayItem.setOnClickListener(this);
        llContent.addView(tvGatewayItem, layoutParams);
    }


    @Override
    public void onClick(View view) {

        String index = (String) view.getTag();
        //添加网关
        if (index.equals(getString(R.string.add))) {
            // Adding needs the internet flag. Without it only an error toast is shown.
            if (!Constant.IS_INTERNET_CONN) {
                toastUtils.showErrorWithStatus(R.string.gateway_net_disconnect);
                return;
            }
            // The server decides the manager flag before the add screen opens.
            isHostAdmin();
        } else {
            // Parses the tile's index tag; for example, "2" selects the third entry in
            // resultHosts.
            int tag = Integer.valueOf(index);
            AddGatewayItemBean host = resultHosts.get(tag);
            // Tapping the current gateway only shows a notice. An offline gateway is never
            // switched to from here.
            if (host.getHostId().equals(Constant.CURRENTHOSTID)) {
                toastUtils.showInfoWithStatus(R.string.gateway_already_current);
            } else {
                if (!StringUtil.isEmpty(host.getHostState())) {
                    toChangeHost(host);
                } else {
                    toastUtils.showInfoWithStatus(getString(R.string.gateway_select_online));
                }
            }
        }
    }

    /**
     * 网关切换
     */
    private void toChangeHost(final AddGatewayItemBean gateway) {
        // The progress indicator stays up until a success or error toast replaces it, or onFailed
        // dismisses it.
        toastUtils.showProgress("");
        GatewayController.getInstance().gatewayChange(getActivity(), gateway.getHostId(), new RequestResultListener() {
            @Override
            public void onSuccess(String result) {

                BaseResult baseResult = GsonUtil.getObject(result, BaseResult.class);
                if (baseResult.getRet() == 0) {
                    toastUtils.showSuccessWithStatus(getString(R.string.gateway_switch_success));
                    //改变当前组网状态
                    for (int i = 0; i < resultHosts.size(); i++) {
                        if (resultHosts.get(i).getHostId().equals(Constant.CURRENTHOSTID)) {
                            resultHosts.get(i).setHostState("1");
                            break;
                        }
                    }
                    // Clears the cached gateway and the MD5 values so later fetches treat all data
                    // as changed. For example, getDeviceStatusInfo's unchanged-data shortcut needs
                    // GATEWAY to be non-null, so it cannot fire right after a switch.
                    Constant.IS_CHANGE_HOST = true;
                    Constant.GATEWAY = null;
                    Constant.GATEWAY_MD5_VALUE = "";
                    Constant.DEVICE_MD5_VALUE = "";
                    Constant.GLOBALMODE_MD5_VALUE = "";
                    Constant.IS_GATEWAY_ONLINE = false;
                    Constant.CURRENTHOSTID = gateway.getHostId();
                    Constant.CURRENTHOSTNAME = gateway.getHostName();
                    EventBus.getDefault().post(gateway.getHostName());
                    // Saved after CURRENTHOSTID is set, so the new id is the one stored.
                    SharedPreferencesUtils.saveCurrentHostIdToPreferences(getActivity().getApplicationContext());
                    // Re-sorts before redrawing so the tile tags match the new order of
                    // resultHosts.
                    FamilyUtils.getInstance().sortGatewayItemList(resultHosts);
                    createHostButton(resultHosts);
                    getActivity().startService(new Intent(getActivity().getApplicationContext(), PollService.class));
                    EventBus.getDefault().post(new RoomListFragment.EmptyEvent());
                    getDeviceStatusInfo();
                    // The local flag starts false and is set only when a known LAN gateway entry
                    // matches the new id, which also records its IP. When no LAN entries are known
                    // at all, a scan starts instead.
                    Constant.IS_LOCAL_CONNECTION = false;
                    if (Constant.gatewayInfos.size() > 0) {
                        for (GatewayInfo info : Constant.gatewayInfos) {
                            if (info.getHostId().equals(Constant.CURRENTHOSTID)) {
                                Constant.IS_LOCAL_CONNECTION = true;
                                Constant.LOCAL_CONNECTION_IP = info.getIp();
                                break;
                            }
                        }
                    } else {
                        startScanHost();
                    }
                    GatewayUpdateManager.getInstance().checkAndUpdate(BaseApplication.getAppContext());
                } else {
                    toastUtils.showErrorWithStatus(baseResult.getMsg());
                }
                // HomeFragment gets this event on success and on an error result alike; onFailed
                // posts it too.
                EventBus.getDefault().post(new HomeFragment.EmptyEvent());
            }

            @Override
            public void onFailed(String error) {
                LogUtils.d(error);
                toastUtils.dismiss();
                EventBus.getDefault().post(new HomeFragment.EmptyEvent());
            }
        });
    }

    /**
     * 开始扫描局域网内设备
     */
    private void startScanHost() {

        // Created lazily on the first scan.
        if (hostScanTask == null) {
            hostScanTask = new HostScanTask();
        }
        // The cases fall through. A running scan is cancelled and then replaced, a finished one is
        // replaced, and a pending one is executed. So a task object that has already run is never
        // executed again.
        switch (hostScanTask.getStatus()) {
            case RUNNING:
                hostScanTask.cancel(true);
            case FINISHED:
                hostScanTask = new HostScanTask();
            case PENDING:
                hostScanTask.execute();
                break;
        }
    }

    private void requestHostDetail() {
        //刷新当前网关名字
        EventBus.getDefault().post(Constant.CURRENTHOSTNAME);
        if (StringUtil.isEmpty(Constant.CURRENTHOSTID)) {
            return;
        }
        GatewayController.getInstance().urlHomeHostList(getActivity(), new RequestResultListener() {
            @Override
            public void onSuccess(String result) {

                HostResult hostResult = new Gson().fromJson(result, HostResult.class);
                if (hostResult.getRet() == 0) {

                    List<Host> hosts = hostResult.getHosts();
                    // An empty or missing list returns early, keeping the previous resultHosts and
                    // tiles.
                    if (hosts == null || hosts.size() <= 0) {
                        return;
                    }
                    // The sort runs before the beans are built, so the indices in resultHosts
                    // follow the sorted order.
                    FamilyUtils.getInstance().sortHostList(hosts);
                    Constant.setHostPhone(hosts);
                    // Refilled with new beans, so states set by earlier checks are not carried
                    // over; connectTest sets them again.
                    resultHosts.clear();
                    for (Host host : hosts) {
                        AddGatewayItemBean item = new AddGatewayItemBean();
                        item.setHostId(host.getHostId());
                        item.setHostName(host.getName());
                        String hostAlias = FamilyUtils.getInstance().getHostAlias(host);
                        // Hosts without an alias fall back to the my_gateway text.
                        if (StringUtil.isEmpty(hostAlias)) {
                            hostAlias = getString(R.string.my_gateway);
                        }
                        item.setHostAlias(hostAlias);

                        resultHosts.add(item);
                        // Posts the current name again when the current gateway is in the fresh
                        // list.
                        if (host.getHostId().equals(Constant.CURRENTHOSTID)) {
                            EventBus.getDefault().post(Constant.CURRENTHOSTNAME);
                        }
                    }
                    connectTest();
                } else {
                    toastUtils.showErrorWithStatus(hostResult.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                LogUtils.d(error);
            }
        });
    }

    /**
     * 联网测试
     */
    private void connectTest() {
        // The loop starts at 1, so the first gateway is never checked. For example, with 3
        // gateways, indices 1 and 2 are checked and the redraw waits for both answers.
        for (int index = 1; index < resultHosts.size(); index++) {
            connectTestWithHostId(resultHosts.get(index).getHostId());
        }
        // With exactly one gateway no check runs, so the tiles are redrawn here. With zero
        // gateways neither the checks nor this redraw happen.
        if (resultHosts.size() == 1) {
            createHostButton(resultHosts);
            Constant.HOME_GATEWAY_LIST = resultHosts;
        }
    }

    /**
     * Counts check responses in the current round. All pending checks share it, and it resets to 0
     * at the redraw.
     */
    private int count = 0;

    /**
     * 联网测试
     */
    private void connectTestWithHostId(final String hostId) {
        GatewayController.getInstance().isGatewayOnline(getActivity(), hostId, new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResult baseResult = GsonUtil.getObject(result, BaseResult.class);
                    if (baseResult.getRet() == 0) {
                        for (int i = 0; i < resultHosts.size(); i++) {
                            if (resultHosts.get(i).getHostId().equals(hostId)) {
                                // "1" marks the gateway online; createHostButton and onClick treat
                                // any non-empty state as online.
                                resultHosts.get(i).setHostState("1");
                                break;
                            }
                        }
                    }
                    count++;
                    // size-1 equals the number of checks connectTest started. For example, with 4
                    // gateways the tiles redraw on the third response, success or failure, and
                    // HOME_GATEWAY_LIST then points at resultHosts.
                    if (count >= resultHosts.size() - 1) {
                        count = 0;
                        createHostButton(resultHosts);
                        Constant.HOME_GATEWAY_LIST = resultHosts;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String error) {
                // Failures count toward the round too, so a gateway that can't be reached doesn't
                // hold back the redraw.
                count++;
                if (count >= resultHosts.size() - 1) {
                    count = 0;
                    createHostButton(resultHosts);
                    Constant.HOME_GATEWAY_LIST = resultHosts;
                }
                L.d(" onFailed() " + error);
            }
        });
    }

    private void getDeviceStatusInfo() {
        DeviceController.getInstance().queryDeviceRelateInfo(getActivity(), new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Does nothing while IS_DEVICE_STATUS_UPDATE is off.
                    if (!Constant.IS_DEVICE_STATUS_UPDATE) {
                        return;
                    }
                    // The replaced text is both parsed and hashed, so the MD5 comparison is done
                    // on the normalized response.
                    String temp = StringUtil.deviceStateStringReplaceMap(result);
                    DeviceRelateResult deviceRelateResult = new Gson().fromJson(temp, DeviceRelateResult.class);
                    if (deviceRelateResult.getRet() != 0) {
                        return;
                    }
                    String nowMd5 = MD5Utils.MD5(temp);
                    // Skips only when the hash matches a stored non-empty hash and a gateway is
                    // loaded. After a switch, GATEWAY is null and the hash is "", so the first
                    // response always goes through.
                    if (!StringUtil.isEmpty(Constant.DEVICE_MD5_VALUE) && Constant.DEVICE_MD5_VALUE.equals(nowMd5) && Constant.GATEWAY != null) {
                        return;
                    }

                    Constant.DEVICE_RELATE = deviceRelateResult.getResponse();
                    if (Constant.DEVICE_RELATE == null) {
                        // Keeps DEVICE_RELATE non-null for readers when the response carries no
                        // list.
                        Constant.DEVICE_RELATE = new ArrayList<>();
                    }
                    // Alarms are rebroadcast only over a local connection without internet.
                    if (Constant.IS_LOCAL_CONNECTION && !Constant.IS_INTERNET_CONN) {
                        List<String> alarmList = deviceRelateResult.getNewAlarmList();
                        if (alarmList.size() > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("alarmList", (Serializable) alarmList);
                            intent.setAction("com.velrifen.alarm");
                            getActivity().sendBroadcast(intent);
                        }
                    }
                    // Returns before the hash is stored while the app is not visible. The same
                    // data then counts as new on the next fetch, and the update broadcast is sent
                    // then.
                    if (!BaseApplication.isVisual) {
                        return;
                    }
                    Constant.DEVICE_MD5_VALUE = nowMd5;
                    //通知设备界面更新设备数据
                    getActivity().sendBroadcast(new Intent("com.velrifen.device.update"));
                } catch (Exception e) {
                    L.e("queryDeviceRelateInfo:" + e);
                }
            }

            @Override
            public void onFailed(String error) {
                Loger.d(error);
            }
        });
    }

    /**
     * 查询主账户信息
     */
    private void isHostAdmin() {
        // Asks the server who administers the current gateway.
        FamilyManageController.getInstance().adminInfoWithHostId(getContext(), Constant.CURRENTHOSTID, new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    UserResult baseResult = new Gson().fromJson(result, UserResult.class);
                    if (baseResult.getRet() == 0) {
                        // ISMANAGER is set from this comparison. Only when the admin's id equals
                        // USERID does the add screen open, with resultHosts passed as the
                        // Serializable "data" extra. Failures and non-zero results leave ISMANAGER
                        // unchanged.
                        if (baseResult.getUser().getId().equals(Constant.USERID)) {
                            Constant.ISMANAGER = true;
                            startActivity(new Intent(getActivity(), AddGatewayActivity.class)
                                    .putExtra("data", (Serializable) resultHosts));
                        } else {
                            Constant.ISMANAGER = false;
                            toastUtils.showErrorWithStatus(R.string.gateway_manager_tip);
                        }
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
