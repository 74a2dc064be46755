/*
 * Sends each of three health tiles to its own measuring screen. onCreate registers this activity
 * as the click listener of the pressure, sugar and scale tiles. onClick picks the target class
 * from the clicked view's id and starts it with no extras.
 */
package com.velrifen.jiaweishi.activity.healthylife;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.activity.healthylife.sugar.SugarConnActivity;
import com.velrifen.jiaweishi.activity.healthylife.weight.ScaleConnActivity;
import com.velrifen.jiaweishi.common.BaseActivity;
import com.velrifen.jiaweishi.mvvmcomponent.views.PressureMeasureActivity;

/**
 * Health hub: blood pressure, blood sugar and body-fat measuring.
 */
public class HealthLifeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_life);
        initTopBar(R.string.main_page_health_life, null, true, false);
        findViewById(R.id.ll_health_pressure).setOnClickListener(this);
        findViewById(R.id.ll_health_sugar).setOnClickListener(this);
        findViewById(R.id.ll_health_scale).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than pressure or sugar falls through to the scale screen, so only these
        // three views may use this listener.
        Class<?> target = id == R.id.ll_health_pressure ? PressureMeasureActivity.class
                : id == R.id.ll_health_sugar ? SugarConnActivity.class : ScaleConnActivity.class;
        startActivity(new Intent(this, target));
    }
}
