// Stand-in for the sakaprogressbar library's SakaCircleProgressBar: a dial pointer over a 270
// degree arc (0 at the lower left, 100 at the lower right) that the user drags to choose a value.
package com.rangaofei.sakaprogressbarlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SakaCircleProgressBar extends View {
    private static final float START_ANGLE = 135;
    private static final float SWEEP = 270;

    private float progress;
    private SakaCircleChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dragging;

    public SakaCircleProgressBar(Context context) {
        this(context, null);
    }

    public SakaCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setListener(SakaCircleChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(float value) {
        progress = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /** Progress under a touch point, or -1 in the gap below the centre. */
    private float progressAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        double fromStart = (angle - START_ANGLE + 720) % 360;
        if (fromStart > SWEEP) {
            return -1;
        }
        return (float) (fromStart / SWEEP * 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        float p = progressAt(ev.getX(), ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (dragging && p >= 0) {
                    setProgress(p);
                    if (listener != null) {
                        listener.onSakaCircleChangeListener(this, progress);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging && listener != null) {
                    listener.onSakaCircleProgressConfirm(this, progress);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging && listener != null) {
                    listener.onSakaCircleProgressConfirm(this, -1);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.8f;
        double a = Math.toRadians(START_ANGLE + SWEEP * progress / 100);
        paint.setColor(isEnabled() ? Color.rgb(0xff, 0x8a, 0x00) : Color.LTGRAY);
        paint.setStrokeWidth(Math.max(4, r / 12));
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), paint);
        canvas.drawCircle(cx, cy, r / 10, paint);
    }
}
