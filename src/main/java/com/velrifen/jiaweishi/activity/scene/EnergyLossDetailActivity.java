/*
 * Shows one device's energy use as a line chart by day, month or year, and polls its live current,
 * power, voltage and total energy every 30 seconds. The device comes in through the launching
 * intent and supplies the title and the address used by every request. The year, month and day
 * fields hold the selected period; the tab handlers and list clicks update them and then call
 * querySocket with a list of boundary timestamps and matching x-axis labels. querySocket asks for
 * the cumulative energy reading at each boundary and charts the difference between neighbouring
 * readings, so each time list holds one more entry than its label list. A Timer started in
 * onCreate and cancelled in onDestroy drives the live status refresh.
 */
package com.velrifen.jiaweishi.activity.scene;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.adapter.GreenLiveAdapter;
import com.velrifen.jiaweishi.adapter.RecyclerAdapter;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.Addr;
import com.velrifen.jiaweishi.model.Device;
import com.velrifen.jiaweishi.model.DeviceStatus;
import com.velrifen.jiaweishi.model.GreenSocketResult;
import com.velrifen.jiaweishi.model.Time;
import com.velrifen.jiaweishi.request.RequestResultListener;
import com.velrifen.jiaweishi.request.device.DeviceController;
import com.velrifen.jiaweishi.request.green.GreenLiveController;
import com.velrifen.jiaweishi.utils.GsonUtil;
import com.velrifen.jiaweishi.utils.MPandroidChartHelper;
import com.velrifen.jiaweishi.utils.ScreenUtils;
import com.github.mikephil.charting.charts.LineChart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流耗详情
 */

public class EnergyLossDetailActivity extends BaseListenerActivity implements View.OnClickListener {

    /**
     * Plots per-interval consumption, one point per label passed to querySocket.
     */
    private LineChart lcWaterHistory;
    private Spinner spWaterYear;
    private RecyclerView rvWaterDay, rvWaterMonth, rvWaterYear;
    private TextView tvWaterYear, tvWaterMonth, tvWaterDay;

    private List<String> dayList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();
    /**
     * Year labels in descending order, so spinner position 0 is the current year and position p is
     * the current year minus p.
     */
    private List<String> yearSpinnerList = new ArrayList<>();
    private RecyclerAdapter dayAdapter, monthAdapter;
    private GreenLiveAdapter yearAdapter;

    /**
     * Selected period: year is the full year, month uses Calendar's 0-based months, and day is a
     * day of the month.
     */
    private int year;
    private int day;
    private int month;

    private TextView tvI, tvP, tvU, tvEnergy;

    //年月日
    private SimpleDateFormat dateFormat;
    /**
     * Gate for spinner selection events: 0 until the first selection has been seen, and set to 1
     * by a touch, so only selections after setup rebuild the year view.
     */
    private int counter = 0;

    //日能耗
    private ArrayMap<String, Float> listShowKwH = new ArrayMap<>();
    /**
     * Device passed in the intent under "device"; its name titles the bar and its address is sent
     * with every query.
     */
    private DeviceStatus mDeviceStatus;

    /**
     * Polls device status off the main thread; cancelled in onDestroy so no polls outlive the
     * screen.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_loss_detail);
        initView();
        initData();

        // The first run has a zero delay, so live values are requested as soon as the screen is
        // built.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                queryDeviceStatus();
            }
        };
        // Repeats every 30000 ms, that is every 30 seconds, until onDestroy cancels the timer.
        mTimer.schedule(mTimerTask, 0, 30000);
    }

    private void initView() {
        // The extra must be present: the next line dereferences it, and queryDeviceStatus and
        // querySocket read its address.
        mDeviceStatus = (DeviceStatus) getIntent().getSerializableExtra("device");
        initTopBar(mDeviceStatus.getName(), null, true, false);
        spWaterYear = (Spinner) findViewById(R.id.spWaterYear);
        tvWaterMonth = (TextView) findViewById(R.id.tvWaterMonth);
        tvWaterDay = (TextView) findViewById(R.id.tvWaterDay);
        rvWaterDay = (RecyclerView) findViewById(R.id.rvWaterDay);
        rvWaterMonth = (RecyclerView) findViewById(R.id.rvWaterMonth);
        rvWaterYear = (RecyclerView) findViewById(R.id.rvWaterYear);
        spWaterYear = (Spinner) findViewById(R.id.spWaterYear);
        tvWaterYear = (TextView) findViewById(R.id.tvWaterYear);
        lcWaterHistory = (LineChart) findViewById(R.id.lcWaterHistory);
        tvI = (TextView) findViewById(R.id.tvI);
        tvP = (TextView) findViewById(R.id.tvP);
        tvU = (TextView) findViewById(R.id.tvU);
        tvEnergy = (TextView) findViewById(R.id.tvEnergy);

        tvWaterYear.setOnClickListener(this);
        tvWaterMonth.setOnClickListener(this);
        tvWaterDay.setOnClickListener(this);

        yearAdapter = new GreenLiveAdapter(this);
        spWaterYear.setAdapter(yearAdapter);
        spWaterYear.setDropDownVerticalOffset(ScreenUtils.dip2px(this, 30));

        // 防止初始化时spinner自动触发onItemSelected
        spWaterYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, in 2024 position 2 selects 2022.
                year = Calendar.getInstance().get(Calendar.YEAR) - position;
                if (counter != 0) {
                    // the year view of the new year: its months and their energy
                    onClick(tvWaterYear);
                }
                counter++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spWaterYear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Marks the next selection as coming from the user; returning false lets the
                // spinner still handle the touch and open its list.
                counter = 1;
                return false;
            }
        });

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWaterYear.setLayoutManager(linearLayoutManager1);

        //月
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWaterMonth.setLayoutManager(linearLayoutManager2);
        monthAdapter = new RecyclerAdapter(this, monthList);
        rvWaterMonth.setAdapter(monthAdapter);
        monthAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            // Charts the selected month day by day, using the day-by-day boundaries from
            // getDayList and the current dayList as labels.
            @Override
            public void onItemClick(String data, int position) {
                month = position - 1;
                querySocket(getDayList(), dayList);
            }
        });

        //日
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWaterDay.setLayoutManager(linearLayoutManager3);
        dayAdapter = new RecyclerAdapter(this, dayList);
        rvWaterDay.setAdapter(dayAdapter);
        dayAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            // Charts the chosen day in half-hour steps; getHourList and getHourListStr both read
            // the day field set just above.
            @Override
            public void onItemClick(String data, int position) {
                day = position;
                querySocket(getHourList(), getHourListStr());
            }
        });

        rvWaterDay.scrollToPosition(dayList.size() - 1);
        dayAdapter.settingChoise(dayList.size() - 1);

        // initDate must run before setDayList: it sets year and month to today and creates the
        // dateFormat that setDayList parses with when the period is not the current month.
        initDate();
        setYearList();
        setDayList();
        // The first chart is today's half-hour consumption, the same view the day tab shows.
        querySocket(getHourList(), getHourListStr());
    }

    private void initData() {
        MPandroidChartHelper.initLineChart(lcWaterHistory, true, 12);
    }

    private void setYearList() {
        yearSpinnerList.clear();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        int i = thisYear;
        // Lists every year from the current one back to 2017 inclusive, newest first.
        while (i >= 2017) {
            yearSpinnerList.add(i + "");
            i--;
        }
        yearAdapter.setDatas(yearSpinnerList);
        yearAdapter.notifyDataSetChanged();
    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        // Only year and month are parsed with this pattern; it is used to find the first day of a
        // month so the month's length can be read.
        dateFormat = new SimpleDateFormat("yyyy-MM");
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    //日期
    private void setDayList() {

        String day = getString(R.string.day);
        dayList.clear();
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        int thisMonth = calendar.get(Calendar.MONTH);
        int thisDay = calendar.get(Calendar.DAY_OF_MONTH);
        int daySize = 0;
        // In the current month only days up to today are offered; for example on the 9th the list
        // is 1 to 9.
        if (year == thisYear && month == thisMonth) {
            daySize = thisDay;
        } else {
            try {
                // Month is stored 0-based, so 1 is added before parsing; if parsing fails the
                // calendar keeps today's date and the current month's length is used.
                calendar.setTime(dateFormat.parse(year + "-" + (month + 1)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Length of the parsed month, for example 29 for February 2020 and 31 for March.
            daySize = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        for (int i = 1; i < daySize + 1; i++) {
            dayList.add(i + "");
        }

        // Day view active: month and year lists hidden, day tab highlighted.
        setYearMonthDay(rvWaterMonth, rvWaterYear, rvWaterDay, tvWaterMonth, tvWaterYear, tvWaterDay);
        dayAdapter.setDatas(dayList);
        dayAdapter.notifyDataSetChanged();
        dayAdapter.settingChoise(dayList.size() - 1);
        rvWaterDay.scrollToPosition(dayList.size() - 1);
        // Keeps the day field in step with the highlighted entry: today in the current month,
        // otherwise the month's last day.
        this.day = Integer.valueOf(dayList.get(dayList.size() - 1));
    }

    /**
     * Hides rv1 and rv2, shows rv3, gives tvS[0] and tvS[1] the plain blue outline and highlights
     * tvS[2]; every caller passes the active view and its tab last.
     */
    private void setYearMonthDay(final RecyclerView rv1, final RecyclerView rv2, final RecyclerView rv3, final TextView... tvS) {
        rv1.setVisibility(View.GONE);
        rv2.setVisibility(View.GONE);
        rv3.setVisibility(View.VISIBLE);
        tvS[0].setBackgroundResource(R.drawable.shape_circle_blue);
        tvS[0].setTextColor(Color.parseColor("#00a0e9"));
        tvS[1].setBackgroundResource(R.drawable.shape_circle_blue);
        tvS[1].setTextColor(Color.parseColor("#00a0e9"));
        tvS[2].setBackgroundResource(R.drawable.shape_double_circle_blue);
        tvS[2].setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onClick(View v) {
        // These locals shadow the year, month and day fields, which is why the fields are read
        // through this below.
        String year = getString(R.string.year);
        String month = getString(R.string.month);
        String day = getString(R.string.day);
        switch (v.getId()) {
            case R.id.tvWaterYear:
                setYearMonthDay(rvWaterDay, rvWaterMonth, rvWaterYear, tvWaterDay, tvWaterMonth, tvWaterYear);
                monthList.clear();
                Calendar calendar = Calendar.getInstance();
                int thisYear = calendar.get(Calendar.YEAR);
                // A past year offers all 12 months; the current year offers January up to the
                // current month.
                if (this.year < thisYear) {
                    for (int i = 1; i <= 12; i++) {
                        monthList.add(i + "");
                    }
                } else {
                    int thisMonth = calendar.get(Calendar.MONTH);
                    for (int i = 1; i <= thisMonth + 1; i++) {
                        monthList.add(i + "");
                    }
                }
                // Charts the year month by month; getMonthList yields one more boundary than there
                // are months here.
                querySocket(getMonthList(), monthList);
                break;
            case R.id.tvWaterMonth:
                dayList.clear();
                Calendar calendar1 = Calendar.getInstance();
                int thisYear1 = calendar1.get(Calendar.YEAR);
                int thisMonth1 = calendar1.get(Calendar.MONTH);
                int daySize = 0;
                // Same day count as setDayList, but these labels get the localized day suffix.
                if (this.year == thisYear1 && this.month == thisMonth1) {
                    daySize = calendar1.get(Calendar.DAY_OF_MONTH);
                } else {
                    try {
                        calendar1.setTime(dateFormat.parse(this.year + "-" + (this.month + 1)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    daySize = calendar1.getActualMaximum(Calendar.DAY_OF_MONTH);
                }
                for (int i = 1; i < daySize + 1; i++) {
                    dayList.add(i + day);
                }

                // setMonthList switches to the month view and resets the month field to the last
                // listed month before getDayList reads it.
                setMonthList();
                querySocket(getDayList(), dayList);
                break;
            case R.id.tvWaterDay:
                setDayList();
                querySocket(getHourList(), getHourListStr());
                break;
        }
    }

    /**
     * 日期list
     */
    private List<Time> getMonthList() {
        List<Time> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // Year is set before nowMonth is read; for the current year this leaves the month at the
        // current one.
        calendar.set(Calendar.YEAR, year);
        if (year < nowYear) {
            for (int i = 1; i <= 12; i++) {
                calendar.set(Calendar.MONTH, i - 1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // Timestamps are whole epoch seconds built from the device's default time zone.
                list.add(new Time(calendar.getTimeInMillis() / 1000 + ""));
            }
        } else {
            int nowMonth = calendar.get(Calendar.MONTH);
            for (int i = 1; i <= nowMonth + 1; i++) {
                calendar.set(Calendar.MONTH, i - 1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                list.add(new Time(calendar.getTimeInMillis() / 1000 + ""));
            }
        }
        // Moves to the last second of the last listed month; for example in May of the current
        // year the list is 1 May, 1 Apr... up to 1 May, then 31 May 23:59:59, giving 6 entries for
        // 5 months.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        list.add(new Time(calendar.getTimeInMillis() / 1000 + ""));
        return list;
    }

    /**
     * 获取该月的每天list
     */
    private List<Time> getDayList() {
        List<Time> list = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowYear = calendar.get(Calendar.YEAR);
        if (year == nowYear && month == nowMonth) {
            int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

            for (int i = 1; i <= nowDay; i++) {
                calendar.set(Calendar.DAY_OF_MONTH, i);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                list.add(new Time(calendar.getTimeInMillis() / 1000 + ""));
            }
            // In the current month the closing boundary is now, so today's point covers midnight
            // until this moment; on the 9th this gives 10 entries for 9 days.
            list.add(new Time(new Date().getTime() / 1000 + ""));
        } else {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Read after setting day 1, so the maximum is the selected month's length.
            int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 1; i <= actualMaximum; i++) {
                calendar.set(Calendar.DAY_OF_MONTH, i);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                list.add(new Time(calendar.getTimeInMillis() / 1000 + ""));
            }
            // The calendar is still on the month's last day, so this closes the last day at
            // 23:59:59.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            list.add(new Time(calendar.getTimeInMillis() / 1000 + ""));
        }
        return list;
    }

    /**
     * 获取该天每个小时的list
     */
    private List<Time> getHourList() {
        List<Time> list = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowYear = calendar.get(Calendar.YEAR);
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (year == nowYear && month == nowMonth && day == nowDay) {
            int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Captured before the calendar is rewound to midnight, so the final boundary is the
            // current moment.
            Time timeEnd = new Time(calendar.getTimeInMillis() / 1000 + "");
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            list.add(new Time(calendar.getTimeInMillis() / 1000 + ""));

            // Steps from midnight to the start of the current hour; at 14:45 this adds 28 stamps,
            // reaching 14:00.
            for (int i = 0; i < nowHour * 2; i++) {
                calendar.add(Calendar.MINUTE, 30);
                list.add(new Time(calendar.getTimeInMillis() / 1000 + ""));
            }
            // At 14:45 the list gets 14:30 and then now, 31 stamps and 30 intervals; at 14:10 it
            // gets only now, 30 stamps and 29 intervals.
            if (minute >= 30) {
                calendar.add(Calendar.MINUTE, 30);
                list.add(new Time(calendar.getTimeInMillis() / 1000 + ""));
                list.add(timeEnd);
            } else {
                list.add(timeEnd);
            }
        } else {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(calendar.HOUR_OF_DAY, 0);
            calendar.set(calendar.MINUTE, 0);
            calendar.set(calendar.SECOND, 0);
            list.add(new Time(calendar.getTimeInMillis() / 1000 + ""));

            // A full past day is midnight plus 48 steps, 49 stamps ending at the next midnight and
            // giving 48 intervals.
            for (int i = 0; i < 48; i++) {
                calendar.add(Calendar.MINUTE, 30);
                list.add(new Time(calendar.getTimeInMillis() / 1000 + ""));
            }
        }
        return list;
    }


    /**
     * Builds the x-axis labels matching getHourList, one per half-hour interval, labelled by its
     * end time; minutes are printed as plain ints, so a whole hour reads like "1:0".
     */
    private List<String> getHourListStr() {
        List<String> list = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowYear = calendar.get(Calendar.YEAR);
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The same today test as getHourList, so both lists agree on the number of intervals.
        if (year == nowYear && month == nowMonth && day == nowDay) {
            int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            for (int i = 0; i < nowHour * 2; i++) {
                calendar.add(Calendar.MINUTE, 30);
                list.add(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
            }
            // At 14:45 this adds "14:30" and "15:00", 30 labels in all; at 14:10 it adds "14:30",
            // 29 labels, matching the interval counts from getHourList.
            if (minute >= 30) {
                calendar.add(Calendar.MINUTE, 30);
                list.add(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
                list.add((nowHour + 1) + ":00");
            } else {
                list.add("" + nowHour + ":30");
            }
        } else {
            // A past day needs only clock times, so the calendar's date is left at today; the last
            // label wraps to "0:0".
            calendar.set(calendar.HOUR_OF_DAY, 0);
            calendar.set(calendar.MINUTE, 0);
            calendar.set(calendar.SECOND, 0);

            for (int i = 0; i < 48; i++) {
                calendar.add(Calendar.MINUTE, 30);
                list.add(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
            }
        }
        return list;
    }

    //月份
    private void setMonthList() {
        String month = getString(R.string.month);

        monthList.clear();
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        if (year < nowYear) {
            for (int i = 1; i <= 12; i++) {
                monthList.add(i + "");
            }
        } else {
            int nowMonth = calendar.get(Calendar.MONTH);
            for (int i = 1; i <= nowMonth + 1; i++) {
                monthList.add(i + "");
            }
        }
        setYearMonthDay(rvWaterDay, rvWaterYear, rvWaterMonth, tvWaterDay, tvWaterYear, tvWaterMonth);
        monthAdapter.setDatas(monthList);
        monthAdapter.settingChoise(monthList.size() - 1);
        rvWaterMonth.scrollToPosition(monthList.size() - 1);
        monthAdapter.notifyDataSetChanged();
        // 列表中为1起的月份，字段为Calendar的0起月份
        this.month = Integer.valueOf(monthList.get(monthList.size() - 1)) - 1;
    }

    /**
     * Requests the device's readings at each timestamp in times and charts the rise between
     * neighbouring readings against xVals.
     */
    private void querySocket(List<Time> times, final List<String> xVals) {

        List<Addr> addrs = new ArrayList<>();
        addrs.add(new Addr(mDeviceStatus.getAddr()));
        GreenLiveController.getInstance().querySocket(this, addrs, times, new RequestResultListener() {
            @Override
            public void onSuccess(String string) {
                GreenSocketResult result = GsonUtil.getObject(string, GreenSocketResult.class);
                // A non-zero ret leaves the chart unchanged and shows no message.
                if (result.getRet() == 0) {
                    List<GreenSocketResult.ResponseBean> responseBeans = result.getResponse();
                    List<Float> energys = new ArrayList<Float>();
                    try {
                        for (GreenSocketResult.ResponseBean response : responseBeans) {
                            String payload = response.getPayload();
                            // Each payload is JSON whose "value" object carries a cumulative
                            // "energy" reading; a missing payload is counted as 0.
                            if (payload != null) {
                                JSONObject jsonObject = new JSONObject(payload);
                                JSONObject object = jsonObject.getJSONObject("value");
                                String energy = object.getString("energy");
                                energys.add(new Float(energy));
                            } else {
                                energys.add(new Float(0));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Turns cumulative readings into per-interval use; for example readings 10.0,
                    // 10.4 and 10.9 become 0.4 and 0.5.
                    List<Float> list = new ArrayList<>();
                    for (int i = 0; i < energys.size(); i++) {
                        if (i > 0) {
                            float v = energys.get(i) - energys.get(i - 1);
                            // A drop between readings, such as a counter reset or a 0 from a
                            // missing payload, is shown as 0 rather than a negative value.
                            if (v < 0) {
                                list.add(0.0f);
                            } else {
                                list.add(v);
                            }
                        }
                    }
                    MPandroidChartHelper.setLineChart(EnergyLossDetailActivity.this, lcWaterHistory, xVals, list);
                }
            }

            @Override
            public void onFailed(String string) {
                toastUtils.showErrorWithStatus(string);
            }
        });
    }

    /**
     * 查询状态
     */
    private void queryDeviceStatus() {
        List<Device> devices = new ArrayList<>();
        Device device = new Device();
        device.setAddr(mDeviceStatus.getAddr());
        devices.add(device);
        JSONObject params = new JSONObject();
        try {
            // The request body is a token plus a devices array holding one object with this
            // device's address.
            params.put("token", Constant.TOKEN);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("addr", mDeviceStatus.getAddr());
            jsonArray.put(jsonObject);

            params.put("devices", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DeviceController.getInstance().queryDevicesStatus(this, params, new RequestResultListener() {
            @Override
            public void onSuccess(String result) {
                Log.d("queryDeviceStatus", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject responseObject = jsonObject.optJSONObject("response");
                    JSONArray devices = responseObject.optJSONArray("devices");
                    // Only the first device in response.devices is read; it is parsed into a
                    // DeviceStatus to get the value fields.
                    DeviceStatus deviceStatus = GsonUtil.getObject(devices.getJSONObject(0).toString(), DeviceStatus.class);
                    // Units are appended here: amps, watts, volts and kWh.
                    tvI.setText(deviceStatus.getValue().getI() + "A");
                    tvP.setText(deviceStatus.getValue().getP() + "W");
                    tvU.setText(deviceStatus.getValue().getU() + "V");
                    tvEnergy.setText(deviceStatus.getValue().getEnergy() + "KWH");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String result) {
                // Failures are only logged; the previous values stay on screen until a later poll
                // succeeds.
                Log.d("queryDeviceStatus", result);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the timer and its task are cancelled and cleared so no further status polls run
        // after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
