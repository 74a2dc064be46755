/*
 * Shows controls for an electric floor heater and turns actions on three progress bars into
 * temperature updates on an activity-scoped FloorHeatingFragmentViewModel. The device arrives as a
 * serializable argument and is handed to the view model together with this fragment as its
 * navigation. Each change to the view model's model data rebinds the layout. Bar callbacks are
 * routed by view id to setTemp, setAntiTemp or setHeaterTemp, and min and max clicks are refused
 * while the model's state is off. The view model reports request progress through
 * requestStatusCallback, which drives the toast helper.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.databinding.FragmentEleFloorHeatingBinding;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.mvvmcomponent.models.FloorHeatingModel;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.FloorHeatingFragmentNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.FloorHeatingFragmentViewModel;
import com.velrifen.jiaweishi.utils.ToastUtils;
import com.rangaofei.sakaprogressbarlibrary.SakaChangeListener;
import com.rangaofei.sakaprogressbarlibrary.SakaProgressBar;

public class EleFloorHeatingFragment extends Fragment implements FloorHeatingFragmentNavigation, SakaChangeListener {

	private static final String DEVICE_KEY = "device_key";
	private FragmentEleFloorHeatingBinding binding;

	private DeviceRelate deviceRelate;

	private FloorHeatingFragmentViewModel viewModel;

	private ToastUtils toastUtils;

	public static EleFloorHeatingFragment newInstance(DeviceRelate device) {

		EleFloorHeatingFragment fragment = new EleFloorHeatingFragment();

		Bundle bundle = new Bundle();

		bundle.putSerializable(DEVICE_KEY, device);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			deviceRelate = (DeviceRelate) getArguments().getSerializable(DEVICE_KEY);
		}

	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// initData fetches the view model again from the same activity provider, so both fetches
		// yield the same instance.
		viewModel = ViewModelProviders.of(getActivity()).get(FloorHeatingFragmentViewModel.class);
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ele_floor_heating, container, false);

		initData();

		return binding.getRoot();
	}

	private void initData() {

		viewModel = ViewModelProviders.of(getActivity()).get(FloorHeatingFragmentViewModel.class);

		viewModel.initViewModel(this, deviceRelate);

		// Removing this owner's earlier observers first stops a re-created view from stacking a
		// second observer on the same LiveData.
		viewModel.getModelData().removeObservers(this);
		viewModel.getModelData().observe(this, new Observer<FloorHeatingModel>() {
			@Override
			public void onChanged(@Nullable FloorHeatingModel resultEntity) {

				// executePendingBindings applies the new values at once instead of on the next
				// frame.
				binding.setViewModel(viewModel);
				binding.executePendingBindings();

			}
		});

		binding.setViewModel(viewModel);

		toastUtils = new ToastUtils(getActivity());

		// All three bars share this fragment as their listener, so the callbacks below tell them
		// apart by view id.
		binding.spbTemp.setListener(this);
		binding.spbTempAnti.setListener(this);
		binding.spbTempHeater.setListener(this);

	}

	@Override
	public void errStateCallback(int errCode) {

		// Only code 1 has a message; any other code does nothing.
		if (errCode == 1) {

			toastUtils.showErrorWithStatus(getString(R.string.floor_heating_not_open));

		}

	}

	@Override
	public void minClick(SakaProgressBar bar, int min, int count) {

		// A press is rejected with the not-open message while the state flag is false. Because
		// getValue is read directly, the model data must already hold a value.
		if (!viewModel.getModelData().getValue().isState()) {

			errStateCallback(1);

			return;
		}

		// When the bar reports a min of 104, only the already-lowest message is shown and no
		// setter is called.
		if (min == 104) {

			toastUtils.showErrorWithStatus(getString(R.string.floor_heating_already_lowest));

			return;
		}

		// A bar id other than the three below falls through the switch with no update.
		switch (bar.getId()) {

			case R.id.spb_temp:

				viewModel.setTemp(count);

				break;

			case R.id.spb_temp_anti:

				viewModel.setAntiTemp(count);

				break;

			case R.id.spb_temp_heater:

				viewModel.setHeaterTemp(count);

				break;

		}

	}

	@Override
	public void maxClick(SakaProgressBar bar, int max, int count) {

		if (!viewModel.getModelData().getValue().isState()) {

			errStateCallback(1);

			return;
		}
		// When the bar reports a max of 103, only the already-highest message is shown and the
		// value is not sent.
		if (max == 103) {

			toastUtils.showErrorWithStatus(getString(R.string.floor_heating_already_highest));

			return;
		}

		switch (bar.getId()) {

			case R.id.spb_temp:

				viewModel.setTemp(count);

				break;

			case R.id.spb_temp_anti:

				viewModel.setAntiTemp(count);

				break;

			case R.id.spb_temp_heater:

				viewModel.setHeaterTemp(count);

				break;

		}

	}

	@Override
	public void change(SakaProgressBar bar, int count) {

		// Unlike the click handlers, change makes no state or limit check, so dragging always
		// updates the view model for a known bar.
		switch (bar.getId()) {

			case R.id.spb_temp:

				viewModel.setTemp(count);

				break;

			case R.id.spb_temp_anti:

				viewModel.setAntiTemp(count);

				break;

			case R.id.spb_temp_heater:

				viewModel.setHeaterTemp(count);

				break;

		}

	}

	@Override
	public void requestStatusCallback(int status, int tag) {
		// Tag 0 clears the toast, 1 shows the setting progress, and 2 and 3 both show the failure
		// message. Any other tag leaves the toast as it is, and status is not read.
		switch (tag) {

			case 0:

				toastUtils.dismiss();

				break;

			case 1:

				toastUtils.showProgress(getString(R.string.toast_setting));

				break;

			case 2:
				toastUtils.showErrorWithStatus(getString(R.string.toast_set_fail));
				break;

			case 3:
				toastUtils.showErrorWithStatus(getString(R.string.toast_set_fail));

				break;

			default:

				break;
		}
	}
}
