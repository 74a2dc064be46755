package com.velrifen.jiaweishi.utils.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraInstance {

	private Context context;

	private List<MyCamera> CameraList = new ArrayList<>();

	private List<Device> DeviceList = Collections.synchronizedList(new ArrayList<Device>());

	public List<MyCamera> getCameraList() {
		return CameraList;
	}

	public List<Device> getDeviceList() {
		return DeviceList;
	}

	/**
	 * The holder class defers creating the singleton until the first getInstance call, and the
	 * JVM's class initialisation makes that creation thread-safe.
	 */
	private static class Instance {
		static CameraInstance instance = new CameraInstance();
	}

	public static CameraInstance getInstance() {
		return Instance.instance;
	}

	/**
	 * Every "com.velrifen.device.update" broadcast rebuilds the lists from Constant.DEVICE_RELATE, so
	 * destroy must be called to unregister the receiver.
	 */
	public void init(Context ctx) {
		this.context = ctx;
		MyCamera.init();
		init(Constant.DEVICE_RELATE);
		mDeviceUpdateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				init(Constant.DEVICE_RELATE);
			}
		};
		ctx.registerReceiver(mDeviceUpdateReceiver, new IntentFilter("com.velrifen.device.update"));
	}

	/**
	 * Only valid after init, which sets the context and the receiver.
	 */
	public void destroy() {
		context.unregisterReceiver(mDeviceUpdateReceiver);
		CameraList.clear();
		DeviceList.clear();
	}

	private BroadcastReceiver mDeviceUpdateReceiver;

	/**
	 * 视频,初始化
	 */
	private void init(List<DeviceRelate> deviceList) {
		List<Device> tmpList = new ArrayList<>();
		for (DeviceRelate d : deviceList) {
			Device device = d.getDeviceProp();
			if (device != null && device.getType().equals("Camera") && !device.getDismiss()) {
				tmpList.add(device);
			}
		}
		// When no camera qualifies, both lists are emptied.
		if (tmpList.size() == 0) { // 没有摄像头数据
			CameraList.clear();
			DeviceList.clear();
			return;
		}
		if (DeviceList.size() == 0) {
			DeviceList.clear();
			DeviceList.addAll(tmpList);
			initCameraList(DeviceList);

		} else if (Constant.IS_CHANGE_HOST) {// 解决 主机切换情况
			List<Device> tempDevice = new ArrayList<Device>();
			tempDevice.addAll(DeviceList);

			// The host-switch flag is cleared only when none of the current cameras match a
			// previously known one; the lists are then rebuilt from the current cameras.
			boolean isTargetChange = tempDevice.retainAll(tmpList);
			if (isTargetChange) {
				if (tempDevice.size() == 0) {
					Constant.IS_CHANGE_HOST = false;
				}
			}
			if (!Constant.IS_CHANGE_HOST) {
				CameraList.clear();
				DeviceList.clear();
				DeviceList.addAll(tmpList);
				initCameraList(DeviceList);
			}
		} else {
			List<Device> tempCommonDevice = new ArrayList<Device>();
			List<Device> tempAddDevice = new ArrayList<>();
			List<Device> tempRemoveDevice = new ArrayList<Device>();
			tempAddDevice.addAll(tmpList);
			tempCommonDevice.addAll(DeviceList);
			tempRemoveDevice.addAll(DeviceList);
			// true 代表 tempCommon发生改变 通用设备 是 以前数据与现在数据的交集
			boolean isTargetChange = tempCommonDevice.retainAll(tmpList);
			// Only cameras not already in DeviceList get a new MyCamera here; removed ones are dropped
			// from both lists at the same index.
			tempAddDevice.removeAll(tempCommonDevice);
			tempRemoveDevice.removeAll(tempCommonDevice);
			for (Device device : tempRemoveDevice) {
				int i = DeviceList.indexOf(device);
				DeviceList.remove(i);
				CameraList.remove(i);
			}
			DeviceList.addAll(tempAddDevice);
			initCameraList(tempAddDevice);
		}

	}

	/**
	 * Appends one MyCamera per device and never clears CameraList, so callers clear it first when
	 * rebuilding.
	 */
	private void initCameraList(List<Device> devices) {
		int s = devices.size();
		for (int i = 0; i < s; i++) {
			Device device = devices.get(i);
			MyCamera camera = new MyCamera(device.getName(), device.getAddr(), "admin", "admin");
			camera.setBrand(device.getBrand());
			camera.LastAudioMode = 1;
			CameraList.add(camera);
		}

	}

}
