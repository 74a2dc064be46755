/*
 * Shows the devices of one room: it reads a device list and a title from the launching intent,
 * hosts RoomDeviceListFragment with that list, and, as the adapter's click listener, opens the
 * control screen picked by the item's model type with the clicked device.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.remotectler.AirConditionControllerActivity;
import com.velrifen.jiaweishi.activity.scene.AirSystemActivity;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.databinding.ActivityRoomDeviceListBinding;
import com.velrifen.jiaweishi.mainnew.util.StatusBarUtil;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.mvvmcomponent.listadapters.RoomDeviceAdapter;

import java.util.List;

public class RoomDeviceListActivity extends BaseActivity implements RoomDeviceAdapter.ItemClickListener{
    /**
     * The same list is handed to the fragment, so positions reported by the adapter index into it.
     */
    private List<DeviceRelate> relateList;
    private ActivityRoomDeviceListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_room_device_list);
        getIntentData();
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Unchecked cast; the list is null if the extra is missing.
            relateList = (List<DeviceRelate>) getIntent().getSerializableExtra("device");
            String title=getIntent().getStringExtra("title");
            binding.tvTitle.setText(title);
        }
    }

    private void initData() {
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        // Replacing into the container, rather than adding, keeps one fragment there when onCreate
        // runs again.
        addTargetFragment(RoomDeviceListFragment.newInstance(relateList));
    }

    private void addTargetFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_floor_heating_list, fragment).commitAllowingStateLoss();
    }

    /**
     * Public with a View parameter, the signature a layout click handler needs.
     */
    public void clickBack(View view) {
        finish();
    }

    @Override
    public void onItemClick(int position, String modelType) {
        Intent intent=new Intent();
        // AirCondition and CAC open the same controller; any other type leaves the intent without
        // a target class.
        switch (modelType){
            case "LightAdjustPannel":
                intent.setClass(this,LightAdjustActivity.class);
                break;
            case "AirSystem":
                intent.setClass(this, AirSystemActivity.class);
                break;
            case "FloorHeating":
                intent.setClass(this, FloorHeatingActivity.class);
                break;
            case "AirCondition":
                intent.setClass(this, AirConditionControllerActivity.class);
                break;
            case "CAC":
                intent.setClass(this, AirConditionControllerActivity.class);
                break;
        }
        // The position from the adapter is used as an index into relateList, the same list the
        // fragment shows.
        intent.putExtra("device",relateList.get(position));
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
