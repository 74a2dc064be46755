/*
 * Hosts one floor-heating device screen. It reads the device from the "device" intent extra and
 * binds a FloorHeatingViewModel that reports back through FloorHeatingNavigation. It then sets the
 * title and places either the electric or the water fragment into the container according to the
 * device's heater type. Every finish plays the slide-out transition.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.databinding.ActivityFloorHeatingBinding;
import com.velrifen.jiaweishi.mainnew.util.StatusBarUtil;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.FloorHeatingNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.FloorHeatingViewModel;

public class FloorHeatingActivity extends BaseActivity implements FloorHeatingNavigation {

	private ActivityFloorHeatingBinding binding;

	private DeviceRelate deviceRelate;

	private FloorHeatingViewModel viewModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_floor_heating);

		getIntentData();

		initData();

	}

	@Override
	public void finish() {
		super.finish();

		// Calling this after super.finish sets the exit animation for every finish, including the
		// early one in initData.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);

	}

	@Override
	public void clickLeft() {

		// The left button behaves like the system back key.
		onBackPressed();

	}

	private void getIntentData() {

		if (getIntent() != null) {

			deviceRelate = (DeviceRelate) getIntent().getSerializableExtra("device");

		}

	}

	private void initData() {

		StatusBarUtil.setStatusBarColor(this, R.color.blue);

		viewModel = ViewModelProviders.of(this).get(FloorHeatingViewModel.class);

		viewModel.init(this);

		binding.setViewModel(viewModel);

		// Without a device there is nothing to show, so the activity closes. The return is needed
		// because finish does not stop this method, and the title line below would otherwise read
		// a null device.
		if (deviceRelate == null) {
			finish();
			return;
		}

		binding.tvTitle.setText(deviceRelate.getDeviceProp().getName());

		// Choose the fragment by the heater type
		if (deviceRelate.getDeviceStatus().getValue() == null) {

			// A device with no status value yet gets the water fragment.
			addTargetFragment(WaterFloorHeatingFragment.newInstance(deviceRelate));

		} else {

			// Types 0 and 2 map to the electric fragment and type 1 to the water one. Any other
			// type adds no fragment, leaving the container empty.
			switch (deviceRelate.getDeviceStatus().getValue().getHeaterType()) {

				case 0:

					addTargetFragment(EleFloorHeatingFragment.newInstance(deviceRelate));

					break;

				case 1:

					addTargetFragment(WaterFloorHeatingFragment.newInstance(deviceRelate));

					break;

				case 2:

					addTargetFragment(EleFloorHeatingFragment.newInstance(deviceRelate));

					break;
			}

		}

	}

	private void addTargetFragment(Fragment fragment) {

		FragmentManager fm = getSupportFragmentManager();
		// replace keeps at most one fragment in the container. commitAllowingStateLoss lets the
		// commit go through even after state has been saved, but such a commit can be lost on
		// restore.
		fm.beginTransaction().replace(R.id.fragment_container_floor_heating, fragment).commitAllowingStateLoss();

	}

}
