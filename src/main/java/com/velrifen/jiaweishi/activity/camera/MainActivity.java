/*
 * Lists the camera devices held in Constant.DEVICE_RELATE, limited to the "roomId" extra when one
 * is given, and opens a live view when a row is tapped. initView fills three lists that share row
 * indices: deviceList, bitlist (thumbnails) and showLocalVideoList (a channel uuid or ""). The row
 * position travels to the player as "MonitorIndex" and comes back through onActivityResult to
 * replace that row's thumbnail. Devices branded "LCOCamera" use the LeChange path.
 * getAllLechangeDevices fetches channels once at start, then updateIcon and checkLocalVideo adjust
 * icons and local-video marks, while isGettingLechangeDevice holds back LeChange taps until that
 * fetch ends.
 */
package com.velrifen.jiaweishi.activity.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.cameralechange.LechangeDeviceListActivity;
import com.velrifen.jiaweishi.activity.cameralechange.MediaPlayActivity;
import com.velrifen.jiaweishi.adapter.camera.DeviceAdapter;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.utils.ExternalStorageUtils;
import com.velrifen.jiaweishi.utils.NetUtil;
import com.velrifen.jiaweishi.utils.camera.CameraInstance;
import com.velrifen.jiaweishi.utils.camera.MyCamera;
import com.velrifen.jiaweishi.utils.cameralechange.Business;
import com.velrifen.jiaweishi.utils.cameralechange.GetDeviceCallBack;
import com.velrifen.jiaweishi.utils.cameralechange.LeChangeInstance;
import com.velrifen.jiaweishi.utils.cameralechange.entity.ChannelInfo;
import com.velrifen.jiaweishi.view.camera.TitleLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseListenerActivity implements TitleLayout.layoutClick {

    private DeviceAdapter deviceAdapter;
    /**
     * Thumbnail per row, at the same index as deviceList; an entry can be null, and updateIcon
     * fills null LeChange entries with a default icon.
     */
    private List<Bitmap> bitlist = new ArrayList<Bitmap>();
    /**
     * One entry per row: "" until updateShowLocalVideo stores that device's first channel uuid,
     * which the adapter receives.
     */
    private List<String> showLocalVideoList = new ArrayList<String>();
    private List<Device> deviceList = new ArrayList<Device>();
    private ListView devicelv;
    public static int nShowMessageCount = 0;
    private boolean mStarted = false;
    /**
     * Starts true, so tapping a LeChange row does nothing until getAllLechangeDevices gets
     * onSuccess or onFailed.
     */
    private boolean isGettingLechangeDevice = true;
    /**
     * Request code for both live-view launches; onActivityResult acts only on this code together
     * with RESULT_OK.
     */
    public static final int REQUEST_CAMERA_LIVE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTopBar(R.string.camera, null, true, false);
        initView();
        devicelv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built on this same list, so the clicked position indexes
                // deviceList directly.
                final Device device = deviceList.get(position);
                MyCamera camera = null;
                // camera stays null when no camera of the list has the device's UID.
                for (int i = 0; i < CameraInstance.getInstance().getCameraList().size(); i++) {
                    camera = CameraInstance.getInstance().getCameraList().get(i);
                    if (camera.getUID().equals(device.getAddr())) {
                        break;
                    }
                    camera = null;
                }

                // This check runs before the brand test, so a LeChange row also needs a
                // CameraInstance entry whose UID equals its address.
                if (camera == null) {
                    toastUtils.showErrorWithStatus(R.string.txt_get_camera_failed);
                    return;
                }
                if (!NetUtil.checkNet(MainActivity.this)) {
                    toastUtils.showErrorWithStatus(R.string.toast_error_net);
                    return;
                }
                //乐橙设备
                if (device.getBrand().equals("LCOCamera")) {
                    // The LeChange path needs only the device address; the matched camera is used
                    // only by the other branch.
                    startLeChangeCameraDisplay(device.getAddr(), device.getName(), position);
                } else {
                    //其他摄像头
                    startCameraDisplay(device.getAddr(), camera.getUUID(), device.getName(), position);
                }
            }
        });
        //如果已有乐橙设备，获取其通道信息
        getAllLechangeDevices();
    }

    /**
     * Exactly one channel opens MediaPlayActivity for that channel, with TYPE 1 and catalog "IPC".
     * Any other count opens LechangeDeviceListActivity with every channel uuid, and with zero
     * channels that list is empty.
     */
    private void startLeChangeCameraDisplay(List<ChannelInfo> channelList, String uid, String nickname, int index) {
        if (channelList.size() == 1) {
            Intent intent = new Intent(this, MediaPlayActivity.class);
            intent.putExtra("UUID", channelList.get(0).getUuid());
            intent.putExtra("TYPE", 1);
            intent.putExtra("title", nickname);
            intent.putExtra("deviceId", uid);
            intent.putExtra("MonitorIndex", index);
            intent.putExtra("deviceCatalog", "IPC");
            // Started for a result so the returned MonitorIndex can update the thumbnail; the
            // multi-channel branch below uses startActivity, so nothing comes back from it.
            startActivityForResult(intent, REQUEST_CAMERA_LIVE);

        } else {
            ArrayList<String> uuids = new ArrayList<String>();
            for (int j = 0; j < channelList.size(); j++) {
                uuids.add(channelList.get(j).getUuid());
            }
            Intent intent = new Intent(this, LechangeDeviceListActivity.class);
            intent.putExtra("title", nickname);
            intent.putStringArrayListExtra("uuids", uuids);
            startActivity(intent);
        }
    }

    /**
     * Uses the channels Business already holds for this uid when there are any; otherwise it
     * fetches them and opens the display in the callback. The flag is set before the fetch, so
     * further LeChange taps return early until a callback clears it.
     */
    private void startLeChangeCameraDisplay(String uid, String nickname, int index) {
        if (isGettingLechangeDevice) {
            return;
        }
        List<ChannelInfo> channelList = Business.getInstance().getChannelList(uid);
        if (channelList.size() > 0) {
            startLeChangeCameraDisplay(channelList, uid, nickname, index);
        } else {
            isGettingLechangeDevice = true;
            // 获取乐橙设备
            LeChangeInstance.getInstance().getDevice(Constant.HOSTPHONE, uid, new GetDeviceCallBack() {
                @Override
                public void onSuccess(List<ChannelInfo> list) {
                    // updateIcon reads channel lists from Business, so icons are refreshed before
                    // the display opens.
                    updateIcon();
                    startLeChangeCameraDisplay(list, uid, nickname, index);
                    isGettingLechangeDevice = false;
                }

                @Override
                public void onFailed(String error) {
                    Log.d("chin", "get lechange list error msg = " + error);
                    toastUtils.showErrorWithStatus(R.string.txt_get_camera_failed);
                    // Also cleared on failure, so the next tap can retry the fetch.
                    isGettingLechangeDevice = false;
                }
            });
        }
    }

    /**
     * Non-LeChange launch. Extras carry the device address as dev_uid, the matched camera's UUID,
     * the name and the row index; onActivityResult reads dev_uid and MonitorIndex back.
     */
    private void startCameraDisplay(String uid, String uuid, String nickname, int index) {
        Bundle bundle = new Bundle();
        bundle.putString("dev_uid", uid);
        bundle.putString("dev_uuid", uuid);
        bundle.putString("dev_nickname", nickname);
        bundle.putInt("MonitorIndex", index);
        Intent it = new Intent();
        it.putExtras(bundle);
        it.setClass(getApplicationContext(), LiveViewActivity.class);
        startActivityForResult(it, REQUEST_CAMERA_LIVE);
    }

    /***
     * 为乐橙设备设置默认图标（NVR 或摄像头）
     *
     */
    private void updateIcon() {
        // With no channels known at all there is nothing to match, so rows keep their current
        // images.
        if (Business.getInstance().getAllChannelList().size() == 0) {
            return;
        }
        for (int j = 0; j < deviceList.size(); j++) {
            Device device = deviceList.get(j);
            if (device.getBrand().equals("LCOCamera")) {
                List<ChannelInfo> channelList = Business.getInstance().getChannelList(device.getAddr());

                // An NVR icon always replaces the image, while the camera icon only fills a
                // missing one. Example: a null entry with catalog "IPC" gets ic_camera_default; a
                // saved snapshot with catalog "NVR" becomes ic_nvr_default.
                if (channelList.size() > 0 && channelList.get(0).getDeviceCatalog().equals("NVR")) {
                    bitlist.set(j, BitmapFactory.decodeResource(getResources(), R.drawable.ic_nvr_default));
                } else if (bitlist.get(j) == null) {
                    // 替换为对应图标
                    bitlist.set(j, BitmapFactory.decodeResource(getResources(), R.drawable.ic_camera_default));
                }
                // The whole list is pushed to the adapter after each LeChange row.
                deviceAdapter.setBitmaps(bitlist);

            }
        }
    }

    /**
     * Gates the start-up fetch: true as soon as any row has the LeChange brand.
     */
    private boolean hasLechangeDevice() {
        for (Device device : deviceList) {
            if (device.getBrand().equals("LCOCamera")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks only the first row whose address equals deviceId. It needs at least one channel in
     * Business for that id, because get(0) is read without a size check.
     */
    private void updateShowLocalVideo(String deviceId) {
        for (int j = 0; j < deviceList.size(); j++) {
            if (deviceList.get(j).getAddr().equals(deviceId)) {
                String channelUuid = Business.getInstance().getChannelList(deviceId).get(0).getUuid();
                showLocalVideoList.set(j, channelUuid);
                deviceAdapter.setShowLocalVideoList(showLocalVideoList);
                break;
            }
        }
    }
    /**
     * An NVR with exactly one channel is marked at once. A single "IPC" channel is marked only if
     * it has records. Devices with any other channel count are left unmarked.
     */
    private void checkLocalVideo() {
        if (Business.getInstance().getAllChannelList().size() == 0) {
            return;
        }

        for (Device device : deviceList) {
            if (device.getBrand().equals("LCOCamera")) {
                List<ChannelInfo> channelList = Business.getInstance().getChannelList(device.getAddr());
                //NVR
                if (channelList.size() == 1 && channelList.get(0).getDeviceCatalog().equals("NVR")) {
                    updateShowLocalVideo(device.getAddr());
                } else if (channelList.size() == 1 && channelList.get(0).getDeviceCatalog().equals("IPC")) {
                    // Query window: 7 * 24 * 3600000 ms = 604,800,000 ms, i.e. from seven days ago
                    // until now.
                    Business.getInstance().queryRecordNum(channelList.get(0).getUuid(), System.currentTimeMillis() - 7 * 24 * 3600000L, System.currentTimeMillis(), new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            Log.v("chin", "queryRecordNum what = " + msg.what + ", num = " + msg.arg1);
                            // Only a what of 0 with a positive count in arg1 marks a row; msg.obj
                            // is cast to String and matched against device addresses.
                            if (msg.what == 0 && msg.arg1 > 0) {
                                updateShowLocalVideo((String) msg.obj);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Fetches with an empty device id rather than one address. When no LeChange row exists it
     * returns early, leaving the flag true, which has no effect because no row takes the LeChange
     * path.
     */
    private void getAllLechangeDevices() {
        if (!hasLechangeDevice()) {
            return;
        }
        LeChangeInstance.getInstance().getDevice(Constant.HOSTPHONE, "", new GetDeviceCallBack() {
            @Override
            public void onSuccess(List<ChannelInfo> list) {
                updateIcon();
                checkLocalVideo();
                isGettingLechangeDevice = false;
            }

            @Override
            public void onFailed(String error) {
                // Failure only releases the flag; later taps then fetch per device in
                // startLeChangeCameraDisplay.
                isGettingLechangeDevice = false;
            }
        });
    }

    private void initView() {
        String id = getIntent().getStringExtra("roomId");
        devicelv = (ListView) findViewById(R.id.dvlv);
        List<DeviceRelate> deviceRelates = Constant.DEVICE_RELATE;
        // A null or empty roomId shows cameras from all rooms.
        if (id != null && !id.equals("")) {
            deviceList = getDevice(deviceRelates, id);
        } else {
            deviceList = getDevice(deviceRelates);
        }
        for (int li = 0; li < deviceList.size(); li++) {
            String uid = deviceList.get(li).getAddr();
            // Saved thumbnails are looked up by uid under <external storage>/<package
            // name>/bitmap.
            Bitmap bmp = ExternalStorageUtils.getImageToBitmap(Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/bitmap", uid);
            bitlist.add(bmp);
            // The "" placeholder keeps showLocalVideoList the same size as deviceList, so later
            // set(j, ...) calls stay in range.
            showLocalVideoList.add("");
        }
        deviceAdapter = new DeviceAdapter(MainActivity.this, deviceList, bitlist, showLocalVideoList);
        devicelv.setAdapter(deviceAdapter);
    }

    /**
     * Keeps devices of type "Camera" that are not dismissed, in their original order.
     */
    private List<Device> getDevice(List<DeviceRelate> deviceRelates) {
        List<Device> lineDevices = new ArrayList<Device>();
        for (DeviceRelate deviceRelate : deviceRelates) {
            Device device = deviceRelate.getDeviceProp();
            if (device.getType().equals("Camera") && !device.getDismiss()) {
                lineDevices.add(device);
            }
        }
        return lineDevices;
    }

    private List<Device> getDevice(List<DeviceRelate> deviceRelates, String id) {
        List<Device> lineDevices = new ArrayList<Device>();
        for (DeviceRelate deviceRelate : deviceRelates) {
            Device device = deviceRelate.getDeviceProp();
            // Comparing with id.equals means a device with a null roomId simply does not match.
            if (device.getType().equals("Camera") && !device.getDismiss() && id.equals(device.getRoomId())) {
                lineDevices.add(device);
            }
        }
        return lineDevices;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA_LIVE && resultCode == RESULT_OK) {
            try {
                Bundle bundle = data.getExtras();
                String uid = bundle.getString("dev_uid");
                // Prefers the image saved on storage for the returned uid and falls back to the
                // "bitmap" extra.
                Bitmap bmp = ExternalStorageUtils.getImageToBitmap(Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/bitmap", uid);

                if (bmp == null) {
                    bmp = data.getParcelableExtra("bitmap");
                }
                // If the extra is missing the default is 0, so row 0's thumbnail would be
                // replaced.
                int position = data.getIntExtra("MonitorIndex", 0);
                //更新位图
                bitlist.set(position, bmp);
                deviceAdapter.setBitmaps(bitlist);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The title bar's left button closes the screen; rightClick does nothing.
     */
    @Override
    public void leftClick() {
        this.finish();
    }

    @Override
    public void rightClick() {

    }

    @Override
    protected void onDestroy() {
        deviceAdapter.notifyDataSetChanged();
        super.onDestroy();
    }

}
