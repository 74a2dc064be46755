/*
 * Edits a scene mode's weekly timer: two wheels give hour and minute, and seven check boxes give
 * the repeat days. onCreate fills the wheels with zero-padded numbers and builds one box per
 * weekday; showTask then copies a passed task onto them. The title bar's ok runs confirm, which
 * turns the selection back into a TimeTask and returns it. The wheels and boxes must exist before
 * showTask runs, since it sets them directly.
 */
package com.velrifen.jiaweishi.activity.link;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.model.TimeTask;
import com.velrifen.jiaweishi.utils.ToastHelper;
import com.velrifen.jiaweishi.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Timer of a scene mode (extras "task", the current TimeTask or none, and "modeId"): a time of day
 * and the weekdays it repeats on. Ok returns result 101 with "TIME_TASK" (type "week", repeat
 * [{"<day 1..7>":"HH:mm"}], on "on"); back returns 0, which the callers take as "timer off".
 */
public class LinkModeTimerActivity extends BaseActivity {
    public static final int RESULT_TIME_TASK = 101;
    /** Weekday keys, Monday (1) to Sunday (7); their labels come from R.array.week_index. */
    private static final int[] DAYS = {1, 2, 3, 4, 5, 6, 7};

    private WheelView wvHour;
    private WheelView wvMinute;
    /**
     * dayBoxes[i] belongs to weekday DAYS[i].
     */
    private final CheckBox[] dayBoxes = new CheckBox[DAYS.length];
    private TimeTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_mode_timer);
        initTopBar(R.string.timer_setting, R.string.ok, true, true);
        task = (TimeTask) getIntent().getSerializableExtra("task");

        wvHour = (WheelView) findViewById(R.id.wv_timer_hour);
        wvMinute = (WheelView) findViewById(R.id.wv_timer_minute);
        wvHour.setOffset(2);
        wvMinute.setOffset(2);
        wvHour.setItems(numbers(24));
        wvMinute.setItems(numbers(60));

        String[] labels = getResources().getStringArray(R.array.week_index);
        ViewGroup week = (ViewGroup) findViewById(R.id.ll_timer_week);
        for (int i = 0; i < DAYS.length; i++) {
            dayBoxes[i] = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_info_check, week, false);
            // Labels are read at indexes 1 to 7, so entry 0 of the array is never shown here.
            dayBoxes[i].setText(labels[DAYS[i]]);
            week.addView(dayBoxes[i]);
        }
        showTask();

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Items run from "00" to "23" or "59", so a wheel's item index equals its number;
            // showTask uses this when it selects by the parsed value.
            list.add(String.format(Locale.US, "%02d", i));
        }
        return list;
    }

    /** Puts the passed task's time and days on screen. */
    private void showTask() {
        if (task == null) {
            return;
        }
        String time = task.getTriggerTime();
        // One or two digits on each side are accepted, e.g. "7:5" selects hour 7 and minute 5; any
        // other shape leaves the wheels as they are.
        if (time != null && time.matches("\\d{1,2}:\\d{1,2}")) {
            String[] hm = time.split(":");
            wvHour.setSeletion(Integer.parseInt(hm[0]));
            wvMinute.setSeletion(Integer.parseInt(hm[1]));
        }
        if (task.getRepeat() != null) {
            for (Map<String, String> day : task.getRepeat()) {
                for (int i = 0; i < DAYS.length; i++) {
                    if (day.containsKey(String.valueOf(DAYS[i]))
                            || (DAYS[i] == 7 && day.containsKey("0"))) {
                        dayBoxes[i].setChecked(true);
                    }
                }
            }
        }
    }

    private void confirm() {
        // Both parts are two-digit items, e.g. "07:30".
        String time = wvHour.getSeletedItem() + ":" + wvMinute.getSeletedItem();
        List<Map<String, String>> repeat = new ArrayList<>();
        for (int i = 0; i < DAYS.length; i++) {
            if (dayBoxes[i].isChecked()) {
                Map<String, String> day = new HashMap<>();
                // Each ticked day becomes its own single-entry map, e.g. Monday and Wednesday at
                // 07:30 give [{"1":"07:30"},{"3":"07:30"}].
                day.put(String.valueOf(DAYS[i]), time);
                repeat.add(day);
            }
        }
        // With no day ticked the screen stays open and nothing is returned.
        if (repeat.isEmpty()) {
            ToastHelper.showShortMsg(R.string.ui_choose_repeat_days);
            return;
        }
        TimeTask result = new TimeTask();
        if (task != null) {
            // The passed task's id is carried over to the result; for a new timer no id is set.
            result.setId(task.getId());
        }
        result.setType("week");
        result.setTriggerTime(time);
        result.setRepeat(repeat);
        result.setOn("on");
        setResult(RESULT_TIME_TASK, new Intent().putExtra("TIME_TASK", result));
        finish();
    }
}
