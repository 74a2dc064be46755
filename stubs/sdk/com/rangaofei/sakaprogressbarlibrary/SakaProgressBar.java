// Stand-in for the sakaprogressbar library's SakaProgressBar: a "-" button, a bar and a "+"
// button around a whole count (5..35, the floor heating temperatures). Buttons step the count by
// one; dragging the bar chooses a count. Each action is reported to the SakaChangeListener.
package com.rangaofei.sakaprogressbarlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SakaProgressBar extends View {
    public static final int MIN_REACHED = 104;
    public static final int MAX_REACHED = 103;

    private final int min = 5;
    private final int max = 35;
    private int count = min;
    private SakaChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** 1 minus button, 2 bar, 3 plus button. */
    private int touchPart;
    private int dragStartCount;

    public SakaProgressBar(Context context) {
        this(context, null);
    }

    public SakaProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(SakaChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        count = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return count;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    private float buttonSize() {
        return Math.min(getHeight(), 40 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (48 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private int countAt(float x) {
        float b = buttonSize();
        float left = b * 1.5f;
        float right = getWidth() - b * 1.5f;
        float f = right > left ? (x - left) / (right - left) : 0;
        f = Math.max(0, Math.min(1, f));
        return min + Math.round(f * (max - min));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        float x = ev.getX();
        float b = buttonSize();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchPart = x < b * 1.2f ? 1 : (x > getWidth() - b * 1.2f ? 3 : 2);
                dragStartCount = count;
                if (touchPart == 2) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setProgress(countAt(x));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchPart == 2) {
                    setProgress(countAt(x));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchPart == 1) {
                    clickMin();
                } else if (touchPart == 3) {
                    clickMax();
                } else if (touchPart == 2 && count != dragStartCount && listener != null) {
                    listener.change(this, count);
                }
                touchPart = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (touchPart == 2) {
                    setProgress(dragStartCount);
                }
                touchPart = 0;
                return true;
            default:
                return true;
        }
    }

    private void clickMin() {
        if (count <= min) {
            if (listener != null) {
                listener.minClick(this, MIN_REACHED, count);
            }
            return;
        }
        setProgress(count - 1);
        if (listener != null) {
            listener.minClick(this, min, count);
        }
    }

    private void clickMax() {
        if (count >= max) {
            if (listener != null) {
                listener.maxClick(this, MAX_REACHED, count);
            }
            return;
        }
        setProgress(count + 1);
        if (listener != null) {
            listener.maxClick(this, max, count);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float b = buttonSize();
        float cy = getHeight() / 2f;
        int accent = isEnabled() ? Color.rgb(0xff, 0x8a, 0x00) : Color.LTGRAY;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(accent);
        canvas.drawCircle(b / 2, cy, b / 2 - density, paint);
        canvas.drawCircle(getWidth() - b / 2, cy, b / 2 - density, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(b * 0.6f);
        canvas.drawText("-", b / 2, cy + b * 0.2f, paint);
        canvas.drawText("+", getWidth() - b / 2, cy + b * 0.2f, paint);
        float left = b * 1.5f;
        float right = getWidth() - b * 1.5f;
        float x = left + (right - left) * (count - min) / (float) (max - min);
        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(accent);
        canvas.drawLine(left, cy, x, cy, paint);
        canvas.drawCircle(x, cy, 6 * density, paint);
        paint.setTextSize(12 * density);
        canvas.drawText(String.valueOf(count), x, cy - 9 * density, paint);
    }
}
