// Stand-in for the ColorArcProgressBar widget: a coloured arc filled in proportion to the current
// value (of 60, the pairing countdown's seconds); the layout writes the value in its middle.
package com.example.colorarcprogressbarlibrary.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorArcProgressBar extends View {
    private static final float MAX_VALUE = 60;

    private float currentValue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Takes a number as text; text that is not a number leaves the value unchanged. */
    public void setCurrentValues(String value) {
        try {
            currentValue = Math.max(0, Math.min(MAX_VALUE, Float.parseFloat(value)));
        } catch (NumberFormatException | NullPointerException e) {
            return;
        }
        invalidate();
    }

    public float getCurrentValues() {
        return currentValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(4, size / 15);
        float half = size / 2 - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - half, cy - half, cx + half, cy + half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(0xe0, 0xe0, 0xe0));
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.rgb(0x00, 0xa0, 0xe9));
        canvas.drawArc(oval, 135, 270 * currentValue / MAX_VALUE, false, paint);
    }
}
