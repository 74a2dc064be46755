/*
 * Shows a dimmer light's adjustment screen. It reads the device from the "device" intent extra and
 * binds a LightAdjustViewModel that reports back through LightAdjustNavigation. The status bar and
 * top bar are recoloured each time the view model's model data changes. Two rows describe the
 * linked wall switch and light sensor from the device's properties, and both rows open
 * ModifyDeviceActivity. The view model's request progress drives the toast helper through
 * requestStatusCallback, and every finish plays the slide-out transition.
 */
package com.velrifen.jiaweishi.mvvmcomponent.views;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.scene.ModifyDeviceActivity;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.databinding.ActivityLightAdjustBinding;
import com.velrifen.jiaweishi.mainnew.util.StatusBarUtil;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.mvvmcomponent.models.LightAdjustModel;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.LightAdjustNavigation;
import com.velrifen.jiaweishi.mvvmcomponent.viewmodels.LightAdjustViewModel;
import com.velrifen.jiaweishi.utils.ToastUtils;

import java.util.Map;

public class LightAdjustActivity extends BaseActivity implements LightAdjustNavigation {

	private static final String TAG = "LightAdjustActivity";
	private ActivityLightAdjustBinding binding;

	private DeviceRelate deviceRelate;

	private LightAdjustViewModel viewModel;

	private ToastUtils toastUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_light_adjust);

		getIntentData();

		initData();

	}

	private void getIntentData() {

		if (getIntent() != null) {

			deviceRelate = (DeviceRelate) getIntent().getSerializableExtra("device");

		}

	}

	private void initData() {

		viewModel = ViewModelProviders.of(this).get(LightAdjustViewModel.class);

		viewModel.setData(this, deviceRelate);

		// Each change rebinds the view model and recomputes the colours from the new state.
		// resultEntity is used without a null check, so the LiveData must only ever hold non-null
		// values.
		viewModel.getModelData().observe(this, new Observer<LightAdjustModel>() {
			@Override
			public void onChanged(@Nullable LightAdjustModel resultEntity) {

				binding.setViewModel(viewModel);

				setStatusBar(resultEntity);

			}
		});

		binding.setViewModel(viewModel);

		// The null checks in requestStatusCallback cover any callback that arrives before this
		// line runs.
		toastUtils = new ToastUtils(this);

		// This starting colour is replaced as soon as the observer's setStatusBar runs.
		StatusBarUtil.setStatusBarColor(this, R.color.blue);

		// deviceRelate is dereferenced here without a check, so the activity requires the "device"
		// extra.
		binding.tvTitle.setText(deviceRelate.getDeviceProp().getName());

		TextView tvSwitchPosition = (TextView) findViewById(R.id.tvSwitchPosition);
		TextView tvLightSensorLocation = (TextView) findViewById(R.id.tvLightSensorLocation);
		// Both link rows open the dimmer's settings, where the links are chosen.
		View.OnClickListener modify = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LightAdjustActivity.this, ModifyDeviceActivity.class).putExtra("device", deviceRelate));
			}
		};
		tvSwitchPosition.setOnClickListener(modify);
		tvLightSensorLocation.setOnClickListener(modify);

		Device device = deviceRelate.getDeviceProp();

		Device.LinkOnlyOneSwitch linkOnlyOneSwitch = device.getLinkOnlyOneSwitch();
		// The switch row shows details only when the link, its status, its props and both the
		// linked and name maps are all present; otherwise it shows just the label.
		if (null != linkOnlyOneSwitch && null != linkOnlyOneSwitch.getDeviceStatus()
				&& null != linkOnlyOneSwitch.getDeviceProp()
				&& null != linkOnlyOneSwitch.getDeviceStatus().getLinked()
				&& null != linkOnlyOneSwitch.getDeviceStatus().getLightName()) {
			Map<String, String> linked = linkOnlyOneSwitch.getDeviceStatus().getLinked();
			Map<String, String> lightName = linkOnlyOneSwitch.getDeviceStatus().getLightName();

			String key = null;
			String name = null;

			// The last linked channel decides the light name
			for (Map.Entry<String, String> entry : linked.entrySet()) {
				key = entry.getKey();

				// Only entries whose value is "1" and whose key is one of link1 to link4 set the
				// name. For linked {link1:"1", link3:"1"}, name ends as whichever of the two the
				// map yields last. If no entry matches, name stays null and string concatenation
				// writes "null" after the dash.
				if (entry.getValue().equals("1")) {
					if (key.equals("link1")) {
						name = lightName.get("name1");
					} else if (key.equals("link2")) {
						name = lightName.get("name2");
					} else if (key.equals("link3")) {
						name = lightName.get("name3");
					} else if (key.equals("link4")) {
						name = lightName.get("name4");
					}
				}
			}

			String roomName = linkOnlyOneSwitch.getDeviceProp().getRoomname();
			String areaName = linkOnlyOneSwitch.getDeviceProp().getAreaname();

			String switchName = linkOnlyOneSwitch.getDeviceStatus().getName();

			// The text reads label, room, "/", area, "/", switch name, "-", light name. For
			// example, room Hall, area East, switch S1 and light Lamp give the label followed by
			// "Hall/East/S1-Lamp".
			tvSwitchPosition
					.setText(getString(R.string.switch_position) + roomName + "/" + areaName + "/" + switchName + "-" + name);

		} else {
			tvSwitchPosition.setText(getString(R.string.switch_position));
		}


		Device.LinkLightSensor linkLightSensor = device.getLinkLightSensor();
		// The sensor row needs only the link, its status and its props. It has no channel lookup.
		if (null != linkLightSensor && null != linkLightSensor.getDeviceStatus() && null != linkLightSensor.getDeviceProp()) {
			String roomName = linkLightSensor.getDeviceProp().getRoomname();
			String areaName = linkLightSensor.getDeviceProp().getAreaname();

			String lightSensorName = linkLightSensor.getDeviceStatus().getName();

			tvLightSensorLocation.setText(getString(R.string.light_sensor_location) + roomName + "/" + areaName + "/" +
					lightSensorName);
		} else {
			// This passes the resource id directly, which gives the same label-only text as the
			// switch row's fallback.
			tvLightSensorLocation.setText(R.string.light_sensor_location);
		}

	}


	@Override
	public void onClickDemo() {
		toastMessage();
	}

	@Override
	public void onClickLeft() {
		finish();
	}

	@Override
	public void finish() {
		super.finish();

		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);

	}

	@Override
	public void requestStatusCallback(int status, int tag) {
		// Tag 0 clears the toast and logs success, and tag 1 shows the setting progress. Unknown
		// tags do nothing, and status is never read.
		switch (tag) {

			case 0:

				if (toastUtils != null) toastUtils.dismiss();

				Log.e(TAG, "success");

				break;

			case 1:

				if (toastUtils != null) toastUtils.showProgress(R.string.toast_setting);

				break;

			case 2:
				// Tags 2 and 3 show the failure message; the view model has put the old state back.
				if (toastUtils != null) toastUtils.showErrorWithStatus(R.string.toast_set_fail);
				Log.e(TAG, "failed");
				break;

			case 3:
				if (toastUtils != null) toastUtils.showErrorWithStatus(R.string.toast_set_fail);
				Log.e(TAG, "error");

				break;

			default:

				break;
		}
	}

	private void setStatusBar(LightAdjustModel resultEntity) {

		// For states 1 and 7, a cold rate of 45 falls in the 40 to 69 band and gives rhythm_3. A
		// rate outside 0 to 100 in those states, or any state not listed, keeps the default
		// colour.
		int rate = resultEntity.getValue().getColdRate();
		int color = R.color.bg_adjust_default;

		switch (resultEntity.getValue().getState()) {

			case 1:

			case 7:
				if (rate >= 0 && rate < 20) color = R.color.bg_adjust_rhythm_1;
				else if (rate >= 20 && rate < 40) color = R.color.bg_adjust_rhythm_2;
				else if (rate >= 40 && rate < 70) color = R.color.bg_adjust_rhythm_3;
				else if (rate >= 70 && rate <= 100) color = R.color.bg_adjust_rhythm_4;

				break;

			case 2:

				color = R.color.bg_adjust_dim;

				break;

			case 3:

				color = R.color.bg_adjust_warm;

				break;

			case 4:

				color = R.color.bg_adjust_movie;

				break;

			case 5:

				color = R.color.bg_adjust_bright;

				break;
		}

		StatusBarUtil.setStatusBarColor(this, color);

		// The top bar needs the resolved colour value, whereas StatusBarUtil is given the resource
		// id.
		binding.adjustTopBar.setBackgroundColor(getResources().getColor(color));
	}

	private void toastMessage() {
		// The toast uses a custom layout inflated without a parent and is shown briefly near the
		// screen centre.
		View view = getLayoutInflater().inflate(R.layout.toast_tip, null);
		Toast toast = new Toast(getApplicationContext());
		// gravity,dx,dy设定参考点及偏移
		toast.setGravity(Gravity.CENTER, 12, 20);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
}
