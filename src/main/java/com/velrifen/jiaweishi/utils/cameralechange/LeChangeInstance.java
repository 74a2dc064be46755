/*
 * Drives a camera cloud SDK through device binding, unbinding, device lookup and Wi-Fi pairing for
 * a phone number, by chaining asynchronous Business calls whose replies arrive as Handler
 * messages. Each public entry point stores its arguments in instance fields of one shared
 * singleton, then starts with userLogin, which reuses a cached token or logs in first. The reply
 * handlers then pick the next step from the login type, the bind state and the safe code. Wi-Fi
 * pairing runs apart from that chain: configWifiStart polls online state every two seconds until a
 * device reports online or configWifiStop is called.
 */
package com.velrifen.jiaweishi.utils.cameralechange;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseApplication;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceRelate;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.velrifen.jiaweishi.utils.cameralechange.entity.ChannelInfo;
import com.velrifen.jiaweishi.utils.sharedPreferences.SharedPreferencesUtils;
import com.lechange.common.configwifi.LCSmartConfig;
import com.lechange.opensdk.api.bean.CheckDeviceBindOrNot;
import com.lechange.opensdk.api.bean.DeviceOnline;
import com.lechange.opensdk.configwifi.LCOpenSDK_ConfigWifi;
import com.lechange.opensdk.media.DeviceInitInfo;

import java.util.ArrayList;
import java.util.List;

public class LeChangeInstance {

    /**
     * Login types passed to userLogin to choose which step follows a successful login.
     */
    private static final int TYPE_BIND = 0;
    private static final int TYPE_UNBIND = 1;
    private static final int TYPE_GETDEVICE = 2;

    /**
     * Transfer modes handed to the Wi-Fi config SDK and to initDevice; initDevice acts only on
     * MULTICAST.
     */
    private static final int UNICAST = 0;
    private static final int MULTICAST = 1;

    /**
     * Set only by a successful init(), so a failed init is tried again on the next public call.
     */
    private boolean isInit = false;
    /**
     * Fields below are shared by every flow; a public call made before an earlier flow finishes
     * overwrites deviceId, safeCode and the callbacks that its pending handlers read.
     */
    private BindDeviceCallBack cb;
    private String phonenumber;
    private String deviceId;
    private String safeCode;
    private String password;
    private GetDeviceCallBack getDeviceCb;
    private BindDeviceCallBack wifiCb;
    /**
     * Drives the two-second pairing poll; configWifiStop sets it to null, and the posted Runnable
     * checks for that to end the loop.
     */
    private Handler handler;
    private CountDownTimer timer;
    /**
     * Remaining online checks in a bind flow; bindDevice resets it to CHECK_ONLINE_LIMIT, and
     * checkOnline decrements it on each offline reply.
     */
    private int checkOnlineLimit;
    private static final int CHECK_ONLINE_LIMIT = 10;


    /**
     * Holder class: the singleton is created when getInstance first touches it, and class
     * initialisation makes that creation happen once.
     */
    private static class Instance {
        static LeChangeInstance instance = new LeChangeInstance();
    }

    public static LeChangeInstance getInstance() {
        return Instance.instance;
    }

    /**
     * Returns true at once after a successful init; otherwise asks Business to initialise and
     * remembers only a true result.
     */
    public boolean init() {
        if (isInit) {
            return true;
        }
        isInit = Business.getInstance().init("YOUR_APP_ID", "YOUR_APP_SECRET", "openapi.lechange.cn:443");
        return isInit;
    }

    /**
     * Starts the bind chain: login, bind-state check, optional search and init, online check, then
     * the bind itself; cb gets progress through onStatus and one onSuccess or onFailed at the end.
     */
    public void bindDevice(String phonenumber, String deviceId, String safeCode, BindDeviceCallBack cb) {
        if (phonenumber == null || deviceId == null || safeCode == null || cb == null) {
            throw new NullPointerException("Call bindDevice method error, please check parameters.");
        }
        Log.d("chin", "bindDevice, ph = " + phonenumber + ", di = " + deviceId);
        init();
        this.phonenumber = phonenumber;
        this.deviceId = deviceId;
        this.safeCode = safeCode;
        this.cb = cb;
        // Gives this bind flow a full set of online retries, whatever an earlier flow left in the
        // counter.
        checkOnlineLimit = CHECK_ONLINE_LIMIT;
        userLogin(TYPE_BIND);
    }

    /**
     * Unlike bindDevice, this leaves safeCode unchanged; the unbind path never reads it.
     */
    public void unBindDevice(String phonenumber, String deviceId, BindDeviceCallBack cb) {
        if (phonenumber == null || deviceId == null || cb == null) {
            throw new NullPointerException("Call unBindDevice method error, please check parameters.");
        }
        Log.d("chin", "unBindDevice, ph = " + phonenumber + ", di = " + deviceId);
        init();
        this.phonenumber = phonenumber;
        this.deviceId = deviceId;
        this.cb = cb;
        userLogin(TYPE_UNBIND);
    }

    /**
     * Only phonenumber is checked; cb is never used on this path, because userLogin skips the
     * status callback for TYPE_GETDEVICE.
     */
    public void getDevice(String phonenumber, String deviceId, GetDeviceCallBack getDeviceCb) {
        if (phonenumber == null) {
            throw new NullPointerException("Call getDevice method error, please check parameters.");
        }
        Log.d("chin", "getDevice, ph = " + phonenumber);
        init();
        this.phonenumber = phonenumber;
        this.deviceId = deviceId;
        this.getDeviceCb = getDeviceCb;
        userLogin(TYPE_GETDEVICE);
    }

    //开始连接wifi
    public void configWifiStart(String deviceId, String ssid, String password, String capabilities, BindDeviceCallBack wifiCb) {
        Log.v("chin", "configWifiStart deviceId = " + deviceId + ", ssid = " + ssid + ", capabilities = " + capabilities);
        this.deviceId = deviceId;
        this.wifiCb=wifiCb;
        init();
        // Starts SDK broadcasting of the Wi-Fi credentials for all config types in MULTICAST mode;
        // the device is detected only through the online polling below.
        LCOpenSDK_ConfigWifi.configWifiStart(deviceId, ssid, password, capabilities, LCSmartConfig.ConfigType.LCConfigWifi_Type_ALL, true, 11000, MULTICAST);
        // Clears any poll left by an earlier call so that two loops never run at once.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        // Polls online state every 2 s, first after 2 s, and reschedules itself until
        // configWifiStop nulls handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler == null) {
                    return;
                }
                checkPair();
                handler.postDelayed(this, 2000);
            }
        }, 2000);
    }

    //停止连接wifi
    public void configWifiStop() {
        Log.v("chin", "configWifiStop");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // wifiCb is cleared before the SDK stop, so a repeated stop, including the one that
        // follows success in checkPair, calls configWifiStop on the SDK only once per start.
        if (wifiCb != null) {
            wifiCb = null;
            LCOpenSDK_ConfigWifi.configWifiStop();
        }
    }

    //检查绑定成功
    private void checkPair() {
        // Each poll sends its own checkOnline request; replies other than code 0 with onLine "1"
        // are ignored and the poll simply runs again.
        Business.getInstance().checkOnline(deviceId, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d("chin", "checkPair" + msg.toString());
                Business.RetObject ret = (Business.RetObject) msg.obj;
                switch (msg.what) {
                    case -1000:
                        break;
                    case 0:
                        DeviceOnline.Response resp = (DeviceOnline.Response) ret.resp;
                        String online = resp.data.onLine;
                        // Success is reported before the stop, because configWifiStop nulls
                        // wifiCb.
                        if ("1".equals(online)) {
                            if (wifiCb!=null) {
                                wifiCb.onSuccess();
                            }
                            configWifiStop();
                        }
                        break;
                    default:
                        break;
                }
            }

        });
    }

    //从二维码中抽取device id 和 safe code
    public String[] getSNAndRC(String qrCode) {
        // Result is {deviceId, safeCode}; either slot stays "" when it is not found, and a null or
        // empty input returns two empty strings.
        String[] ss = new String[]{"", ""};
        if (!TextUtils.isEmpty(qrCode)) {
            int idx1 = qrCode.indexOf("{");
            int idx2 = qrCode.indexOf("}");
            // Braced form: "{SN:ABC123,RC:XYZ}" gives the inner text "SN:ABC123,RC:XYZ", split
            // into pairs and sorted by key into ["ABC123", "XYZ"].
            if (idx1 >= 0 && idx2 > idx1) {
                qrCode = qrCode.substring(idx1 + 1, idx2);
                String[] tmpArr = qrCode.split(",");
                // A braced code with fewer than two comma-separated parts, such as "{SN:ABC}",
                // leaves both slots empty.
                if (tmpArr.length >= 2) {
                    for (String tmp : tmpArr) {
                        String[] trr = tmp.split(":");
                        // Parts without exactly one colon are skipped, as are keys other than SN
                        // and RC; a later duplicate key overwrites an earlier one.
                        if (trr.length == 2) {
                            String key = trr[0].trim();
                            String value = trr[1].trim();
                            if (key.equals("SN"))
                                ss[0] = value;
                            else if (key.equals("RC"))
                                ss[1] = value;
                        }
                    }
                }
            } else {
                // With no braces, the whole code is taken as the device id and the safe code stays
                // empty.
                ss[0] = qrCode;
            }
        }
        return ss;
    }

    //登录
    private void userLogin(final int type) {
        // Only bind and unbind report status, since getDevice sets getDeviceCb and may leave cb
        // null.
        if (TYPE_GETDEVICE != type) {
            cb.onStatus(BaseApplication.getInstance().getContext().getString(R.string.logging));
        }
        // A token already held by Business for this phone number skips the login request and goes
        // straight to the step for the type.
        if (!TextUtils.isEmpty(Business.getInstance().getToken(phonenumber))) {
            switch (type) {
                case TYPE_BIND:
                    checkBindStatus();
                    break;
                case TYPE_UNBIND:
                    unBindDevice();
                    break;
                case TYPE_GETDEVICE:
                    getDevice();
                    break;
                default:
                    break;
            }
            return;
        }
        Business.getInstance().userlogin(phonenumber, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d("chin", "userLogin" + msg.toString());
                if (msg.what == 0) {
                    String token = (String) msg.obj;
                    // The new token is stored in Business, so a later call for the same number
                    // takes the cached branch above.
                    Business.getInstance().setToken(phonenumber, token);
                    switch (type) {
                        case TYPE_BIND:
                            checkBindStatus();
                            break;
                        case TYPE_UNBIND:
                            unBindDevice();
                            break;
                        case TYPE_GETDEVICE:
                            getDevice();
                            break;
                        default:
                            break;
                    }
                } else if (1 == msg.what) {
                    switch (type) {
                        case TYPE_BIND:
                            bindUser();
                            break;
                        case TYPE_UNBIND:
                            cb.onFailed(StringUtil.getString(R.string.txt_get_token_failed));
                            break;
                        case TYPE_GETDEVICE:
                            getDeviceCb.onFailed(StringUtil.getString(R.string.txt_get_token_failed));
                            break;
                    }
                } else if (TYPE_GETDEVICE == type) {
                    getDeviceCb.onFailed((String) msg.obj);
                } else {
                    cb.onFailed((String) msg.obj);
                }
            }
        });
    }

    //token缓存三天
    private String getTokenValueFromLocal() {
        Context mContext = BaseApplication.getInstance().getContext();
        long lastReqTime = SharedPreferencesUtils.readLong(mContext, "le_token_time", 0L);
        long curTime = System.currentTimeMillis();
        if (curTime - lastReqTime >= 3 * 24 * 3600 * 1000) {
            return "";
        }
        return SharedPreferencesUtils.readString(mContext, "le_token", "");
    }

    /**
     * Saves the token together with the current time, which getTokenValueFromLocal measures its
     * three-day age from.
     */
    private void setTokenValueToLocal(String token) {
        Context mContext = BaseApplication.getInstance().getContext();
        SharedPreferencesUtils.saveString(mContext, "le_token", token);
        SharedPreferencesUtils.saveLong(mContext, "le_token_time", System.currentTimeMillis());
    }

    //绑定新用户
    private void bindUser() {
        // Registers the phone number without an SMS step; on success the bind flow restarts from
        // login, which now takes the code-0 path.
        Business.getInstance().userBindNoSms(phonenumber, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d("chin", "bindUser" + msg.toString());
                if (msg.what == 0) {
                    userLogin(TYPE_BIND);
                } else {
                    cb.onFailed((String) msg.obj);
                }
            }
        });
    }

    //查询设备绑定状态
    private void checkBindStatus() {
        cb.onStatus(BaseApplication.getInstance().getContext().getString(R.string.bind_or_not));
        Business.getInstance().checkBindOrNot(deviceId, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d("chin", "checkBindStatus" + msg.toString());
                Business.RetObject ret = (Business.RetObject) msg.obj;
                if (msg.what == 0) {
                    CheckDeviceBindOrNot.Response resp = (CheckDeviceBindOrNot.Response) ret.resp;
                    // Not bound yet: an empty safe code goes straight to the online check, since
                    // the device is expected to join the cloud itself. A non-empty one first looks
                    // for the device on the local network.
                    if (!resp.data.isBind) {
                        if (TextUtils.isEmpty(safeCode)) {
                            checkOnline();
                        } else {
                            searchDevice();
                        }
                    } else if (resp.data.isBind && resp.data.isMine) {
                        cb.onSuccess();
                    } else {
                        cb.onFailed(StringUtil.getString(R.string.txt_bound_others));
                    }
                } else {
                    cb.onFailed(ret.mMsg);
                }
            }
        });
    }

    //搜索设备
    private void searchDevice() {
        cb.onStatus(BaseApplication.getInstance().getContext().getString(R.string.search_device));
        // Searches the local network for this device id for up to 60000 ms.
        Business.getInstance().searchDevice(this.deviceId, 60000, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d("chin", "searchDevice" + msg.toString());
                // Stops Wi-Fi config broadcasting on every reply, found or not, before the next
                // step.
                LCOpenSDK_ConfigWifi.configWifiStop();
                // A non-negative code means the device was found. An 8-character safe code skips
                // device init; any other safe code length moves on to initDevice with the returned
                // init info.
                if (msg.what >= 0) {
                    if (!TextUtils.isEmpty(safeCode) && safeCode.length() == 8) {
                        checkOnline();
                    } else {
                        initDevice((DeviceInitInfo) msg.obj, MULTICAST);
                    }
                } else {
                    cb.onFailed(StringUtil.getString(R.string.txt_device_not_found));
                }
            }
        });
    }

    public void stopSearchDevice() {
        Business.getInstance().stopSearchDevice();
    }

    //初始化设备
    private void initDevice(final DeviceInitInfo initInfo, int type) {
        cb.onStatus(BaseApplication.getInstance().getContext().getString(R.string.init_device));
        // Init password is the device id plus the suffix "Aa1"; for deviceId "ABC" this gives
        // "ABCAa1". unBindDeviceInfo may later use it as the safe code.
        password = this.deviceId + "Aa1";
        switch (type) {
            case MULTICAST:
                // Only mStatus 1 triggers initialisation; any other status goes straight to the
                // online check.
                if (1 == initInfo.mStatus) {
                    Business.getInstance().initDevice(initInfo.mMac, password, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            Log.d("chin", "initDevice" + msg.toString());
                            if (msg.what == 0) {
                                checkOnline();
                            } else {
                                // When init by MAC fails, it is tried once more with the device IP
                                // before the flow fails.
                                Business.getInstance().initDeviceByIP(initInfo.mMac, initInfo.mIp, password, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        Log.d("chin", "initDeviceByIP" + msg.toString());
                                        if (msg.what == 0) {
                                            checkOnline();
                                        } else {
                                            cb.onFailed((String) msg.obj);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    checkOnline();
                }
                break;
            default:
                break;

        }
    }

    //在线检测
    private void checkOnline() {
        cb.onStatus(BaseApplication.getInstance().getContext().getString(R.string.check_online));
        Business.getInstance().checkOnline(this.deviceId, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d("chin", "checkOnline" + msg.toString());
                Business.RetObject ret = (Business.RetObject) msg.obj;
                // Code -1000 and any code other than 0 fall through to the failure below; only
                // code 0 can succeed or retry.
                switch (msg.what) {
                    case -1000:
                        break;
                    case 0:
                        DeviceOnline.Response resp = (DeviceOnline.Response) ret.resp;
                        String onLine = resp.data.onLine;
                        Log.d("chin", "checkOnline online = " + onLine);
                        if ("1".equals(onLine)) {
                            // Online with an 8-character or empty safe code binds at once; any
                            // other length first reads the device's unbind info.
                            if (!TextUtils.isEmpty(safeCode) && safeCode.length() == 8) {
                                bindDevice();
                            } else if (TextUtils.isEmpty(safeCode)) {
                                bindDevice();
                            } else {
                                unBindDeviceInfo();
                            }
                            return;
                        } else {
                            // Offline replies retry every 2 s on this Handler: from 10, the tenth
                            // offline reply brings the counter to 0 and reports failure, so there
                            // are at most ten checks.
                            checkOnlineLimit--;
                            if (checkOnlineLimit > 0) {
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkOnline();
                                    }
                                }, 2000);
                                return;
                            }
                        }
                        break;
                    default:
                        break;
                }
                cb.onFailed(StringUtil.getString(R.string.txt_online_confirm_failed));
            }
        });
    }

    //解除设备绑定
    private void unBindDeviceInfo() {
        Business.getInstance().unBindDeviceInfo(this.deviceId, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d("chin", "unBindDeviceInfo" + msg.toString());
                if (msg.what == 0) {
                    String msgstr = (String) msg.obj;
                    // A reply naming "Auth" or "RegCode" switches the safe code to the init
                    // password that initDevice set; the bind follows either way.
                    if (msgstr.contains("Auth") || msgstr.contains("RegCode")) {
                        safeCode = password;
                    }
                    bindDevice();
                } else {
                    cb.onFailed(StringUtil.getString(R.string.txt_unbind_device_unreachable));
                }
            }
        });
    }

    //绑定设备
    private void bindDevice() {
        cb.onStatus(BaseApplication.getInstance().getContext().getString(R.string.bind_device));
        // Binds with whatever safeCode now holds, which may be the QR code value or the init
        // password.
        Business.getInstance().bindDevice(this.deviceId, this.safeCode, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d("chin", "bindDevice" + msg.toString());
                if (msg.what == 0) {
                    cb.onSuccess();
                } else {
                    // The server message is passed on when present and non-empty; otherwise a
                    // generic bind failure string is used.
                    if (msg.obj != null && !TextUtils.isEmpty((String) msg.obj)) {
                        cb.onFailed((String) msg.obj);
                    } else {
                        cb.onFailed(StringUtil.getString(R.string.txt_bind_device_failed));
                    }
                }
            }
        });
    }

    //解除绑定
    private void unBindDevice() {
        Business.getInstance().unBindDevice(this.deviceId, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d("chin", "unBindDevice()" + msg.toString());
                int what = msg.what;
                // A failure whose RetObject message contains "OP1009" or "DV1028" is counted as a
                // successful unbind.
                if (what != 0 && msg.obj != null) {
                    Business.RetObject retObj = (Business.RetObject) msg.obj;
                    if (retObj.mMsg != null && (retObj.mMsg.indexOf("OP1009") >= 0 || retObj.mMsg.indexOf("DV1028") >= 0)) {
                        what = 0;
                    }
                }
                if (what == 0) {
                    cb.onSuccess();
                } else {
                    // The failure text appends the raw result code, not the adjusted one; code -1
                    // gives the unbind-failed string followed by "-1".
                    cb.onFailed(StringUtil.getString(R.string.txt_unbind_failed) + msg.what);
                }
            }
        });
    }

    //获取设备列表
    private void getDevice() {
        Business.getInstance().getChannelList(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d("chin", "getDevice()" + msg.toString());
                Business.RetObject retObj = (Business.RetObject) msg.obj;
                if (msg.what == 0) {
                    // An empty deviceId asks for no filtering and reports success with null
                    // instead of a list.
                    if (deviceId.equals("")) {
                        getDeviceCb.onSuccess(null);
                        return;
                    }
                    List<ChannelInfo> resp = (List<ChannelInfo>) retObj.resp;
                    if (resp != null && resp.size() > 0) {
                        List<ChannelInfo> tmp = new ArrayList<>();
                        // Keeps every channel whose device code equals deviceId, so a device with
                        // several channels returns them all.
                        for (ChannelInfo c : resp) {
                            if (c.getDeviceCode().equals(deviceId)) {
                                tmp.add(c);
                            }
                        }
                        if (tmp.size() > 0) {
                            getDeviceCb.onSuccess(tmp);
                            return;
                        }
                    }
                    // Reached when the list is empty, null or holds no channel for this device.
                    getDeviceCb.onFailed(StringUtil.getString(R.string.txt_device_info_unfind));
                } else {
                    getDeviceCb.onFailed(retObj.mMsg);
                }
            }
        });
    }

    /**
     * True as soon as one entry in Constant.DEVICE_RELATE is a "Camera" that is not dismissed and
     * has brand "LCOCamera"; the brand check is skipped when the brand is null.
     */
    public boolean hasLeChangeCamera() {
        for (DeviceRelate deviceRelate : Constant.DEVICE_RELATE) {
            Device device = deviceRelate.getDeviceProp();
            if (device.getType().equals("Camera") && !device.getDismiss()) {
                if (device.getBrand() != null && device.getBrand().equals("LCOCamera")) {
                    return true;
                }
            }
        }
        return false;
    }
}
