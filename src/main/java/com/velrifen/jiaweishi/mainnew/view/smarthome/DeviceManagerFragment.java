/*
 * Shows devices in two linked lists: the left one lists groups built from Constant.DEVICE_RELATE
 * with each group's device count, and the right one shows the devices of the selected group,
 * tracked by curPosition. Unbind, delete and rebind actions from the right adapter first pass a
 * permission check; unbind and delete then ask for confirmation in a dialog before sending a
 * DeviceController request. On success getDeviceStatusInfo fetches the relation data again, stores
 * it in Constant.DEVICE_RELATE and broadcasts "com.velrifen.device.update". The fragment's own
 * receiver for that broadcast, registered while resumed or shown, rebuilds the left list. An
 * EmptyEvent on EventBus toggles the comment display in the right adapter.
 */
package com.velrifen.jiaweishi.mainnew.view.smarthome;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.scene.AlreadyHadDeviceActivity;
import com.velrifen.jiaweishi.activity.smartdoorbell.imageloader.UnbindDoorBell;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.mainnew.adapter.CommonAbsListAdapter;
import com.velrifen.jiaweishi.mainnew.adapter.DeviceManageRightAdapter;
import com.velrifen.jiaweishi.mainnew.adapter.ViewHolder;
import com.velrifen.jiaweishi.mainnew.model.DeviceManagerItemLeftBean;
import com.velrifen.jiaweishi.mainnew.view.BaseFragment;
import com.velrifen.jiaweishi.mainnew.view.home.PermissionsApiHelper;
import com.velrifen.jiaweishi.model.BaseResult;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceManage;
import com.velrifen.jiaweishi.model.DeviceRelateResult;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;
import com.velrifen.jiaweishi.utils.L;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.ToastUtils;
import com.velrifen.jiaweishi.utils.camera.CameraInstance;
import com.velrifen.jiaweishi.utils.cameralechange.BindDeviceCallBack;
import com.velrifen.jiaweishi.utils.cameralechange.LeChangeInstance;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备管理
 */
public class DeviceManagerFragment extends BaseFragment {
    private static final String TAG = "DeviceManagerFragment";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String TYPE_KEY = "type";
    private static final String ROOM_NAME_KEY = "room_name";
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.listViewRight)
    ListView listViewRight;

    /**
     * Starts true, is flipped by setIsShowComment, and its first value is handed to the right
     * adapter in initView.
     */
    private boolean isShowComment = true;
    private CommonAbsListAdapter<DeviceManagerItemLeftBean> mCommonAbsListAdapter;
    private DeviceManageRightAdapter deviceManageRightAdapter;
    private int oldSwipePosition = -1;
    /**
     * Keeps 0 when the fragment was built without arguments; passed to the right adapter together
     * with roomName.
     */
    private int type = 0;
    private String roomName;
    public ToastUtils toastUtils;
    /**
     * Kept so that onDestroy can release the most recent doorbell unbind helper.
     */
    private UnbindDoorBell unbindDoorBell = null;

    /**
     * Fragments made with the no-argument constructor, as SmartHomeFragment does, keep type 0 and
     * a null roomName.
     */
    public static DeviceManagerFragment newInstance(int type, String roomName) {
        DeviceManagerFragment fragment = new DeviceManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        bundle.putString(ROOM_NAME_KEY, roomName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        deviceManage = getResources().getStringArray(R.array.device_manage);
        toastUtils = new ToastUtils(getActivity());

        // Left rows show a group title and its device count, with the row at curPosition drawn in
        // blue and the rest in dark grey.
        mCommonAbsListAdapter = new CommonAbsListAdapter<>(getActivity(), new CommonAbsListAdapter.ILayoutItem<DeviceManagerItemLeftBean>() {
            @Override
            public void layoutItem(int position, View itemView, DeviceManagerItemLeftBean item) {
                TextView title = (TextView) ViewHolder.get(itemView, R.id.title);
                TextView count = (TextView) ViewHolder.get(itemView, R.id.count);
                title.setText(item.getTitle());
                count.setText(String.valueOf(item.getCount()));
                // The colour is picked at layout time, so changing curPosition and then calling
                // notifyDataSetChanged moves the highlight.
                int textColor = Color.parseColor((position == curPosition) ? "#00a0e9" : "#333333");
                title.setTextColor(textColor);
                count.setTextColor(textColor);
            }
        }, R.layout.item_device_manager_left);


        listView.setAdapter(mCommonAbsListAdapter);

        // The adapter receives type, roomName and the current isShowComment once here; later
        // toggles reach it only through setShowComment.
        deviceManageRightAdapter = new DeviceManageRightAdapter(getActivity(),
                type,
                roomName,
                R.layout.item_device_manager_right,
                isShowComment,
                new DeviceManageRightAdapter.DeviceManageListener() {
                    @Override
                    public void onDeviceUnbind(int position) {
                        // The permission check runs only while Constant.IS_INTERNET_CONN is true;
                        // when it is false the action goes ahead without it.
                        if (Constant.IS_INTERNET_CONN) {
                            if (PermissionsApiHelper.getInstance().isReject(3)) {
                                toastUtils.showInfoWithStatus(getResources()
                                        .getString(R.string.no_permission));
                                return;
                            }
                        }
                        // The Device object itself is passed, so a successful unbind marks that
                        // same object as dismissed in place.
                        dismissDevice(deviceManageRightAdapter.getItem(position).getDevice());
                    }

                    @Override
                    public void onDeviceDelete(int position) {
                        if (Constant.IS_INTERNET_CONN) {
                            if (PermissionsApiHelper.getInstance().isReject(3)) {
                                toastUtils.showInfoWithStatus(getResources()
                                        .getString(R.string.no_permission));
                                return;
                            }
                        }
                        // The position is passed on because a successful delete removes that index
                        // from the current group's list.
                        removeDevice(position);
                    }

                    @Override
                    public void onDeviceRebind(int position) {
                        if (Constant.IS_INTERNET_CONN) {
                            if (PermissionsApiHelper.getInstance().isReject(3)) {
                                toastUtils.showInfoWithStatus(getResources()
                                        .getString(R.string.no_permission));
                                return;
                            }
                        }

                        // Rebind works only when the host is AlreadyHadDeviceActivity; otherwise
                        // the tap does nothing. Open swipe items are closed before the hand-off.
                        if (getActivity() instanceof AlreadyHadDeviceActivity) {
                            deviceManageRightAdapter.closeAllItems();
                            ((AlreadyHadDeviceActivity) getActivity()).rebindDevice(deviceManageRightAdapter.getItem(position).getDevice());
                        }
                    }
                });
        listViewRight.setAdapter(deviceManageRightAdapter);
        // The grouping must yield at least one group here, because group 0 is read unconditionally
        // to fill the right list.
        setDeviceClassifyList();
        // Selects the first group so that its row is highlighted and its devices are listed.
        curPosition = 0;
        mCommonAbsListAdapter.notifyDataSetChanged();
        deviceManageRightAdapter.setList(deviceList.get(0).getChildList());
        // Created here but registered only in onResume or onHiddenChanged. Each broadcast rebuilds
        // the left groups and counts from Constant.DEVICE_RELATE.
        mGateWayUpdateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                setDeviceClassifyList();
            }
        };

    }

    /**
     * Moves the highlight and swaps the right list to the tapped group; for example, tapping row 2
     * sets curPosition to 2 and shows deviceList.get(2).getChildList().
     */
    @OnItemClick(R.id.listView)
    void OnListViewItemClick(int position) {
        curPosition = position;
        mCommonAbsListAdapter.notifyDataSetChanged();
        deviceManageRightAdapter.setList(deviceList.get(position).getChildList());
    }
    /**
     * -1 until initView runs, so no row matches it and none is highlighted.
     */
    private int curPosition = -1;
    /**
     * An empty marker type; each delivery of it toggles the comment display.
     */
    public static final class EmptyEvent {
    }

    /**
     * Replaced as a whole by setDeviceClassifyList, but changed in place by a successful delete.
     */
    protected List<DeviceManage> deviceList = new ArrayList();
    /**
     * Static, so it is shared by every instance and reloaded by each initView.
     */
    private static String[] deviceManage = null;
    private BroadcastReceiver mGateWayUpdateReceiver;
    /**
     * Guards unregisterReceiver, which Android rejects for a receiver that is not registered.
     */
    private boolean mReceiverRegistered;

    /**
     * Builds one left row per group from the title and child-list size, so a group holding 3
     * devices shows the count 3. The right list is not reset here.
     */
    protected void setDeviceClassifyList() {
        deviceList = Constant.setDeviceClassifyList(Constant.DEVICE_RELATE);
        List<DeviceManagerItemLeftBean> list = new ArrayList<>();

        for (DeviceManage item : deviceList) {
            list.add(new DeviceManagerItemLeftBean(item.getGroupTitle(), -1, item.getChildList().size()));
        }

        mCommonAbsListAdapter.setData(list);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE_KEY);
            roomName = getArguments().getString(ROOM_NAME_KEY);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_manager;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the helper from the latest doorbell unbind is held here, so only that one is
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (unbindDoorBell != null)
            unbindDoorBell.destroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEvent event) {
        setIsShowComment();
    }

    /**
     * Relies on initView having created the right adapter. Besides the EventBus path,
     * SmartHomeFragment's info icon calls this directly.
     */
    public void setIsShowComment() {
        isShowComment = !isShowComment;
        deviceManageRightAdapter.setShowComment(isShowComment);
    }


    /**
     * The dialog cannot be cancelled, so only its two buttons close it. OK picks an unbind route
     * by device: brand "LCOCamera" is first unbound through LeChange, type "Doorbell" through
     * UnbindDoorBell, and any other device goes straight to the server dismissal. In the first two
     * routes the server dismissal happens only after the outside unbind succeeds.
     */
    protected void dismissDevice(final Device device) {
        View v = View.inflate(getActivity(), R.layout.dialog_warning, null);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).setCancelable(false)
                .setView(v).show();
        TextView tvTitle = (TextView) v.findViewById(R.id.title);
        TextView tvMsg = (TextView) v.findViewById(R.id.msg);
        final TextView tvOk = (TextView) v.findViewById(R.id.tvOk);
        final TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        tvTitle.setText(getString(R.string.warning_text));
        tvMsg.setText(getString(R.string.dismiss_message));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                toastUtils.showProgress(getString(R.string.device_manage_unbinding));
                if ((null != device.getBrand()) && device.getBrand().equals("LCOCamera")) {
                    // Without a host phone number the LeChange unbind cannot start, so an error is
                    // shown at once.
                    if (TextUtils.isEmpty(Constant.HOSTPHONE)) {
                        toastUtils.showErrorWithStatus(getString(R.string.toast_unbind_fail));
                    } else {
                        unBindDeviceLeChange(device, Constant.HOSTPHONE);
                    }

                } else if (device.getType().equals("Doorbell")) {
                    // Each doorbell unbind replaces the helper held in the field.
                    unbindDoorBell = new UnbindDoorBell(getContext(), new UnbindDoorBell.UnbindDoorBellListener() {
                        @Override
                        public void onSuccess() {
                            dismissDeviceSelf(device);
                        }

                        @Override
                        public void onFailed() {
                            toastUtils.showErrorWithStatus(R.string.toast_unbind_fail);
                        }
                    });
                    unbindDoorBell.deleteDoorBellDevice(device.getAddr());

                } else {
                    dismissDeviceSelf(device);

                }

            }
        });
    }


    /**
     * Status updates are ignored; success goes on to the server-side dismissal, and failure only
     * shows an error.
     */
    private void unBindDeviceLeChange(final Device device, String hostPhone) {
        LeChangeInstance.getInstance().unBindDevice(hostPhone, device.getAddr(), new BindDeviceCallBack() {
            @Override
            public void onSuccess() {
                dismissDeviceSelf(device);

            }

            @Override
            public void onFailed(String msg) {
                toastUtils.showErrorWithStatus(getString(R.string.toast_unbind_fail));

            }

            @Override
            public void onStatus(String status) {

            }
        });

    }


    /**
     * A ret of 0 in the parsed reply means success: the device is marked dismissed and stays in
     * the list, swipe items close, relation data is fetched again with a success message, and the
     * camera with the same address is dropped from CameraInstance. Any other ret shows the
     * server's message.
     */
    private void dismissDeviceSelf(final Device device) {
        DeviceController.getInstance().dismissDevice(getActivity(), device, new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);

                    if (baseResult.getRet() == 0) {
                        device.setDismiss(true);
                        deviceManageRightAdapter.notifyDataSetChanged();
                        deviceManageRightAdapter.closeAllItems();
                        getDeviceStatusInfo(true);

                        // Removing the same index from both lists keeps them aligned, on the
                        // condition that the device and camera lists were index-aligned before.
                        // Only the first address match is removed.
                        for (int i = 0; i < CameraInstance.getInstance().getDeviceList().size(); i++) {
                            if (CameraInstance.getInstance().getDeviceList().get(i).getAddr().equals(device.getAddr())) {
                                CameraInstance.getInstance().getDeviceList().remove(i);
                                CameraInstance.getInstance().getCameraList().remove(i);
                                break;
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
            public void onFailed(String error) {
                toastUtils.showErrorWithStatus(getString(R.string.toast_unbind_fail));

            }
        });
    }

    /**
     * The device is captured when the dialog opens, and the server request sends it as a
     * one-element list.
     */
    protected void removeDevice(final int position) {
        final Device device = deviceManageRightAdapter.getItem(position).getDevice();
        View v = View.inflate(getActivity(), R.layout.dialog_warning, null);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity()).setCancelable(false)
                .setView(v).show();
        TextView tvTitle = (TextView) v.findViewById(R.id.title);
        TextView tvMsg = (TextView) v.findViewById(R.id.msg);
        final TextView tvOk = (TextView) v.findViewById(R.id.tvOk);
        final TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        tvTitle.setText(getString(R.string.warning_text));
        tvMsg.setText(getString(R.string.delete_message));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                List<Device> devicelist = new ArrayList<>();
                devicelist.add(device);
                toastUtils.showProgress(getString(R.string.device_manage_deleting));
                DeviceController.getInstance().removeDevice(getActivity(), devicelist, new RequestResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
                            if (baseResult.getRet() == 0) {
                                // Removes by index from the group selected when the reply arrives,
                                // so it needs that group and its order to be unchanged since the
                                // dialog opened.
                                deviceList.get(curPosition).getChildList().remove(position);
                                deviceManageRightAdapter.setList(deviceList.get(curPosition).getChildList());
                                // Fetches relation data again, which in turn rebuilds the left
                                // counts through the broadcast.
                                getDeviceStatusInfo(true);
                            } else {
                                toastUtils.showErrorWithStatus(baseResult.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        toastUtils.showErrorWithStatus(getString(R.string.txt_delete_failed));
                    }
                });
            }
        });
    }

    /**
     * The success message is shown right after the query starts, not when its reply arrives.
     */
    public void getDeviceStatusInfo(boolean isDismiss) {
        getDeviceStatusInfo();
        if (isDismiss)
            toastUtils.showSuccessWithStatus(getString(R.string.device_manage_unbind_success));
    }

    /**
     * The reply passes through StringUtil.deviceStateStringReplaceMap before parsing. Only a ret
     * of 0 updates Constant.DEVICE_RELATE and sends the broadcast. Request failures and parse
     * errors leave the stored data unchanged.
     */
    protected void getDeviceStatusInfo() {
        DeviceController.getInstance().queryDeviceRelateInfo(getActivity(), new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    result = StringUtil.deviceStateStringReplaceMap(result);
                    DeviceRelateResult relateResult = new Gson().fromJson(result, DeviceRelateResult.class);
                    if (relateResult.getRet() == 0) {
                        Constant.DEVICE_RELATE = relateResult.getResponse();
                        getActivity().sendBroadcast(new Intent("com.velrifen.device.update"));
                    }
                } catch (Exception e) {
                    L.e("queryDeviceRelateInfo:" + e);
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });


    }

    /**
     * Covers show and hide done through fragment transactions, where onResume and onPause do not
     * run; showing rebuilds the groups and starts listening, and hiding stops listening.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setDeviceClassifyList();
            getActivity().registerReceiver(mGateWayUpdateReceiver, new IntentFilter("com.velrifen.device.update"));
            mReceiverRegistered = true;
        } else if (mReceiverRegistered) {
            getActivity().unregisterReceiver(mGateWayUpdateReceiver);
            mReceiverRegistered = false;
        }

    }


    /**
     * Rebuilds the groups from the current Constant.DEVICE_RELATE before listening for updates.
     */
    @Override
    public void onResume() {
        super.onResume();
        setDeviceClassifyList();
        getActivity().registerReceiver(mGateWayUpdateReceiver, new IntentFilter("com.velrifen.device.update"));
        mReceiverRegistered = true;

    }

    /**
     * Unregisters only when registered, which keeps this call consistent with the hide path in
     * onHiddenChanged.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mReceiverRegistered) {
            getActivity().unregisterReceiver(mGateWayUpdateReceiver);
            mReceiverRegistered = false;
        }
    }

    /**
     * Redraws the right list without changing its data, for callers that changed device objects in
     * place.
     */
    public void refreshAdapter() {
        deviceManageRightAdapter.notifyDataSetChanged();
    }
}
