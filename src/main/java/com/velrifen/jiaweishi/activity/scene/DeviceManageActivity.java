/*
 * Shows the devices as a grouped, expandable list and lets the user delete or unbind one after
 * confirming in a popup. onCreate builds the view, installs the adapter and loads the grouped
 * list, then adds a listener that keeps a single group open. Adapter row clicks go to removeDevice
 * or dismissDevice, which send the request through DeviceController and read the reply as a
 * BaseResult. A device status update from the base class reloads the list and pushes it into the
 * adapter.
 */
package com.velrifen.jiaweishi.activity.scene;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.adapter.DeviceManageAdapter;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.BaseResult;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceManage;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;
import com.velrifen.jiaweishi.view.popupWindow.DeleteScenePopUpWindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DeviceManageActivity extends BaseListenerActivity {

    protected ExpandableListView elvDeviceManage;
    /**
     * Starts empty and is handed to the adapter's constructor; setDeviceClassifyList later
     * replaces this reference, so the adapter only sees new data through setDeviceList.
     */
    protected List<DeviceManage> deviceList = new ArrayList<>();
    protected DeviceManageAdapter adapter;
    protected DeleteScenePopUpWindow deleteScenePopUpWindow;
    protected DeleteScenePopUpWindow dismissScenePopUpWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView assigns elvDeviceManage, which initData and initListener both
        // dereference.
        initView();
        initData();
        initListener();
    }

    protected void initListener() {
        // Keep only one group expanded at a time
        elvDeviceManage.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Guards against an expand event arriving before initData has set the adapter.
                if (adapter == null)
                    return;
                // With three groups and group 1 just expanded, groups 0 and 2 are collapsed.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (i != groupPosition)
                        elvDeviceManage.collapseGroup(i);
                }
            }
        });
    }

    protected void initData() {
        // The cast holds only while getAdatper returns a DeviceManageAdapter; an override
        // returning another adapter type fails here with a ClassCastException.
        adapter = (DeviceManageAdapter) getAdatper();
        elvDeviceManage.setAdapter(adapter);
        reloadDeviceList();
    }

    protected BaseExpandableListAdapter getAdatper() {
        return new DeviceManageAdapter(this, deviceList, new DeviceManageAdapter.ClickListener() {

            @Override
            public void unbindClick(Device device) {
                dismissDevice(device);
            }

            @Override
            public void deleteClick(Device device) {
                removeDevice(device);
            }
        });
    }

    protected void initView() {
        setContentView(R.layout.activity_device_manage);
        initTopBar(R.string.device_manage, null, true, false);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        elvDeviceManage = (ExpandableListView) findViewById(R.id.elvDeviceManage);
        // Puts the group indicator between 120 and 30 pixels from the right edge, e.g. 960 to 1050
        // on a 1080-pixel-wide display.
        elvDeviceManage.setIndicatorBounds(width - 120, width - 30);
    }

    protected void removeDevice(final Device device) {

        String strTitle = getString(R.string.warning_text);
        String strText = getString(R.string.delete_message);

        // The callback never reads flag; whenever it is invoked, it closes the popup and sends the
        // delete request.
        deleteScenePopUpWindow = new DeleteScenePopUpWindow(this, strTitle, strText, new DeleteScenePopUpWindow.ClickResultListener() {
            @Override
            public void ClickResult(int flag) {

                deleteScenePopUpWindow.dismiss();

                // The controller's remove call takes a list, so the single device is wrapped in
                // one.
                List<Device> list = new ArrayList<>();
                list.add(device);

                toastUtils.showProgress(getString(R.string.device_manage_deleting));
                DeviceController.getInstance().removeDevice(DeviceManageActivity.this, list, new RequestResultListener() {

                    @Override
                    public void onSuccess(String result) {

                        try {
                            // A nonzero ret shows the server's message. A reply that fails to
                            // parse, or parses to null, throws, and the catch turns that into the
                            // generic delete-failed toast.
                            BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
                            if (baseResult.getRet() != 0)
                                toastUtils.showErrorWithStatus(baseResult.getMsg());
                            else
                                getDeviceStatusInfo(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastUtils.showErrorWithStatus(getString(R.string.txt_delete_failed));
                        }
                    }

                    @Override
                    public void onFailed(String result) {
                        toastUtils.showErrorWithStatus(getString(R.string.txt_delete_failed));
                    }
                });

            }
        });
        // The popup is anchored to the base class's ivRight view with no gravity and zero offsets.
        deleteScenePopUpWindow.showAtLocation(ivRight, Gravity.NO_GRAVITY, 0, 0);
    }

    protected void dismissDevice(final Device device) {
        String strTitle = getString(R.string.warning_text);
        String strText = getString(R.string.dismiss_message);

        dismissScenePopUpWindow = new DeleteScenePopUpWindow(this, strTitle, strText, new DeleteScenePopUpWindow.ClickResultListener() {

            @Override
            public void ClickResult(int flag) {

                dismissScenePopUpWindow.dismiss();

                toastUtils.showProgress(getString(R.string.device_manage_unbinding));
                // Unlike removal, unbinding passes the single device directly rather than a list.
                DeviceController.getInstance().dismissDevice(DeviceManageActivity.this, device, new RequestResultListener() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
                            if (baseResult.getRet() != 0)
                                toastUtils.showErrorWithStatus(baseResult.getMsg());
                            else
                                getDeviceStatusInfo(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            toastUtils.showErrorWithStatus(getString(R.string.toast_unbind_fail));
                        }
                    }

                    @Override
                    public void onFailed(String result) {
                        toastUtils.showErrorWithStatus(getString(R.string.toast_unbind_fail));
                    }
                });
            }
        });

        dismissScenePopUpWindow.showAtLocation(ivRight, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Both the delete and unbind success paths pass true, so a successful delete also shows the
     * unbind-success string.
     */
    public void getDeviceStatusInfo(boolean b) {
        getDeviceStatusInfo();
        if (b) {
            toastUtils.showSuccessWithStatus(getString(R.string.device_manage_unbind_success));
        }
    }

    protected void reloadDeviceList() {
        setDeviceClassifyList();
    }

    protected void setDeviceClassifyList() {
        // Fetches the list for the DEVICE_RELATE classification as a new list object; setAdapter
        // then hands it to the adapter, because the adapter does not see this reassignment.
        deviceList = Constant.setDeviceClassifyList(Constant.DEVICE_RELATE);
        setAdapter();
    }

    protected void setAdapter() {
        adapter.setDeviceList(deviceList);
        // Needed so the ExpandableListView redraws its groups from the list just set.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void deviceStatusUpdate() {
        super.deviceStatusUpdate();
        // Runs after the base handling, so the list is rebuilt on every status update the base
        // class reports.
        reloadDeviceList();
    }
}
