/*
 * Sets the camera device layout as the content view and binds it to a CameraDeviceViewModel from
 * this activity's provider, so the same view model instance survives configuration changes that
 * recreate the activity.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.databinding.ActivityCameraDeviceBinding;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.CameraDeviceViewModel;

public class CameraDeviceActivity extends BaseActivity {

	private ActivityCameraDeviceBinding binding;

	private CameraDeviceViewModel viewModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_device);

		// initData must run after setContentView, because it writes to the binding created there.
		initData();

	}

	private void initData() {

		viewModel = ViewModelProviders.of(this).get(CameraDeviceViewModel.class);

		binding.setViewModel(viewModel);

	}
}
