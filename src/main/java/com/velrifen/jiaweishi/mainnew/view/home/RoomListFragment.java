/*
 * Shows the current gateway's rooms in a horizontally paged grid, a banner when the gateway is
 * offline, and a banner offering an upgrade. getRooms requests the gateway properties, stores the
 * response in Constant.GATEWAY, and setRoomData copies its room list into the adapter; every
 * failure path clears the list instead. Reloads happen on resume, when the fragment is shown
 * again, 1000 ms after an EmptyEvent, and on the "com.velrifen.host.update" broadcast, whose
 * receiver reuses the stored response without a new request. The adapter, receiver and toast
 * helper are created in initView, so these paths depend on it having run.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.scene.SceneDisplayActivity;
import com.velrifen.jiaweishi.activity.settings.GatewayUpgradeActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.adapter.RecycleViewAdapter;
import com.velrifen.jiaweishi.mainnew.adapter.RoomRecycleViewAdapter;
import com.velrifen.jiaweishi.mainnew.view.BaseFragment;
import com.velrifen.jiaweishi.model.GatewayResult;
import com.velrifen.jiaweishi.model.Room;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.gateway.GatewayController;
import com.velrifen.jiaweishi.request.system.SystemController;
import com.velrifen.jiaweishi.utils.JsonUtil;
import com.velrifen.jiaweishi.utils.Loger;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastUtils;
import com.velrifen.jiaweishi.utils.sign.MD5Utils;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间列表fragment
 */

public class RoomListFragment extends BaseFragment {

    private RoomRecycleViewAdapter adapter;
    private BroadcastReceiver mGateWayUpdateReceiver;
    /**
     * unregisterReceiver throws when the receiver is not registered, so both unregister paths
     * check this flag and reset it.
     */
    private boolean mReceiverRegistered;
    private ToastUtils toastUtils;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_gateway_tip)
    LinearLayout gatewayTip;
    @Bind(R.id.ll_gateway_update)
    LinearLayout gateUpdate;

    @Override
    protected void initView() {
        // Each page holds 2 rows of 4 rooms and pages scroll sideways: with 10 rooms, the first
        // page shows 8 and the second shows 2.
        PagerGridLayoutManager manager = new PagerGridLayoutManager(
                2,
                4, PagerGridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // The snap helper makes a fling stop on a page boundary instead of partway through a page.
        PagerGridSnapHelper snapHelper = new PagerGridSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

        adapter = new RoomRecycleViewAdapter(R.layout.layout_room_item);

        mRecyclerView.setAdapter(adapter);
        adapter.setOnRecyleViewItemClick(new RecycleViewAdapter.OnRecyleViewItemClick() {
            @Override
            public void onItemClick(int position) {
                Room mRoom = adapter.getItem(position);
                // A room with an empty ID does nothing when tapped.
                if (!StringUtil.isEmpty(mRoom.getRoomId())) {
                    if (!Constant.IS_INTERNET_CONN) {
                        //局域网
                    } else {
                        // On the local network no permission is checked; over the internet a
                        // rejection for index 0 shows a toast and does not open the room.
                        if (PermissionsApiHelper.getInstance().isReject(0)) {
                            //外网并且没有权限
                            toastUtils.showInfoWithStatus(getResources().getString(R.string.no_permission));
                            return;
                        }
                    }
                    Intent mIntent = new Intent(getActivity(), SceneDisplayActivity.class);
                    // The whole Room object is passed as an extra, so the receiving activity reads
                    // it back under the same "RoomObject" key.
                    mIntent.putExtra("RoomObject", mRoom);
                    startActivity(mIntent);
                }
            }
        });
        // On the host update broadcast the offline banner follows Constant.IS_GATEWAY_ONLINE and
        // the cached Constant.GATEWAY rooms are reapplied.
        mGateWayUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Constant.IS_GATEWAY_ONLINE) {
                    gatewayTip.setVisibility(View.GONE);
                } else {
                    gatewayTip.setVisibility(View.VISIBLE);
                }
                setRoomData();
            }
        };
        toastUtils=new ToastUtils(getActivity());
    }

    //获取房间
    private void getRooms() {
        // With no current host, the list is emptied and no request is sent.
        if(StringUtil.isEmpty(Constant.CURRENTHOSTID)){
            adapter.clearData();
            return;
        }
        GatewayController.getInstance().getGatewayProperties(getActivity(), new RequestResultListener() {
            @Override
            public void onSuccess(String requestValue) {
                try {
                    GatewayResult result = new Gson().fromJson(requestValue, GatewayResult.class);
                    Log.d("LogUtils", result.getRet() + "");
                    // Any non-zero ret is treated as a failure and empties the list.
                    if (result.getRet() != 0) {
                        adapter.clearData();
                        return;
                    }
                    String MD5 = MD5Utils.MD5(requestValue);
                    // Only a null digest is acted on, and it counts as a failure.
                    if (MD5 == null) {
                        adapter.clearData();
                        return;
                    }
                    // Stored globally because the broadcast receiver and the upgrade check both
                    // read the response later.
                    Constant.GATEWAY = result.getResponse();
                    gatewayTip.setVisibility(View.GONE);
                    setRoomData();
                    // Runs after Constant.GATEWAY is set, because the check compares against the
                    // version numbers it holds.
                    gatewayIsNeedUpgrade();
                } catch (Exception e) {
                    adapter.clearData();
                    return;
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                LogUtils.d(errorMsg);
                adapter.clearData();
            }
        });
    }
    /**
     * Carries no data; posting one to the default EventBus makes this fragment reload its rooms.
     */
    public static class EmptyEvent {

    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so getView and postDelayed are called
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEvent event) {
        // The reload runs 1000 ms after the event; an event arriving while the view does not
        // exist is ignored.
        View view = getView();
        if (view == null) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                getRooms();
            }
        }, 1000);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, from creation to destruction, so events can
        // arrive while it is hidden or paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setRoomData() {
        if (Constant.GATEWAY != null) {
            List<Room> mRoomList = Constant.GATEWAY.getRoom();
            if (mRoomList != null) {
                // The size test holds for any list, so every non-null list, an empty one included,
                // replaces the adapter contents.
                if (mRoomList.size() >= 0) {
                    adapter.resetData(mRoomList);
                }
            } else {
                adapter.clearData();
            }
        } else {
            adapter.clearData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads and registers the receiver; becoming hidden unregisters it only
        // if it is registered.
        if (!hidden) {
            getRooms();
            getActivity().registerReceiver(mGateWayUpdateReceiver, new IntentFilter("com.velrifen.host.update"));
            mReceiverRegistered = true;
        } else if (mReceiverRegistered) {
            getActivity().unregisterReceiver(mGateWayUpdateReceiver);
            mReceiverRegistered = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getRooms();
        // Broadcast senders must use the same "com.velrifen.host.update" action used in
        // onHiddenChanged.
        getActivity().registerReceiver(mGateWayUpdateReceiver, new IntentFilter("com.velrifen.host.update"));
        mReceiverRegistered = true;
    }


    @Override
    public void onPause() {
        super.onPause();
        // onHiddenChanged may already have unregistered the receiver, so the flag prevents a
        // second unregister.
        if (mReceiverRegistered) {
            getActivity().unregisterReceiver(mGateWayUpdateReceiver);
            mReceiverRegistered = false;
        }
    }

    /**
     * Reached through the click listener the view binder attaches to the update text.
     */
    @OnClick(R.id.tv_gateway_update)
    void gatewayUpdate() {
        getActivity().startActivity(new Intent(getActivity(), GatewayUpgradeActivity.class));
    }

    /**
     * 检测网关是否需要升级
     */
    private void gatewayIsNeedUpgrade() {
        // Only managers run the check; for everyone else the upgrade banner stays hidden.
        if(Constant.ISMANAGER){
            SystemController.getInstance().softwareNeedUpgrade(getActivity(), new RequestResultListener() {
                @Override
                public void onSuccess(String requestValue) {
                    Loger.d(requestValue);
                    try {
                        int softver = JsonUtil.parseInt(requestValue, "softver");
                        int firmver = JsonUtil.parseInt(requestValue, "firmver");
                        // A non-numeric stored version throws here; the catch below leaves the
                        // banner unchanged.
                        int tag_softver = Integer.valueOf(Constant.GATEWAY.getSoftver());
                        int tag_firmver = Integer.valueOf(Constant.GATEWAY.getFirmver());
                        // Example: gateway soft 3 and firm 5 against server 4 and 5 shows the
                        // banner. Server 2 and 5 matches neither branch, so the banner keeps its
                        // current state.
                        if (tag_softver == softver && tag_firmver == firmver) {//无需升级
                            gateUpdate.setVisibility(View.GONE);
                        } else if (softver > tag_softver || firmver > tag_firmver) {//需要升级
                            gateUpdate.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    Loger.d(errorMsg);
                }
            });
        }else{
            gateUpdate.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_list;
    }
}
