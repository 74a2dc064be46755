/*
 * Lists the alarm records for the camera named by the "uuid" extra, backed by
 * CameraAlarmListViewModel. The adapter gets the view model's list object once, and each LiveData
 * change only calls notifyDataSetChanged, so updates appear only when that same list object is
 * changed. Rows call back through CameraAlarmListNavigation. A tap opens CameraAlarmInfoActivity
 * for that alarm, and the delete icon asks for confirmation before the view model deletes the
 * record.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.ListView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.common.dialog.CommonDialog;
import com.velrifen.jiaweishi.common.dialog.CommonDialogNavigation;
import com.velrifen.jiaweishi.databinding.ActivityCameraAlarmListBinding;
import com.velrifen.jiaweishi.utils.cameralechange.entity.AlarmMessageInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 告警信息列表
 */
public class CameraAlarmListActivity extends BaseActivity implements CameraAlarmListNavigation {
    private String uuid;
    private ActivityCameraAlarmListBinding binding;
    private CameraAlarmListViewModel viewModel;
    private CameraAlarmListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uuid = getIntent().getStringExtra("uuid");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_alarm_list);

        initData();
    }

    private void initData() {
        initTopBar(R.string.alarm_information_title, null, true, false);

        viewModel = ViewModelProviders.of(this).get(CameraAlarmListViewModel.class);
        // The view model gets the uuid and this activity as its navigation before the first load
        // is requested below.
        viewModel.initViewModel(uuid);
        viewModel.setNavigation(this);

        adapter = new CameraAlarmListAdapter(viewModel.getData().getValue(), this);
        binding.lvAlarms.setAdapter(adapter);
        // BOTH enables pull-down and pull-up gestures, each forwarded to the matching view model
        // call; onRefreshComplete ends the indicator afterwards.
        binding.lvAlarms.setMode(PullToRefreshBase.Mode.BOTH);
        binding.lvAlarms.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                viewModel.pullDown();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                viewModel.pullUp();
            }
        });
        viewModel.getData().observe(this, alarms -> adapter.notifyDataSetChanged());
        viewModel.getAlarmList();
    }

    @Override
    public void onDelete(int position) {
        // Deletion happens only on the dialog's right button; the left button's handler does
        // nothing.
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setTitle(R.string.alarm_record_del)
                .build();
        dialog.setNavigation(new CommonDialogNavigation() {
            @Override
            public void onClickRight() {
                viewModel.deleteAlarm(position);
            }

            @Override
            public void onClickLeft() {

            }
        });
        dialog.show(this);
    }

    @Override
    public void onClick(int position) {
        Intent intent = new Intent(this, CameraAlarmInfoActivity.class);
        // The extra keys match those read by CameraAlarmInfoActivity; the URL list is copied into
        // an ArrayList because putStringArrayListExtra takes that type.
        intent.putStringArrayListExtra("picurlArray", new ArrayList<>(((AlarmMessageInfo) viewModel.getData().getValue().get(position)).getPicurlArray()));
        intent.putExtra("deviceId", ((AlarmMessageInfo) viewModel.getData().getValue().get(position)).getDeviceId());
        intent.putExtra("deviceKey", ((AlarmMessageInfo) viewModel.getData().getValue().get(position)).getDeviceKey());
        startActivity(intent);
    }

    @Override
    public void onDeleteFailed() {
        // toastUtils comes from BaseActivity; this is reached through the navigation the view
        // model was given.
        toastUtils.showErrorWithStatus(R.string.txt_delete_failed);
    }

    @Override
    public void onRefreshComplete() {
        binding.lvAlarms.onRefreshComplete();
    }
}
