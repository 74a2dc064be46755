package com.velrifen.jiaweishi.utils;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.velrifen.jiaweishi.R;

import java.util.List;

public class MPandroidChartHelper {

    /** Prepares an empty chart (when clear) that labels at most labelCount x values. */
    public static void initLineChart(LineChart chart, boolean clear, int labelCount) {
        chart.setNoDataText(chart.getContext().getString(R.string.common_chart_no_data));
        chart.setLabelCount(labelCount);
        if (clear) {
            chart.clear();
        }
    }

    /** Shows values.get(i) at the x label xLabels.get(i). */
    public static void setLineChart(Context context, LineChart chart, List<String> xLabels, List<Float> values) {
        chart.setData(xLabels, values);
    }
}
