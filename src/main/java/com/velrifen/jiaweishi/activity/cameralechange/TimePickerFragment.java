/*
 * Dialog that asks for a day no later than today and a start and end time on it, then hands both
 * to an OnTimeSelectedListener as "yyyy-MM-dd HH:mm:ss" texts. Builder keeps the fragment manager
 * and listener, creates the fragment, writes the listener into its field and shows it.
 * onCreateView sets up the pickers, and OK checks the range before answering and dismissing.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.utils.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a day and a start/end time on it; answers "yyyy-MM-dd HH:mm:ss" texts.
 */
public class TimePickerFragment extends DialogFragment {

    public interface OnTimeSelectedListener {
        void onTimeSelected(String startTime, String endTime);
    }

    public static class Builder {
        private final FragmentManager fm;
        private final OnTimeSelectedListener listener;

        public Builder(FragmentManager fm, OnTimeSelectedListener listener) {
            this.fm = fm;
            this.listener = listener;
        }

        /**
         * The listener goes straight into the new fragment's field before show; nothing is put in
         * its arguments.
         */
        public TimePickerFragment show() {
            TimePickerFragment f = new TimePickerFragment();
            f.listener = listener;
            f.show(fm, "TimePickerFragment");
            return f;
        }
    }

    private OnTimeSelectedListener listener;
    private DatePicker dpDay;
    private TimePicker tpStart;
    private TimePicker tpEnd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title feature is removed before the layout is inflated, since a window feature
            // must be requested before content is added.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_time_picker, container, false);
        dpDay = (DatePicker) view.findViewById(R.id.dp_day);
        tpStart = (TimePicker) view.findViewById(R.id.tp_start);
        tpEnd = (TimePicker) view.findViewById(R.id.tp_end);
        Calendar now = Calendar.getInstance();
        // Days after the current moment cannot be picked.
        dpDay.setMaxDate(now.getTimeInMillis());
        tpStart.setIs24HourView(true);
        tpEnd.setIs24HourView(true);
        // Defaults cover today from 00:00 up to the current hour and minute.
        tpStart.setCurrentHour(0);
        tpStart.setCurrentMinute(0);
        tpEnd.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
        tpEnd.setCurrentMinute(now.get(Calendar.MINUTE));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });
        return view;
    }

    private void onOk() {
        Calendar start = Calendar.getInstance();
        // DatePicker and Calendar both count months from 0, so the month passes straight through.
        // Start gets second 0 and end second 59, so the end minute is included: 08:00 to 08:30
        // gives 08:00:00 to 08:30:59.
        start.set(dpDay.getYear(), dpDay.getMonth(), dpDay.getDayOfMonth(), tpStart.getCurrentHour(), tpStart.getCurrentMinute(), 0);
        Calendar end = Calendar.getInstance();
        end.set(dpDay.getYear(), dpDay.getMonth(), dpDay.getDayOfMonth(), tpEnd.getCurrentHour(), tpEnd.getCurrentMinute(), 59);
        // Equal picks such as 08:00 and 08:00 give 08:00:00 and 08:00:59 and are accepted; only an
        // end minute earlier than the start, such as 07:59:59, is rejected.
        if (!end.after(start)) {
            ToastHelper.showShortMsg(R.string.txt_end_before_start);
            return;
        }
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if (listener != null) {
            listener.onTimeSelected(format.format(start.getTime()), format.format(end.getTime()));
        }
        dismiss();
    }
}
