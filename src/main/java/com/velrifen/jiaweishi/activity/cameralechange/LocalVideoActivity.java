/*
 * Lists recorded clips of one camera, queried by uuid through Business, and opens a tapped clip in
 * MediaPlayActivity. At start it asks for the last 24 hours and shows the result grouped per day
 * in a list. A range picked through onSearchClick instead fills a pull-to-refresh grid that
 * requeries on pull down and pull up. Each query is two chained requests, a count reply on
 * numHandler and then a list reply on listHandler; replacing or nulling those fields is how
 * replies from older queries get dropped.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.adapter.cameralechange.LocalVideoAdapter;
import com.velrifen.jiaweishi.adapter.cameralechange.LocalVideoDayAdapter;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.utils.cameralechange.Business;
import com.velrifen.jiaweishi.utils.cameralechange.entity.RecordInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LocalVideoActivity extends BaseListenerActivity {

    @Bind(R.id.ll_search_bottom)
    LinearLayout llSearchBottom;
    @Bind(R.id.lv_records)
    ListView lvRecords;
    @Bind(R.id.cl_records)
    ConstraintLayout clRecords;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_day_alias)
    TextView tvDayAlias;
    @Bind(R.id.gv_records)
    PullToRefreshGridView gvRecords;

    private LocalVideoDayAdapter adapter;
    /**
     * Clips currently shown in the grid; pull up and item taps read it.
     */
    private List<RecordInfo> queryRecordInfoList;
    /**
     * Range chosen in the time picker; both stay null until the first search, and onRightClick
     * uses that to choose between the saved range and the default 24-hour query.
     */
    private String queryStartTime, queryEndTime;
    /**
     * True from the start of a ranged query until its reply is handled, and displayLocalVideo
     * ignores taps meanwhile; the default query never sets it.
     */
    private boolean querying;
    private String uuid;
    /**
     * True keeps only clips whose event type is Event, false keeps every clip; it starts true.
     */
    private boolean isEvent;
    /**
     * Each query's list reply handler compares itself with this field and returns early when a
     * newer query has replaced it or it has been cleared.
     */
    private Handler listHandler;
    private Handler numHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);
        ButterKnife.bind(this);
        // uuid picks the channel for every Business call and for the device code handed to
        // playback.
        uuid = getIntent().getStringExtra("uuid");
        isEvent = true;
        initView();
        queryRecordListDefault();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued messages and nulls both handlers, so replies that Business sends later
        // are dropped by the null and identity checks.
        clearHandlerCallback();
    }

    private void clearHandlerCallback() {
        if (numHandler != null) {
            numHandler.removeCallbacksAndMessages(null);
            numHandler = null;
        }
        if (listHandler != null) {
            listHandler.removeCallbacksAndMessages(null);
            listHandler = null;
        }
    }

    private void initView() {
        initTopBar(getString(R.string.event_video), R.string.txt_all, true, true);
        tvRight.setOnClickListener(v -> onRightClick());
    }

    private void queryRecordListDefault() {
        long current = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The window is the 24 hours before now, so a call at 14:00 covers 14:00 the previous day
        // up to now; 86,400,000 still fits in an int.
        String startTime = format.format(current - 24 * 60 * 60 * 1000);
        String endTime = format.format(current);
        toastUtils.showProgress("");
        // Unlike the ranged overload, this path does not clear older handlers first, so replies
        // from earlier queries are dropped only by the listHandler identity check.
        queryRecordList(startTime, endTime, listHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.v("chin", "queryRecordListDefault what = " + msg.what);
                // clearHandlerCallback nulls this field and a newer query replaces it, so replies to
                // an earlier query are ignored.
                if (listHandler != this) {
                    return;
                }
                toastUtils.dismiss();
                // what 0 means success with the clip list in msg.obj. Any other value, including
                // the -1 sent when the count step fails or returns no clips, shows the no-record
                // toast.
                if (msg.what == 0) {
                    List<RecordInfo> infos = (List<RecordInfo>) msg.obj;
                    List<RecordInfo> recordInfos = filterRecordInfos(infos);
                    if (recordInfos.size() > 0) {
                        List<List<RecordInfo>> dayRecordInfos = devideDayRecordInfoList(recordInfos);
                        updateDefaultRecord(dayRecordInfos);
                    } else {
                        ToastHelper.showShortMsg(R.string.no_record_video);
                    }
                } else {
                    ToastHelper.showShortMsg(R.string.no_record_video);
                }
            }
        });
    }

    /**
     * Ranged query whose results go to the grid. showProgress is false for pull refreshes, where
     * the grid shows its own refresh indicator.
     */
    private void queryRecordList(String startTime, String endTime, boolean showProgress) {
        querying = true;
        // Clearing first makes this query's handlers the only ones whose replies are acted on.
        clearHandlerCallback();
        if (showProgress) {
            toastUtils.showProgress("");
        }
        queryRecordList(startTime, endTime, listHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.v("chin", "queryRecordList what = " + msg.what + ", listHandler = " + listHandler);
                if (listHandler != this) {
                    return;
                }
                toastUtils.dismiss();
                if (msg.what == 0) {
                    List<RecordInfo> infos = (List<RecordInfo>) msg.obj;
                    List<RecordInfo> recordInfos = filterRecordInfos(infos);
                    if (recordInfos.size() > 0) {
                        updateRecord(recordInfos);
                    } else {
                        ToastHelper.showShortMsg(R.string.no_record_video);
                    }
                } else {
                    ToastHelper.showShortMsg(R.string.no_record_video);
                }
                // Ends the grid's refresh state, but only once the grid is the visible view.
                if (clRecords.getVisibility() == View.VISIBLE) {
                    gvRecords.setRefreshing();
                    gvRecords.onRefreshComplete();
                }
                // Reset on both success and failure, which re-enables clip taps.
                querying = false;
            }
        });
    }

    /**
     * Sends the count request first. Only when its reply has what 0 and a positive arg1 does it
     * send the list request, passing arg2 and arg1 and the caller's handler; otherwise the
     * caller's handler gets what -1.
     */
    private void queryRecordList(String startTime, String endTime, Handler handler) {
        Business.getInstance().queryRecordNum(uuid, startTime, endTime, numHandler = new Handler() {
            @Override
            public void handleMessage(Message msgNum) {
                // numHandler is null after clearHandlerCallback, which runs on destroy or when a
                // newer ranged query starts, so no list request follows.
                if (numHandler == null) {
                    return;
                }
                if (msgNum.what == 0 && msgNum.arg1 > 0) {
                    Business.getInstance().queryRecordList(uuid, startTime, endTime, msgNum.arg2, msgNum.arg1, handler);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    /**
     * Splits clips into runs that share a day of year, keeping input order. Day groups come out
     * whole only if the input is sorted by time. For example, start days 40, 40, 39 give two
     * groups, while 40, 39, 40 give three.
     */
    private List<List<RecordInfo>> devideDayRecordInfoList(List<RecordInfo> recordInfos) {
        List<List<RecordInfo>> recordInfoList = new ArrayList<>();
        List<RecordInfo> dayRecordInfos = null;
        // -1 matches no real day, so the first clip always opens a new group.
        int dayOfYear = -1;
        for (RecordInfo recordInfo : recordInfos) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(recordInfo.getStartTime());
            if (calendar.get(Calendar.DAY_OF_YEAR) != dayOfYear) {
                dayOfYear =  calendar.get(Calendar.DAY_OF_YEAR);
                if (dayRecordInfos != null) {
                    recordInfoList.add(dayRecordInfos);
                }
                dayRecordInfos = new ArrayList<>();
            }
            dayRecordInfos.add(recordInfo);
        }
        // The loop never adds the last group itself, so it is added here; empty input returns an
        // empty list.
        if (dayRecordInfos != null && dayRecordInfos.size() > 0) {
            recordInfoList.add(dayRecordInfos);
        }
        return recordInfoList;
    }

    private void updateDefaultRecord(List<List<RecordInfo>> recordInfos) {
        if (recordInfos == null || recordInfos.size() == 0) {
            return;
        }
        // Tapping a clip in a day group goes to displayLocalVideo.
        adapter = new LocalVideoDayAdapter(this, recordInfos, info ->
                displayLocalVideo(info)
        );
        lvRecords.setAdapter(adapter);
    }

    /**
     * Hides the day list, shows the grid, and heads it with the date of the first clip.
     */
    private void updateRecord(List<RecordInfo> recordInfos) {
        this.queryRecordInfoList = recordInfos;
        lvRecords.setVisibility(View.GONE);
        clRecords.setVisibility(View.VISIBLE);
        RecordInfo info = recordInfos.get(0);
        Calendar currentCalendar = Calendar.getInstance();
        Calendar infoCalendar = Calendar.getInstance();
        infoCalendar.setTimeInMillis(info.getStartTime());
        tvDay.setText(String.valueOf(infoCalendar.get(Calendar.DATE)));
        // Calendar.MONTH is zero-based, so a January clip reads element 0 of the months array.
        tvMonth.setText(getResources().getStringArray(R.array.months)[infoCalendar.get(Calendar.MONTH)]);
        if (currentCalendar.get(Calendar.DAY_OF_YEAR) == infoCalendar.get(Calendar.DAY_OF_YEAR)) {
            tvDayAlias.setText(R.string.today);
        } else if (currentCalendar.get(Calendar.DAY_OF_YEAR) - infoCalendar.get(Calendar.DAY_OF_YEAR) == 1) {
            tvDayAlias.setText(R.string.yesterday);
        } else {
            tvDayAlias.setText("");
        }
        LocalVideoAdapter adapter = new LocalVideoAdapter(this, recordInfos);
        gvRecords.setAdapter(adapter);
        // BOTH enables pull down and pull up.
        gvRecords.setMode(PullToRefreshBase.Mode.BOTH);
        gvRecords.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                queryRecordList(queryStartTime, queryEndTime, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Queries from the range start up to the last grid clip's start time. The reply
                // replaces the grid rather than adding to it, because updateRecord sets a new
                // adapter.
                if (queryRecordInfoList.size() > 0) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String startTime = simpleDateFormat.format(queryRecordInfoList.get(queryRecordInfoList.size() - 1).getStartTime());
                    queryRecordList(queryStartTime, startTime, false);
                } else {
                    gvRecords.setRefreshing();
                    gvRecords.onRefreshComplete();
                }
            }
        });
        gvRecords.setOnItemClickListener((parent, view, position, id) -> {
            // The position is checked against the current list before it is used.
            if (queryRecordInfoList != null && queryRecordInfoList.size() > 0 && position < queryRecordInfoList.size()) {
                displayLocalVideo(queryRecordInfoList.get(position));
            }
        });
    }

    private void displayLocalVideo(RecordInfo info) {
        // Taps during a ranged query are ignored.
        if (info == null || querying) {
            return;
        }
        Log.v("chin", "displayLocalVideo recordID = " + info.getRecordID() + ", id = " + info.getId());
        Intent intent = new Intent(this, MediaPlayActivity.class);
        intent.putExtra("TYPE", MediaPlayActivity.IS_VIDEO_REMOTE_RECORD);
        intent.putExtra("ID", info.getId());
        intent.putExtra("title", getString(R.string.local_video));
        // The device code sent here is what MediaPlayActivity hands back as dev_uid when it quits.
        intent.putExtra("deviceId", Business.getInstance().getChannel(uuid).getDeviceCode());
        startActivity(intent);
    }

    @OnClick({R.id.ll_search_bottom, R.id.ivRight})
    public void onSearchClick(View view) {
        // The picked range is saved before querying, so pull refresh and the filter toggle reuse
        // it.
        new TimePickerFragment.Builder(getSupportFragmentManager(), (startTime, endTime) -> {
            queryStartTime = startTime;
            queryEndTime = endTime;
            queryRecordList(startTime, endTime, true);
        }).show();
    }

    /**
     * Keeps at most the first 15 matching clips in input order. In event mode, clips of other
     * types are skipped and do not count toward the 15.
     */
    private List<RecordInfo> filterRecordInfos(List<RecordInfo> recordInfos) {
        List<RecordInfo> filterRecords = new ArrayList<>();
        for (RecordInfo recordInfo : recordInfos) {
            if (isEvent) {
                if (RecordInfo.RecordEventType.Event == recordInfo.getEventType()) {
                    filterRecords.add(recordInfo);
                }
            } else {
                filterRecords.add(recordInfo);
            }
            if (filterRecords.size() == 15) {
                break;
            }
        }
        return filterRecords;
    }

    public void onRightClick() {
        isEvent = !isEvent;
        // The button names the mode a tap switches to, while the title names the current mode.
        tvRight.setText(isEvent ? R.string.txt_all : R.string.event);
        tvTitle.setText(isEvent ? R.string.event_video : R.string.all_video);
        // Requeries instead of refiltering the shown clips, because filterRecordInfos has already
        // dropped the rest.
        if (queryStartTime != null && queryEndTime != null) {
            queryRecordList(queryStartTime, queryEndTime, true);
        } else {
            queryRecordListDefault();
        }
    }
}
