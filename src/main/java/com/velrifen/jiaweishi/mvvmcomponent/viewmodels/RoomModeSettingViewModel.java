/*
 * Keeps one ModeAct (a room mode) in LiveData for a settings screen and lazily derives a
 * RoomModeSettingModel from it for display. initViewModel must run first: it stores the same
 * ModeAct object in both the modeAct field and the LiveData, and every later method edits that
 * shared object and republishes it. User actions come in through the public methods, which call
 * LinkManageController and report each outcome to the navigation as a numeric code. Most methods
 * also rely on getRoomModeSettingModel having built the display model already.
 */
package com.velrifen.jiaweishi.mvvmcomponent.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.BaseResult;
import com.velrifen.jiaweishi.model.ModeAct;
import com.velrifen.jiaweishi.model.ModeDevice;
import com.velrifen.jiaweishi.model.TimeTask;
import com.velrifen.jiaweishi.mvvmcomponent.models.RoomModeSettingModel;
import com.velrifen.jiaweishi.mvvmcomponent.navigations.RoomModeSettingNavigation;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.link.LinkManageController;
import com.velrifen.jiaweishi.utils.GsonUtil;
import com.velrifen.jiaweishi.utils.StringUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoomModeSettingViewModel extends AndroidViewModel {

    private RoomModeSettingNavigation navigation;
    private MutableLiveData<ModeAct> modeActMutableLiveData;
    private ModeAct modeAct;
    private RoomModeSettingModel roomModeSettingModel;

    public RoomModeSettingViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Built once from the current LiveData value and then reused. The mode counts as on only when
     * a time task exists and its on flag is exactly "on". Otherwise the timer text is "--:--", so
     * a mode with no task or an "off" task shows no time.
     */
    public RoomModeSettingModel getRoomModeSettingModel() {
        if (roomModeSettingModel == null) {
            roomModeSettingModel = new RoomModeSettingModel();
            roomModeSettingModel.setModeName(generateModeName(modeActMutableLiveData.getValue().getName(), modeActMutableLiveData.getValue().getTag()));
            roomModeSettingModel.setMode(modeActMutableLiveData.getValue().getTimeTask() != null && modeActMutableLiveData.getValue().getTimeTask().getOn().equals("on"));
            roomModeSettingModel.setTimerTime(roomModeSettingModel.isMode() ? Constant.getTimeSetting(modeActMutableLiveData.getValue().getTimeTask()) + " " + Constant.getTimerWeekSetting(modeActMutableLiveData.getValue().getTimeTask()) : "--:--");
        }
        return roomModeSettingModel;
    }

    public void setRoomModeSettingModel(RoomModeSettingModel roomModeSettingModel) {
        this.roomModeSettingModel = roomModeSettingModel;
    }

    /**
     * Calling this again reuses the existing LiveData, so observers already attached keep
     * receiving updates.
     */
    public void initViewModel(RoomModeSettingNavigation navigation, ModeAct modeAct) {
        this.navigation = navigation;
        if (modeActMutableLiveData == null) {
            modeActMutableLiveData = new MutableLiveData<>();
        }
        modeActMutableLiveData.setValue(modeAct);
        this.modeAct = modeAct;
    }

    public MutableLiveData<ModeAct> getModeActMutableLiveData() {
        if (modeActMutableLiveData == null) {
            throw new NullPointerException("modeActMutableLiveData");
        }
        return modeActMutableLiveData;
    }

    public void setModeActMutableLiveData(MutableLiveData<ModeAct> modeActMutableLiveData) {
        this.modeActMutableLiveData = modeActMutableLiveData;
    }

    /**
     * Needs roomModeSettingModel to have been built by getRoomModeSettingModel. The local on flag
     * is only changed and published when a time task exists, and setManualMode sends nothing when
     * there is none.
     */
    public void updateManualMode(boolean isChecked) {
        roomModeSettingModel.setMode(isChecked);
        if (modeAct.getTimeTask() != null) {
            modeAct.getTimeTask().setOn(isChecked ? "on" : "off");
            modeActMutableLiveData.setValue(modeAct);
        }
        setManualMode(modeAct);
    }

    /**
     * The tag takes priority over the plain name. With name "Home" and tag "Night", the result is
     * "Night"; with an empty or null tag it is "Home".
     */
    private String generateModeName(String modeName, String deviceModeName) {
        if (!TextUtils.isEmpty(deviceModeName)) {
            return deviceModeName;
        }
        return modeName;
    }

    public void cancelEvent() {
        if (navigation != null) {
            navigation.cancel();
        }
    }

    /**
     * The navigation's confirm runs before the update request is sent. updateModeSetting throws if
     * navigation is null.
     */
    public void confirmEvent() {
        if (navigation != null) {
            navigation.confirm();
        }

        updateModeSetting();
    }

    /**
     * Reports -4 when the mode has no name, and 0 otherwise.
     */
    public void modeNameEdit() {
        if (navigation == null) {
            return;
        }
        if (TextUtils.isEmpty(modeActMutableLiveData.getValue().getName())) {
            navigation.editModeNameCallBack(-4);
            return;
        }
        navigation.editModeNameCallBack(0);

    }

    /**
     * The checks run in order and stop at the first failure. Empty input reports -1, more than
     * four characters reports -2, and a name with no character in U+4E00–U+9FA5 reports -3. So
     * "abcde" fails on length before the character check, while "A厅" passes because find() needs
     * only one such character. If the server answers with a non-zero ret, it reports 3; a failed
     * request reports 2.
     */
    public void updateModeName(final String data) {

        if (navigation == null || modeActMutableLiveData.getValue() == null) {
            return;
        }

        if (StringUtil.isEmpty(data)) {
            //mode name can not be empty
            navigation.editModeNameCallBack(-1);
            return;
        } else {
            if (data.length() > 4) {
                navigation.editModeNameCallBack(-2);
                return;
            }
            //must contains chinese
            Pattern containCnReg = Pattern.compile("[\\u4e00-\\u9fa5]");
            Matcher m = containCnReg.matcher(data);
            if (!m.find()) {
                navigation.editModeNameCallBack(-3);
                return;
            }
        }

        RequestResultListener resultListener = new RequestResultListener() {
            @Override
            public void onSuccess(String des) {
                BaseResult res = new Gson().fromJson(des, BaseResult.class);
                if (res.getRet() != 0) {
                    navigation.requestStatusCallback(0, 3);
                    return;
                }
                setModeName(data);
            }

            @Override
            public void onFailed(String des) {
                navigation.requestStatusCallback(0, 2);
            }
        };

        // without a modeId the whole room mode is updated with the new tag
        if (TextUtils.isEmpty(modeActMutableLiveData.getValue().getModeId())) {
            // The tag is written into the shared ModeAct before the request, so it stays changed
            // locally even if the request fails.
            modeActMutableLiveData.getValue().setTag(data);
            LinkManageController.getInstance().updateRoomMode(getApplication(), modeActMutableLiveData.getValue(), resultListener);
        } else {
            String serialNo = modeActMutableLiveData.getValue().getSerialNo();
            LinkManageController.getInstance().modifyModelName(getApplication(), modeActMutableLiveData.getValue().getModeId(), data, serialNo, resultListener);
        }
    }

    /**
     * postValue, unlike setValue, may be called from any thread, so it works whichever thread the
     * request listener runs on.
     */
    private void setModeName(String data) {
        modeAct.setTag(data);
        roomModeSettingModel.setModeName(data);
        modeActMutableLiveData.postValue(modeAct);
    }

    /**
     * A RadioButton click is dropped while the mode is on. Any other view is always forwarded to
     * the navigation.
     */
    public void gotoTimerSetting(View view) {

        if (navigation == null) {
            return;
        }

        if (view instanceof RadioButton) {
            if (roomModeSettingModel.isMode()) return;
        }

        navigation.clickTimerSetting(view);
    }

    /**
     * The timeTask argument is only stored when turning the timer on. When turning it off, the
     * existing task is just flagged "off" and the timer text becomes "--:--".
     */
    public void updateTimeTask(TimeTask timeTask, boolean setTimerOn) {

        roomModeSettingModel.setMode(setTimerOn);
        if (setTimerOn) {
            modeAct.setTimeTask(timeTask);
        } else if (modeAct.getTimeTask() != null) {
            modeAct.getTimeTask().setOn("off");
        }
        roomModeSettingModel.setTimerTime(roomModeSettingModel.isMode() ? Constant.getTimeSetting(timeTask) + " " + Constant.getTimerWeekSetting(timeTask) : "--:--");
        modeActMutableLiveData.postValue(modeAct);
    }

    public void updateDeviceList(List<ModeDevice> mList) {
        // A null or empty list is ignored, so this method can never clear the device list.
        if (mList == null || mList.size() == 0) {
            return;
        }
        modeAct.setDevicelist(mList);
        modeActMutableLiveData.setValue(modeAct);
    }

    /**
     * The navigation gets 101 before the request is sent. It then gets 102 on success, 103 when
     * ret is non-zero or the response cannot be parsed, and 104 when the request fails.
     */
    private void updateModeSetting() {

        if (navigation == null) {
            throw new NullPointerException("navigation");
        }
        navigation.requestStatusCallback(0, 101);
        LinkManageController.getInstance()
                .updateRoomMode(getApplication(), modeActMutableLiveData.getValue(), new RequestResultListener() {
                    @Override
                    public void onSuccess(String des) {
                        try {
                            BaseResult res = new Gson().fromJson(des, BaseResult.class);
                            if (res.getRet() != 0) {
                                navigation.requestStatusCallback(0, 103);
                                return;
                            }
                            navigation.requestStatusCallback(0, 102);
                        } catch (Exception e) {
                            e.printStackTrace();
                            navigation.requestStatusCallback(0, 103);
                        }
                    }

                    @Override
                    public void onFailed(String des) {
                        navigation.requestStatusCallback(0, 104);
                    }
                });
    }

    private void setManualMode(final ModeAct modeAct) {
        if (modeAct == null || modeAct.getTimeTask() == null) {
            return;
        }
        // The task is switched to the state updateManualMode has just given it.
        final String on = modeAct.getTimeTask().getOn();
        // The task id is turned into a string by concatenation, and the on value is captured
        // before the request, so later local changes do not alter what is sent.
        LinkManageController.getInstance().switchTimeTask(getApplication(), "" + modeAct.getTimeTask().getId(),
                modeAct.getModeId(), on,
                new RequestResultListener() {
                    @Override
                    public void onSuccess(String des) {
                        BaseResult res = GsonUtil.getObject(des, BaseResult.class);
                        // A non-zero ret reports 202, and a failed request reports 302.
                        if (res.getRet() != 0) {
                            navigation.requestStatusCallback(0, 202);

                            return;
                        }
                        // This reapplies the value that was sent and republishes it, so observers
                        // are notified only once the server has accepted the switch.
                        modeAct.getTimeTask().setOn(on);
                        modeActMutableLiveData.postValue(modeAct);
                    }

                    @Override
                    public void onFailed(String des) {
                        navigation.requestStatusCallback(0, 302);
                    }
                });
    }
}
