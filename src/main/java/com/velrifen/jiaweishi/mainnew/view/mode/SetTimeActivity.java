/*
 * Lets the user pick two times of day, each from an hour wheel and a minute wheel, and toggle a
 * time status. onCreate runs initView, initData and initListener in that order, so the layout is
 * set and bound before the wheels are filled. Confirm reads the four selections, shows a success
 * notice and finishes with RESULT_OK. Back finishes with RESULT_CANCELED.
 */
package com.velrifen.jiaweishi.mainnew.view.mode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SetTimeActivity extends BaseActivity {

    @Bind(R.id.wvHour1)
    WheelView wvHour1;
    @Bind(R.id.wvMinute1)
    WheelView wvMinute1;
    @Bind(R.id.wvHour2)
    WheelView wvHour2;
    @Bind(R.id.wvMinute2)
    WheelView wvMinute2;
    @Bind(R.id.toggleTimeStatus)
    CheckedTextView toggleTimeStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setContentView(R.layout.activity_set_time);
        // Binding must follow setContentView because the wheels are looked up in the layout just
        // set. Without it, initData would hit null fields.
        ButterKnife.bind(this);
        initTopBar(getString(R.string.timer_setting), R.string.ok, true, true);
    }

    private void initData() {
        List<String> hours = getHours();
        List<String> minutes = getMinutes();
        // Each wheel gets the same offset and a list of zero-padded labels. The values passed to
        // setSeletion below match these lists at position 8 ("08"), 18 ("18") and 30 ("30").
        wvHour1.setOffset(1);
        wvHour1.setItems(hours);

        wvHour2.setOffset(1);
        wvHour2.setItems(hours);

        wvMinute1.setOffset(1);
        wvMinute1.setItems(minutes);

        wvMinute2.setOffset(1);
        wvMinute2.setItems(minutes);

        wvHour1.setSeletion(8);
        wvMinute1.setSeletion(30);

        wvHour2.setSeletion(18);
        wvMinute2.setSeletion(30);

    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports RESULT_CANCELED so the caller can tell it apart from a confirmed
                // setting.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toastUtils.showProgress(getResources().getString(R.string.link_mode_timer_setting_time));
                //处理时间信息
                dealTimeInfo();
                toastUtils.showSuccessWithStatus(getResources().getString(R.string.link_mode_timer_setting_time_success));
                setResult(RESULT_OK);
                finish();
            }
        });

        toggleTimeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state is flipped by hand, and status then holds the new state.
                toggleTimeStatus.toggle();
                boolean status = toggleTimeStatus.isChecked();


            }
        });


    }

    private void dealTimeInfo() {

        // Reads the label of each wheel's currently selected item, in the same zero-padded form
        // built by getHours and getMinutes.
        String hour1 = wvHour1.getSeletedItem();
        String minute1 = wvMinute1.getSeletedItem();
        String hour2 = wvHour2.getSeletedItem();
        String minute2 = wvMinute2.getSeletedItem();

    }


    public List<String> getHours() {

        List<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // %02d pads to two digits: 0 becomes "00", 7 becomes "07" and 23 stays "23", giving 24
            // labels.
            list.add(String.format("%02d", i));
        }
        return list;
    }

    public List<String> getMinutes() {

        List<String> list = new ArrayList<>();
        // Uses the same padding over 0 to 59, giving 60 labels from "00" to "59".
        for (int i = 0; i < 60; i++) {
            list.add(String.format("%02d", i));
        }
        return list;
    }
}
