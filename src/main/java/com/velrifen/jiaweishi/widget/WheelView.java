/*
 * Draws items as rows centred in the view, with the row at selectedIndex in the middle between two
 * lines, and shifts every row by dragOffset during a drag. On release, dragOffset is rounded to
 * whole rows and folded into selectedIndex through setSeletion, which resets it to zero. The
 * height is fixed by offset: 2*offset+1 rows of 40dp.
 */
package com.velrifen.jiaweishi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the selected item sits in the middle row, with "offset" rows shown above
 * and below it. Dragging moves the list; on release it snaps to the nearest item.
 */
public class WheelView extends View {

    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex;
    /**
     * Pixels dragged in the current gesture; a positive value moves later items up toward the
     * centre.
     */
    private float dragOffset;
    private float lastY;
    private final int itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final float selectedTextSize;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) dp(40);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#00a0e9"));
        linePaint.setStrokeWidth(dp(1));
    }

    private float dp(int v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Rows shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        requestLayout();
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Keeps the old index if it is still in range, otherwise clamps to the last item; index 20
        // with 15 new items becomes 14.
        selectedIndex = items.isEmpty() ? 0 : Math.min(selectedIndex, items.size() - 1);
        dragOffset = 0;
        invalidate();
    }

    public void setSeletion(int position) {
        if (items.isEmpty()) {
            return;
        }
        // Clamps into 0..size-1, so setSeletion(99) on 15 items selects index 14.
        selectedIndex = Math.max(0, Math.min(position, items.size() - 1));
        dragOffset = 0;
        invalidate();
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public String getSeletedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With offset 1 this is 3 rows, or 120dp. resolveSize takes the parent's size when it is
        // EXACTLY, and the smaller of the two when it is AT_MOST.
        int height = itemHeight * (offset * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + (i - selectedIndex) * itemHeight - dragOffset;
            // Rows more than one row beyond the top or bottom edge are skipped; rows that are
            // partly off the view are still drawn and get clipped.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // The row within half a row of the centre is drawn larger and darker, so during a drag
            // the highlight moves to whichever row is crossing the middle.
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            textPaint.setTextSize(selected ? selectedTextSize : textSize);
            textPaint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#939393"));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // drawText takes a baseline, so subtracting the mean of ascent and descent centres the
            // glyphs vertically on y.
            canvas.drawText(items.get(i), centerX, y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops scrolling parents from taking over the vertical drag; this is released
                // again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += lastY - event.getY();
                lastY = event.getY();
                // Keeps the first item from going below the centre and the last from going above
                // it. With 15 items at index 0, dragOffset stays between 0 and 14 row heights.
                float min = -selectedIndex * itemHeight;
                float max = (items.size() - 1 - selectedIndex) * itemHeight;
                dragOffset = Math.max(min, Math.min(max, dragOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest whole row, so a drag of 1.6 rows moves two rows and 1.4
                // rows moves one.
                int moved = Math.round(dragOffset / itemHeight);
                setSeletion(selectedIndex + moved);
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
