/*
 * Lets the user pick devices for a room mode. The list passed in the intent seeds the view model,
 * the view model reloads all devices of the current host on each resume, and the observer hands
 * each new list to the adapter. Cancel and confirm come back from the view model through the
 * navigation callbacks, and confirm returns the selected devices to the caller as an activity
 * result.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.databinding.ActivityRoomModeChooseDeviceBinding;
import com.velrifen.jiaweishi.model.ModeDevice;
import com.velrifen.jiaweishi.mvvmcomponent.listadapters.RoomModeChooseDeviceAdapter;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.RoomModeChooseDeviceNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.RoomModeChooseDeviceViewModel;

import java.io.Serializable;
import java.util.List;

public class RoomModeChooseDeviceActivity extends BaseActivity implements RoomModeChooseDeviceNavigation{
    private ActivityRoomModeChooseDeviceBinding binding;
    private List<ModeDevice> deviceList;
    private RoomModeChooseDeviceViewModel viewModel;
    private RoomModeChooseDeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_room_mode_choose_device);
        getIntentData();
        initData();
    }

    private void getIntentData(){
        Intent intent=getIntent();
        if (intent!=null){
            // Unchecked cast; deviceList stays null if there is no intent or no such extra.
            deviceList= (List<ModeDevice>) intent.getSerializableExtra("device_list");
        }
    }

    private void initData(){
        initTopBar(getString(R.string.select_device_title),null,true,false);
        viewModel = ViewModelProviders.of(this).get(RoomModeChooseDeviceViewModel.class);
        viewModel.setNavigation(this);
        viewModel.setDeviceList(deviceList);
        // The observer is registered before initRecyclerView creates the adapter; LiveData
        // delivers values only once the activity is started, so the adapter exists by then.
        viewModel.getDeviceData().observe(this, new Observer<List<ModeDevice>>() {
            @Override
            public void onChanged(@Nullable List<ModeDevice> modeDevices) {
                adapter.setDeviceList(modeDevices);
                adapter.notifyDataSetChanged();
            }
        });
        binding.setViewModel(viewModel);
        initRecyclerView();
    }

    private void initRecyclerView(){
        // The adapter starts with the view model's current value; later lists arrive through
        // setDeviceList in the observer.
        adapter=new RoomModeChooseDeviceAdapter(viewModel.getDeviceData().getValue());
        binding.rvRoomModeChooseDevice.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        binding.rvRoomModeChooseDevice.addItemDecoration(itemDecoration);
        binding.rvRoomModeChooseDevice.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, not only the first one, so returning to the screen
        // reloads the devices.
        viewModel.queryAllDevice(Constant.CURRENTHOSTID);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    public void onClickCancel() {
        finish();
    }

    @Override
    public void onClickConfirm() {
        Intent intent=new Intent();
        // The result key "deviceList" differs from the "device_list" key read on the way in; the
        // caller must read this one, and the cast needs a Serializable list.
        intent.putExtra("deviceList",(Serializable) viewModel.getAllSelectedModeDevice());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void requestStatusCallback(int flag, int status) {
        // Status 0 only hides progress; 2 and 3 share one failure message; other values do
        // nothing.
        switch (status){
            case 0:
                toastUtils.dismiss();
                break;
            case 1:
                toastUtils.showProgress(R.string.txt_please_wait);
                break;
            case 2:
            case 3:
                toastUtils.showErrorWithStatus(R.string.txt_load_data_fail);
                break;
        }
    }
}
