// Stand-in for the MPAndroidChart LineChart widget: a plain View that keeps labelled values and
// draws them as one line with its x labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the values as one polyline over a y range that always takes in zero, writes the min and
 * max at the axis ends, and writes at most labelCount x labels. The library's LineChart takes a
 * LineData object in setData and gets line colours from its data sets, so setData(List, List) and
 * setLineColor belong only to this stub.
 */
public class LineChart extends View {
    private final List<String> labels = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int labelCount = 12;
    private String noDataText = "";

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.rgb(0x00, 0xa0, 0xe9));
        textPaint.setTextSize(10 * density);
        textPaint.setColor(Color.DKGRAY);
        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(density);
    }

    /** Replaces the shown values; labels.get(i) names values.get(i). */
    public void setData(List<String> xLabels, List<Float> yValues) {
        labels.clear();
        values.clear();
        if (xLabels != null) {
            labels.addAll(xLabels);
        }
        if (yValues != null) {
            values.addAll(yValues);
        }
        invalidate();
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<Float> getValues() {
        return values;
    }

    public void clear() {
        setData(null, null);
    }

    /** At most this many x labels are written under the axis (others are skipped evenly). */
    public void setLabelCount(int count) {
        labelCount = Math.max(1, count);
        invalidate();
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textH = textPaint.getTextSize();
        float left = getPaddingLeft() + textH * 2.5f;
        float right = getWidth() - getPaddingRight() - textH;
        float top = getPaddingTop() + textH;
        float bottom = getHeight() - getPaddingBottom() - textH * 1.8f;
        if (values.isEmpty() || right <= left || bottom <= top) {
            canvas.drawText(noDataText, getWidth() / 2f - textPaint.measureText(noDataText) / 2, getHeight() / 2f, textPaint);
            return;
        }
        float max = 0;
        float min = 0;
        for (Float v : values) {
            float f = v == null ? 0 : v;
            max = Math.max(max, f);
            min = Math.min(min, f);
        }
        if (max == min) {
            max = min + 1;
        }
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        canvas.drawLine(left, top, left, bottom, axisPaint);
        canvas.drawText(format(max), getPaddingLeft(), top + textH / 2, textPaint);
        canvas.drawText(format(min), getPaddingLeft(), bottom, textPaint);
        int n = values.size();
        float step = n > 1 ? (right - left) / (n - 1) : 0;
        int every = (n + labelCount - 1) / labelCount;
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            float f = values.get(i) == null ? 0 : values.get(i);
            float x = n > 1 ? left + i * step : (left + right) / 2;
            float y = bottom - (f - min) / (max - min) * (bottom - top);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            if (i < labels.size() && i % every == 0 && labels.get(i) != null) {
                String label = labels.get(i);
                canvas.drawText(label, x - textPaint.measureText(label) / 2, bottom + textH * 1.4f, textPaint);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    private static String format(float f) {
        return f == (long) f ? String.valueOf((long) f) : String.format("%.1f", f);
    }
}
