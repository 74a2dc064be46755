/*
 * Keeps the alarm-message list for one device uuid and loads it from Business in seven-day
 * windows, asking for 30 items per request. initViewModel must run first, because it sets the uuid
 * and creates the list that getData wraps. Replies only reach observers once getData has been
 * called. Pull-down replaces the list with the latest window, and pull-up appends the window
 * ending at the last loaded item. deleteAlarm removes one item after the server confirms, and
 * completion or delete failure is reported through the navigation given to setNavigation.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.velrifen.jiaweishi.utils.TimeUtil;
import com.velrifen.jiaweishi.utils.cameralechange.Business;
import com.velrifen.jiaweishi.utils.cameralechange.entity.AlarmMessageInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CameraAlarmListViewModel extends AndroidViewModel {
    /**
     * This is the single list instance shared with the LiveData; it is changed in place and
     * re-posted, never replaced.
     */
    private List<AlarmMessageInfo> model;
    private MutableLiveData<List<AlarmMessageInfo>> data;
    private CameraAlarmListNavigation navigation;
    private String uuid;

    public CameraAlarmListViewModel(@NonNull Application application) {
        super(application);
    }

    public void initViewModel(String uuid) {
        this.uuid = uuid;
        model = new ArrayList<>();
    }

    public void setNavigation(CameraAlarmListNavigation navigation) {
        this.navigation = navigation;
    }

    /**
     * The LiveData is created lazily on the first call and holds the same list object as model, so
     * every later setValue passes that same changed list.
     */
    public MutableLiveData<List<AlarmMessageInfo>> getData() {
        if (data == null) {
            data = new MutableLiveData<>();
            data.setValue(model);
        }
        return data;
    }

    /*向服务器请求数据*/
    public void getAlarmList() {
        // Asks for the window that ends now and starts l7DaysMs earlier, replacing the current
        // list.
        getAlarmList(getLastDate(new Date()), TimeUtil.now(), true);
    }

    //下拉
    public void pullDown() {
        getAlarmList();
    }

    //上拉
    public void pullUp() {
        // With nothing loaded there is no time to page back from, so this falls back to a fresh
        // load that replaces the list.
        if (model.size() == 0) {
            getAlarmList();
        } else {
            try {
                // The last loaded item's local time becomes the end of the next window, and that
                // time minus seven days becomes its start.
                String lastTime = model.get(model.size() - 1).getLocalDate();
                getAlarmList(getLastDate(getDate(lastTime)), lastTime, false);
            } catch (Exception e) {
                // A time string that does not parse with the yyyy-MM-dd HH:mm:ss pattern ends
                // here, so no request is sent and onRefreshComplete is not called.
                e.printStackTrace();
            }
        }
    }

    /* 请求服务器刷新数据 */
    private void getAlarmList(String beginTime, String endTime, final boolean isDown) {
        // The no-argument Handler is bound to the calling thread's looper, so the reply is handled
        // on that thread; 30 is passed as the page size.
        Business.getInstance().queryAlarmMessageList(uuid, beginTime, endTime, 30, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    if (msg.obj != null) {
                        List<AlarmMessageInfo> tmps = (List<AlarmMessageInfo>) msg.obj;
                        // An empty page leaves the list as it is, so a pull-down that finds
                        // nothing keeps the old items on screen.
                        if (tmps.size() > 0) {
                            if (model != null && data != null) {
                                if (isDown) {
                                    model.clear();
                                }
                                model.addAll(tmps);
                                data.setValue(model);
                            }
                        }
                    }
                }
                // This runs for every reply, whether it succeeded, failed or came back empty, so
                // the refresh state is always ended.
                navigation.onRefreshComplete();
            }
        });
    }

    private String getLastDate(Date tm) {
        Calendar ca = Calendar.getInstance();
        // 7*24*60*60*1000 is 604,800,000 ms, which fits in an int before it is widened to long.
        ca.setTimeInMillis(tm.getTime() - l7DaysMs);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(ca.getTime());
    }

    private final long l7DaysMs = 7 * 24 * 60 * 60 * 1000;

    private Date getDate(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.parse(date);
    }

    public void deleteAlarm(final int position) {
        // The item is captured now and removed when the reply arrives.
        if (position < 0 || position >= model.size()) return;
        final AlarmMessageInfo alarmInfo = model.get(position);
        Business.getInstance().deleteAlarmMessage(alarmInfo, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    // The item is removed by object rather than by index, so items added or
                    // removed while the request was pending do not shift the target.
                    model.remove(alarmInfo);
                    data.setValue(model);
                } else {
                    navigation.onDeleteFailed();
                }
            }
        });
    }
}
