/*
 * Shows every gateway (home) the signed-in user belongs to as an expandable list, with family
 * members and pending applicants as child rows, and lets the user switch, unbind or leave a
 * gateway, remove members, open member details and share health data. Each load goes through
 * getFamilyData, which replaces hostList and then calls requestWithHosts. That method sends two
 * requests per gateway, an online test and an apply-list fetch, and the two counters decide when
 * every reply is in. Swipe, click and popup callbacks change the list or call the server, then
 * reload through getFamilyData. Static fields on Constant hold the current gateway and are
 * rewritten on switch or unbind.
 */
package com.velrifen.jiaweishi.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allen.expandablelistview.SwipeMenuExpandableCreator;
import com.allen.expandablelistview.SwipeMenuExpandableListView;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.login.FamilyApplyListeningActivity;
import com.velrifen.jiaweishi.activity.login.LoginSelectListeningActivity;
import com.velrifen.jiaweishi.adapter.FamilyManageAdapter;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.ApplyInfosResult;
import com.velrifen.jiaweishi.model.BaseResult;
import com.velrifen.jiaweishi.model.Family;
import com.velrifen.jiaweishi.model.GatewayInfo;
import com.velrifen.jiaweishi.model.Host;
import com.velrifen.jiaweishi.model.HostResult;
import com.velrifen.jiaweishi.model.User;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.family.FamilyManageController;
import com.velrifen.jiaweishi.request.gateway.GatewayController;
import com.velrifen.jiaweishi.service.PollService;
import com.velrifen.jiaweishi.utils.DensityUitl;
import com.velrifen.jiaweishi.utils.GatewayUpdateManager;
import com.velrifen.jiaweishi.utils.GsonUtil;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.Loger;
import com.velrifen.jiaweishi.utils.NetUtil;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.cameralechange.LeChangeInstance;
import com.velrifen.jiaweishi.utils.sharedPreferences.SharedPreferencesUtils;
import com.velrifen.jiaweishi.view.popupWindow.HealthSharePopUpWindow;
import com.velrifen.jiaweishi.view.popupWindow.RestorePopUpWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 家庭管理
 */
public class FamilyManageActivity extends BaseListenerActivity implements View.OnClickListener {

    /**
     * Request code for AddFamilyActivity and BindGatewayActivity; a RESULT_OK under this code
     * reloads the whole list.
     */
    public static final int RC_USER = 100;
    /**
     * Request code for FamilyDataActivity; the "remark" extra it returns becomes the alias of
     * mRemarkFamily.
     */
    public static final int RC_REMARK = 888;
    private FamilyManageAdapter adapter;
    private SwipeMenuExpandableListView elvFamilyManage;
    /**
     * Member row last opened for details, kept so onActivityResult can write the returned remark
     * onto the same object in hostList.
     */
    private Family mRemarkFamily = null;
    private RestorePopUpWindow mRestorePopUpWindow;
    /**
     * Shared backing list for the adapter. It is cleared and refilled in place, never reassigned,
     * so the adapter keeps seeing the same list.
     */
    private List<Host> hostList = new ArrayList<>();
    /**
     * Host id to "1" for each gateway whose online test returned ret 0; gateways that failed or
     * are offline have no entry.
     */
    private Map<String, String> onlineMap = new HashMap<>();
    /**
     * Gateway of the share popup, set by heathyShare before the popup opens and read later by both
     * updateShare overloads.
     */
    private String hostId = "";
    /**
     * Replies counted from online tests in the current round; requestWithHosts resets it to zero.
     */
    private int testOnlineCount = 0;//网关在线测试计数器
    /**
     * Replies counted from apply-list fetches in the current round; it is compared with
     * testOnlineCount against twice the host count.
     */
    private int getFamilyChangeCount = 0;//请求申请列表计数器
    private static final String TAG = "FamilyManageActivity";
    private static boolean IS_SHOW_PROGRESSBAR;
    private boolean isNeedProgress = true;
    private boolean isNeedCheckGateway = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_family_manage, null);
        setContentView(view);
        mHandler = new Handler();
        initView();
        initData();
        iniListener();
        // The progress dialog is shown only when a current gateway is set; onResume then runs the
        // first getFamilyData, whose online tests close the dialog.
        isNeedProgress = true;
        if (!StringUtil.isEmpty(Constant.CURRENTHOSTID) && isNeedProgress) {
            toastUtils.showProgress(getString(R.string.family_manage_loading));
            isNeedProgress = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so changes made in child screens show up even
        // when they return no result.
        getFamilyData();
    }

    private void initView() {
        initTopBar(R.string.family_manage_title, null, true, true);
        ivRight.setImageResource(R.drawable.option_add);
        ivRight.setOnClickListener(this);
        elvFamilyManage = (SwipeMenuExpandableListView) findViewById(R.id.elvFamilyManage);
        // Group rows get a wide unbind button (120dp) and child rows a narrower delete button
        // (60dp), both red with white 16sp titles.
        SwipeMenuExpandableCreator menuCreator = new SwipeMenuExpandableCreator() {
            @Override
            public void createGroup(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x00, 0x00)));
                deleteItem.setWidth(DensityUitl.dip2px(getApplicationContext(), 120));
                deleteItem.setTitle(getString(R.string.family_manage_unbind_gateway));
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.parseColor("#FFFFFF"));
                menu.addMenuItem(deleteItem);
            }

            @Override
            public void createChild(SwipeMenu menu) {
                createDismissMenu(menu);
            }

            private void createDismissMenu(SwipeMenu menu) {
                SwipeMenuItem item2 = new SwipeMenuItem(getApplicationContext());
                item2.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x00, 0x00)));
                item2.setWidth(DensityUitl.dip2px(getApplicationContext(), 60));
                item2.setTitle(getString(R.string.delete));
                item2.setTitleSize(16);
                item2.setTitleColor(Color.parseColor("#FFFFFF"));
                menu.addMenuItem(item2);
            }
        };
        elvFamilyManage.setMenuCreator(menuCreator);
    }

    private void initData() {
        if (adapter == null) {
            adapter = new FamilyManageAdapter(FamilyManageActivity.this, hostList, new FamilyManageAdapter.ClickListener() {

                @Override
                public void changeHostClick(final Host host) {
                    // onlineMap only ever stores "1", so any non-null entry means the gateway
                    // answered the last online test. A host missing from the map, whether offline
                    // or not yet answered, gets the offline error.
                    String status = onlineMap.get(host.getHostId());
                    if (status != null || "1".equals(status)) {
                        changeHost(host);
                    } else {
                        toastUtils.showErrorWithStatus(getString(R.string.family_manage_host_offline));
                    }
                }
            });
            // The adapter's share button passes the group index, and heathyShare resolves it
            // against hostList.
            adapter.setOnClick2ShareListener(new FamilyManageAdapter.OnClick2ShareListener() {
                @Override
                public void clickShareData(int groupPosition) {
                    heathyShare(groupPosition);
                }
            });
        }
        elvFamilyManage.setAdapter(adapter);
    }

    private void iniListener() {
        elvFamilyManage.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // An admin's home opens its settings (name, alias, security code, admin).
                if (Constant.userIsAdmin(hostList.get(groupPosition))) {
                    startActivity(new Intent(FamilyManageActivity.this, MyHomeActivity.class).putExtra("host", hostList.get(groupPosition)));
                }
                // Returning true consumes the click, so tapping a group never expands or collapses
                // it.
                return true;
            }
        });
        elvFamilyManage.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                // "-99" is the user id of the add row that addLastRow places at the end of an
                // admin's group; tapping it starts the add-member screen instead of member
                // details.
                if (adapter.getChild(groupPosition, childPosition).getUserId().equals("-99")) {//添加用户
                    addUser(groupPosition);
                }else {
                    mRemarkFamily = hostList.get(groupPosition).getFamilies().get(childPosition);
                    Intent familyIntent = new Intent(FamilyManageActivity.this, FamilyDataActivity.class);
                    familyIntent.putExtra("FamilyData", mRemarkFamily);
                    startActivityForResult(familyIntent, RC_REMARK);
                }
                return false;
            }
        });
        elvFamilyManage.setOnMenuItemClickListener(new SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable() {

            @Override
            public boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index) {
                final Host host = hostList.get(groupPosition);
                // A negative child position marks the swipe menu of the group row; zero or more
                // indexes into the host's families.
                if (childPosition < 0) {//host,删除解绑网关
                    popUpDismissHost(host);
                } else {//成员，删除
                    final Family family = host.getFamilies().get(childPosition);
                    if (family.getUserId().equals("-99")) {
                        // The add row has a swipe menu too, but swiping it does nothing.
                        return false;
                    } else {
                        mRestorePopUpWindow = new RestorePopUpWindow(getApplicationContext(), new RestorePopUpWindow.RestoreConfirmListener() {
                            @Override
                            public void result(boolean sure) {
                                if (sure) {
                                    // Status 0 is a full member, removed through deleteUser.
                                    // Applicants get status at least 1 (applyInfosToFamilies adds
                                    // one), so their application is updated instead. Example:
                                    // applyStatus 1 sends update status "5"; any other value sends
                                    // "6".
                                    if(family.getStatus()==0){
                                        deleteUser(host.getHostId(), family.getUserId(), true);
                                    }else{
                                        String updateStatus = String.valueOf(family.getApplyStatus()).equals("1")?"5":"6";//未成功和未接受
                                        deleteNormalUser(Constant.USERID, family.getUserId(), family.getHostId(), family.getApplyStatus()+"" , family.getShare()+"",updateStatus);
                                    }

                                }
                            }
                        });
                        mRestorePopUpWindow.setTextViewContent(getString(R.string.family_manage_remove_user));
                        mRestorePopUpWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 删除网关
     */
    private void popUpDismissHost(final Host host) {
        // Admins unbind the whole gateway, while other users only remove themselves from it
        // through deleteUser with isUser false.
        if (Constant.userIsAdmin(host)) {//如果当前用户是家庭的管理员，解绑网关
            // Only the currently selected gateway may be unbound, so deleteHost's check against
            // CURRENTHOSTID always matches on this path.
            if (!host.getHostId().equals(Constant.CURRENTHOSTID)) {
                toastUtils.showInfoWithStatus(R.string.only_current_host_unbind_gateway);
                return;
            }
            // Unbinding is refused while a LeChange camera is still registered, and the user is
            // told to delete it first.
            if (LeChangeInstance.getInstance().hasLeChangeCamera()) {
                toastUtils.showInfoWithStatus(R.string.family_manage_controller_delete_dahua_camera);
                return;
            }
            mRestorePopUpWindow = new RestorePopUpWindow(getApplicationContext(), new RestorePopUpWindow.RestoreConfirmListener() {
                @Override
                public void result(boolean sure) {
                    if (sure) {
                        // The row is removed before the request returns; on a failed request,
                        // getFamilyData reloads the server list and the row comes back.
                        hostList.remove(host);
                        adapter.notifyDataSetChanged();
                        deleteHost(host.getHostId());
                    }
                }
            });
            mRestorePopUpWindow.setTextViewContent(getString(R.string.family_manage_remove_current_gateway));
            mRestorePopUpWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        } else {
            mRestorePopUpWindow = new RestorePopUpWindow(getApplicationContext(), new RestorePopUpWindow.RestoreConfirmListener() {
                @Override
                public void result(boolean sure) {
                    if (sure) {
                        hostList.remove(host);
                        adapter.notifyDataSetChanged();
                        deleteUser(host.getHostId(), Constant.USERID, false);
                    }
                }
            });
            mRestorePopUpWindow.setTextViewContent(getString(R.string.family_manage_unbind_current_gateway));
            mRestorePopUpWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * 解绑家庭
     *
     * @param hostId
     */
    private void deleteHost(final String hostId) {
        toastUtils.showProgress(getString(R.string.family_manage_unbinding));
        FamilyManageController.getInstance().deleteHost(FamilyManageActivity.this, hostId, new RequestResultListener() {
            @Override
            public void onSuccess(String s) {
                // The reply is parsed as BaseResult, and ret 0 means success. A parse error is
                // only printed and leaves the progress dialog to the next call that closes it.
                Log.e("rangaofei","---deleteHost:"+s);
                try {
                    BaseResult baseResult = GsonUtil.getObject(s, BaseResult.class);
                    if (baseResult.getRet() == 0) {
                        toastUtils.showSuccessWithStatus(getString(R.string.family_manage_unbind_success));
                        // Unbinding the current gateway clears the cached static state and the
                        // current id and name. The reload then lists the remaining gateways with
                        // none marked current.
                        if (Constant.CURRENTHOSTID.equals(hostId)) {
                            clearStaticData();
                            Constant.CURRENTHOSTID = "";
                            Constant.CURRENTHOSTNAME = "";
                            getFamilyData();
                        }
                    } else {
                        toastUtils.showErrorWithStatus(baseResult.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String s) {
                Log.e("rangaofei","error:"+s);
                toastUtils.dismiss();
                getFamilyData();
            }
        });
    }

    /**
     * 删除用户
     *
     * @param hostId
     * @param userId
     * @param isUser
     */
    private void deleteUser(final String hostId, final String userId, final boolean isUser) {
        toastUtils.showProgress(getString(R.string.family_manage_unbinding));
        FamilyManageController.getInstance().deleteUser(FamilyManageActivity.this, hostId, userId, new RequestResultListener() {
            @Override
            public void onSuccess(String s) {
                Log.e("rangaofei","---success"+s);
                try {
                    BaseResult baseResult = GsonUtil.getObject(s, BaseResult.class);
                    if (baseResult.getRet() == 0) {
                        toastUtils.showSuccessWithStatus(getString(R.string.family_manage_unbind_success));
                        toastUtils.dismiss();
                        if (isUser) {
                            getFamilyData();
                        } else {
                            if (Constant.CURRENTHOSTID.equals(hostId)) {
                                clearStaticData();
                                // The count comes from the login user's host list as held in
                                // memory, which still includes the gateway just left. A size of 1
                                // means no family is left, so the app goes to the selection screen
                                // and this activity finishes; otherwise the list reloads.
                                List<Object> hostIds = Constant.LOGIN_USER.getHostId();
                                Constant.CURRENTHOSTID = "";
                                Constant.CURRENTHOSTNAME = "";
                                if (hostIds.size() - 1 == 0) {//判断是否还有家庭
                                    Intent mIntent = new Intent(getApplicationContext(), LoginSelectListeningActivity.class);
                                    startActivity(mIntent);
                                    finish();
                                } else {
                                    getFamilyData();
                                }
                            }
                        }
                    } else {
                        toastUtils.showErrorWithStatus(baseResult.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String s) {
                toastUtils.dismiss();
                getFamilyData();
            }
        });
    }

    /**
     * Updates an applicant's application rather than deleting a member: hostAccountUserId is the
     * signed-in user, updateStatus is "5" or "6" from the swipe handler. The list reloads only on
     * ret 0, and failures are only logged.
     */
    private void deleteNormalUser(String hostAccountUserId, String applyUserId,String hostId, String applyStatus,String share,String updateStatus) {
        Log.e("rangaofei","status=" + share + ",updateStatus=" + updateStatus);
        FamilyManageController.getInstance().updateUserApply(this, hostAccountUserId, applyUserId, applyStatus,hostId, share,updateStatus, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                Loger.d(json);
                BaseResult result = GsonUtil.getObject(json, BaseResult.class);
                if(result.getRet()==0){
                    getFamilyData();
                }
            }

            @Override
            public void onFailed(String json) {
                Loger.d(json);
            }
        });
    }

    /**
     * 切换网关
     *
     * @param host
     */
    private void changeHost(final Host host) {
        // Switches the server-side current gateway first. Only on ret 0 is local state rewritten,
        // so a failed switch leaves the old gateway fully in place.
        toastUtils.showProgress(getString(R.string.family_manage_switching_gateway));
        GatewayController.getInstance().gatewayChange(FamilyManageActivity.this, host.getHostId(), new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    BaseResult result = GsonUtil.getObject(json, BaseResult.class);
                    if (result.getRet() == 0) {
                        toastUtils.showSuccessWithStatus(getString(R.string.family_manage_switch_gateway_success));
                        Log.e(TAG, "====>" + json);
                        Constant.IS_CHANGE_HOST = true;
                        Log.e(TAG, "currentHostID" + host.getHostId());
                        // Cached gateway data and its digest strings are dropped, and the online
                        // flag is reset, before the new id is stored.
                        Constant.GATEWAY = null;
                        Constant.GATEWAY_MD5_VALUE = "";
                        Constant.DEVICE_MD5_VALUE = "";
                        Constant.GLOBALMODE_MD5_VALUE = "";
                        Constant.IS_GATEWAY_ONLINE = false;
                        Constant.CURRENTHOSTID = host.getHostId();
                        Constant.CURRENTHOSTNAME = host.getName();
                        Constant.setHostPhone(hostList);
                        // Takes the local IP of the first gatewayInfos entry with the new id. If
                        // none matches, LOCAL_CONNECTION_IP keeps its previous value.
                        for (GatewayInfo i : Constant.gatewayInfos) {
                            if (i.getHostId().equals(Constant.CURRENTHOSTID)) {
                                Constant.LOCAL_CONNECTION_IP = i.getIp();
                                break;
                            }
                        }
                        // The new name is posted on EventBus, the id saved to preferences, and
                        // PollService started, in that order. After that come the device status
                        // refresh, the firmware update check and the list reload.
                        EventBus.getDefault().post(Constant.CURRENTHOSTNAME);
                        SharedPreferencesUtils.saveCurrentHostIdToPreferences(getApplicationContext());
                        startService(new Intent(getApplicationContext(), PollService.class));//切换成功发送消息
                        //得到最新的设备状态信息
                        getDeviceStatusInfo();
                        //版本升级控制类
                        GatewayUpdateManager.getInstance().checkAndUpdate(getApplicationContext());
                        //刷新家庭管理界面
                        getFamilyData();
                    } else {
                        toastUtils.showErrorWithStatus(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toastUtils.dismiss();
                }
            }

            @Override
            public void onFailed(String json) {
                if (toastUtils != null)
                    toastUtils.dismiss();
            }
        });
    }

    /**
     * 获取家庭管理家成员的展示模型
     */
    private void getFamilyData() {
        // Entry point for every refresh. It replaces hostList with the server list, current
        // gateway first, then starts the per-gateway online and apply requests when the network is
        // up. Without network the plain list is shown and the progress dialog closed. Failures on
        // either path leave hostList untouched.
        FamilyManageController.getInstance().showFamilies(FamilyManageActivity.this, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    HostResult result = GsonUtil.getObject(json, HostResult.class);
                    if (result.getRet() == 0) {//获取数据成功
                        hostList.clear();
                        hostList.addAll(sortHostList(result.getHosts()));
                        adapter.notifyDataSetChanged();
                        if (NetUtil.checkNet(getApplicationContext())) {
                            isNeedCheckGateway = false;
                            requestWithHosts(hostList);
                        } else {
                            adapter.notifyDataSetChanged();
                            toastUtils.dismiss();
                        }
                    } else {//获取数据失败
                        toastUtils.showErrorWithStatus(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String json) {
                if (toastUtils==null){
                    return;
                }
                toastUtils.dismiss();
            }
        });
    }

    /**
     * 将当前 host 放在第一条位置
     */
    private List<Host> sortHostList(List<Host> hosts) {
        // Moves the current gateway to index 0 and keeps the others in order, changing the passed
        // list itself. Example: [A, B, C] with C current becomes [C, A, B]. With no match the
        // order is unchanged.
        Host current = null;
        for (Host host : hosts) {
            if (Constant.CURRENTHOSTID.equals(host.getHostId())) {
                current = host;
                break;
            }
        }
        if (current != null) {
            hosts.remove(current);
            hosts.add(0, current);
        }
        return hosts;
    }

    /**
     * 循环查询网关的申请列表
     */
    private void requestWithHosts(List<Host> hosts) {
        // Resets the round so stale online flags and counts from an earlier load can't end this
        // one early. Every host sends two requests, and each reply bumps one counter. Example: 3
        // hosts produce 6 replies, and the list redraws when the counters add up to 6.
        onlineMap.clear();
        testOnlineCount = 0;
        getFamilyChangeCount = 0;
        for (Host host : hosts) {
            connectTestWithHostId(host.getHostId(), null, false, hosts.size());
            requestApplyInfoWithHostId(host.getHostId(), hosts.size());
        }
    }

    /**
     * 查看主账号申请列表
     *
     * @param hostId
     * @param count  网关数量
     */
    private void requestApplyInfoWithHostId(String hostId, final int count) {
        // "0" is passed as a fixed argument to the apply-list request for the given gateway.
        FamilyManageController.getInstance().applyInfoWithHostId(FamilyManageActivity.this, hostId, "0"
                , new RequestResultListener() {
                    @Override
                    public void onSuccess(String json) {
                        Log.e("rangaofei", json);
                        // The counter is bumped before parsing, so a bad reply still counts toward
                        // the round's total.
                        getFamilyChangeCount++;
                        try {
                            ApplyInfosResult result = GsonUtil.getObject(json, ApplyInfosResult.class);
                            if (result.getRet() == 0) {
                                applyInfosToFamilies(hostId, result.getApplies());
                            } else {
                                // A non-zero ret still runs applyInfosToFamilies with null, so an
                                // admin group gets its add row even without applicants.
                                applyInfosToFamilies(hostId, null);
                            }
                            if (count * 2 == getFamilyChangeCount + testOnlineCount) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String json) {
                        getFamilyChangeCount++;
                        if (count * 2 == testOnlineCount + getFamilyChangeCount) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 增加一个用户行，表示添加
     *
     * @param host
     */
    private void addLastRow(Host host) {
        // Only admins get the add row. The contains check stops a repeat refresh from adding a
        // second row when an equal "-99" entry is already there. The row's avatar is also set to
        // "-99".
        if (Constant.userIsAdmin(host)) {//当前的host的用户是管理员再增加添加的按钮
            Family family = new Family();
            User user = new User();
            family.setUserId("-99");
            user.setAvatarUrl("-99");
            family.setUser(user);
            if (host.getFamilies().contains(family)) {
                return;
            }
            host.getFamilies().add(family);
        }
    }

    /**
     * 查看申请列表，将此信息登记到 hostList 里
     */
    private void applyInfosToFamilies(String hostId, List<ApplyInfosResult.AppliesBean> applyInfos) {
        // Matches the reply to its host by id; the reply may come after the list was reloaded, and
        // then only hosts still in hostList are touched.
        for (Host host : hostList) {
            if (hostId.equals(host.getHostId())) {
                if (applyInfos != null) {
                    for (ApplyInfosResult.AppliesBean apply : applyInfos) {
                        User user = apply.getApplyUser();
                        Family family = new Family();
                        family.setApplyStatus(apply.getApplyStatus());
                        family.setHostId(apply.getHostId());
                        family.setUserId(user.getId());
                        family.setUser(user);
                        // Shifting the apply status up by one keeps every applicant at 1 or more.
                        // Example: apply status 0 is stored as 1, so it is never taken for a full
                        // member (0) by the delete and share filters.
                        family.setStatus(apply.getStatus()+1);
                        // Removing an equal entry before appending replaces an applicant already
                        // listed and moves it to the end. Because the add row is appended after
                        // this loop, it stays last.
                        host.getFamilies().remove(family);
                        host.getFamilies().add(family);
                    }
                }
                // Runs after the applicants, so the add row sits below them.
                addLastRow(host);
            }
        }
    }

    /**
     * 测试是否连接成功
     */
    private void connectTestWithHostId(final String hostId, final String key, final boolean isNeedAlert, final int count) {
        // key and isNeedAlert are only logged here or not used. count is the host count of the
        // round.
        L.d("FamilyManageActivity " + "connectTestWithHostId() " + hostId + "----" + key);
        GatewayController.getInstance().isGatewayOnline(FamilyManageActivity.this, hostId, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                testOnlineCount++;
                // The progress dialog closes once every online test has answered, whether or not
                // the apply fetches are done.
                if (testOnlineCount == count) {
                    toastUtils.dismiss();
                }
                try {
                    BaseResult result = GsonUtil.getObject(json, BaseResult.class);
                    if (result.getRet() == 0) {//在线
                        onlineMap.put(hostId, "1");
                        // The adapter gets the same map object each time, so later entries show
                        // once it redraws.
                        adapter.setOnline(onlineMap);
                    }
                    // Unlike onFailed, success redraws on the online-test total alone. Online
                    // marks therefore show even while apply fetches are still pending.
                    if (testOnlineCount == count) {
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailed(String json) {
                testOnlineCount++;
                if (testOnlineCount == count) {
                	if(toastUtils != null){
                		toastUtils.dismiss();
                	}
                }
                if (testOnlineCount + getFamilyChangeCount == count * 2) {
                    adapter.notifyDataSetChanged();
                }
                L.d("FamilyManageActivity " + "connectTestWithHostId() onFailed() " + json);
            }
        });
    }

    /**
     * Only full members (status 0) are offered, and the add row is skipped. If the only one left
     * is the signed-in user, an error is shown and no popup opens.
     */
    public void heathyShare(int groupPosition) {
        if (hostList.get(groupPosition).getFamilies() != null && hostList.get(groupPosition).getFamilies().size() > 0) {
            hostId = hostList.get(groupPosition).getHostId();
            final List<Family> families = new ArrayList<Family>();
            for (Family f : hostList.get(groupPosition).getFamilies()) {
                if (!f.getUserId().equals("-99")&&f.getStatus()==0) {
                    families.add(f);
                }
            }
            //如果只剩当前用户自己，则没有可分享的用户
            if(families.size()==1&&families.get(0).getUserId().equals(Constant.USERID)){
                toastUtils.showErrorWithStatus(getString(R.string.family_manage_no_user_to_share));
                return;
            }

            HealthSharePopUpWindow healthShareWindow = new HealthSharePopUpWindow(this, families, new HealthSharePopUpWindow.ClickResultListener() {
                @Override
                public void result(List<Family> families, Family family) {
                    // Builds a comma-joined id string with a trailing comma, e.g. "12,34,", and
                    // records the picked ids on the family returned by the popup. An empty pick
                    // sends "" to clear sharing.
                    String uIds = "";
                    List<String> ids = new ArrayList<String>();
                    if (families.size() > 0) {
                        for (int i = 0; i < families.size(); i++) {
                            uIds += families.get(i).getUser().getId() + ",";
                            ids.add(families.get(i).getUserId());
                        }
                        family.setShareIds(ids);
                        updateShare(uIds, groupPosition, families);
                    } else {
                        updateShare("");
                    }

                }
            });
            healthShareWindow.showAtLocation(ivBack, Gravity.NO_GRAVITY, 0, 0);
        } else {
             toastUtils.showSuccessWithStatus(getString(R.string.family_manage_no_user_to_share));
        }
    }


    /**
     * Opens AddFamilyActivity for the tapped gateway; a RESULT_OK comes back under RC_USER and
     * reloads the list.
     */
    public void addUser(int groupPosition) {
        if (hostList.get(groupPosition) != null) {
            Host host = hostList.get(groupPosition);
            startActivityForResult(new Intent(this, AddFamilyActivity.class).putExtra(Constant.KEY_HOST,host), RC_USER);
        }
    }


    /**
     * Sends the share list for the gateway stored in the hostId field. Success is ret "0" read as
     * a string, which shows a success message and reloads.
     */
    private void updateShare(String uId) {
        FamilyManageController.getInstance().updateShare(FamilyManageActivity.this, hostId, uId, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                if ("0".equals(JsonUtil.parseString(json, "ret"))) {
                    toastUtils.showSuccessWithStatus(getString(R.string.family_manage_share_success));
                    getFamilyData();
                } else {
                    toastUtils.showInfoWithStatus(JsonUtil.ShowMessage(json));
                }
            }

            @Override
            public void onFailed(String json) {
                L.e("updateShare json===" + json);
            }
        });
    }

    /**
     * Same request as the other overload. On success, the group's families are also replaced by
     * the picked members, right after the reload has started.
     */
    private void updateShare(String uId, final int groupPosition, final List<Family> families) {
        FamilyManageController.getInstance().updateShare(FamilyManageActivity.this, hostId, uId, new RequestResultListener() {
            @Override
            public void onSuccess(String json) {
                if ("0".equals(JsonUtil.parseString(json, "ret"))) {
                    toastUtils.showSuccessWithStatus(getString(R.string.family_manage_share_success));
                    getFamilyData();
                    hostList.get(groupPosition).getFamilies().clear();
                    hostList.get(groupPosition).setFamilies(families);
                } else {
                    toastUtils.showInfoWithStatus(JsonUtil.ShowMessage(json));
                }
            }

            @Override
            public void onFailed(String json) {
                L.e("updateShare json===" + json);
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ivRight:
                // Builds the "+" menu with two entries: family applications and add gateway. The
                // add-gateway entry is made visible here and receives the ids of the gateways
                // already listed.
                View mailLayout = LayoutInflater.from(this).inflate(R.layout.layout_home_option, null, false);
                final PopupWindow window = new PopupWindow(mailLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                window.setElevation(20);
                TextView tvBatchAdd = (TextView) mailLayout.findViewById(R.id.tvBatchAdd);
                TextView tvScanAdd = (TextView) mailLayout.findViewById(R.id.tvScanAdd);
                tvBatchAdd.setText(getString(R.string.family_manage_family_apply));
                tvScanAdd.setText(getString(R.string.family_manage_add_gateway));
                tvScanAdd.setVisibility(View.VISIBLE);
                mailLayout.findViewById(R.id.tvBatchAdd).setOnClickListener(new View.OnClickListener() {               //家庭申请
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                        Intent intent = new Intent(FamilyManageActivity.this, FamilyApplyListeningActivity.class);
                        startActivity(intent);
                    }
                });
                mailLayout.findViewById(R.id.tvScanAdd).setOnClickListener(new View.OnClickListener() {         //添加网关
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                        ArrayList<String> hostIds = new ArrayList<>();
                        for(Host host:hostList){
                            hostIds.add(host.getHostId());
                        }
                        Intent intent = new Intent(FamilyManageActivity.this, BindGatewayActivity.class);
                        intent.putStringArrayListExtra("hosts",hostIds);
                        // A RESULT_OK from binding a gateway goes through the RC_USER branch and
                        // reloads the list.
                        startActivityForResult(intent,RC_USER);
                    }
                });
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setOutsideTouchable(true);
                window.setTouchable(true);
                // Measuring with 0, i.e. MeasureSpec UNSPECIFIED, gives the popup's natural width
                // before it is shown, so it can be placed.
                mailLayout.measure(0, 0);
                int w = mailLayout.getMeasuredWidth();
                mailLayout.getMeasuredHeight();
                int[] location = new int[2];
                ivRight.getLocationOnScreen(location);
                // The popup's right edge lands 15dp right of the icon's centre, just below the
                // icon. Example: icon at x 900, width 80, popup 300, 15dp = 45px gives x = 900 +
                // 40 - 300 + 45 = 685.
                window.showAtLocation(ivRight, Gravity.NO_GRAVITY, location[0] + ivRight.getWidth() / 2 - w + com.velrifen.jiaweishi.mainnew.util.DensityUitl.dip2px(this, 15), location[1] + ivRight.getMeasuredHeight());
                break;
            default:
                break;

        }
    }

    /**
     * Changes the alias on the object held in hostList with no server call, and pushes the list
     * back to the adapter. An empty remark or a missing mRemarkFamily is ignored.
     */
    private void updateRemark(String remark) {
        if (mRemarkFamily != null && !StringUtil.isEmpty(remark)) {
            mRemarkFamily.setUserAlias(remark);
            adapter.setData(hostList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled child screen changes nothing
        // here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RC_REMARK:
                    updateRemark(data.getStringExtra("remark"));
                    break;
                case RC_USER://添加用户后的刷新
                    getFamilyData();
                    break;
            }
        }
    }

    @Override
    protected void gatewayUpdate() {
        super.gatewayUpdate();
        Log.e("rangaofei", "gatewayUpdate");
        getFamilyData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the progress dialog is showing, Back only closes it and stays on the screen; a
        // second press leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK && toastUtils.isShowing()) {
            toastUtils.dismiss(); //隐藏提示框
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
