/*
 * Draws a solid horizontal line lineWidth pixels tall under each item of a vertical linear
 * RecyclerView, inset by padding on both sides. getItemOffsets reserves that height below every
 * item, and onDraw paints a rectangle into the reserved strip. One Rect is reused, first for each
 * child's bounds and then for its line.
 */
package com.velrifen.jiaweishi.mvvmcomponent.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SakaRecyclerViewDivider extends RecyclerView.ItemDecoration {
    private int lineWidth;
    private int padding;
    @ColorInt
    private int color;
    private Paint paint;
    private Rect bound = new Rect();

    public SakaRecyclerViewDivider(int lineWidth, int padding, @ColorInt int color) {
        this.lineWidth = lineWidth;
        this.padding = padding;
        this.color = color;
        this.paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent == null || parent.getLayoutManager() == null)
            return;

        if (lineWidth <= 0)
            return;
        // 开始绘制
        c.save();
        final int left;
        final int right;
        // With clipToPadding, the lines span only the padded content width and are clipped to it;
        // otherwise they run the full width of the list. The save and restore calls keep this clip
        // from affecting later drawing on the canvas.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Example: a decorated bottom of 100 with lineWidth 2 gives a line from 98 to 100,
            // which lies inside the 2-pixel offset. translationY is added so the line follows
            // items while they animate. The bottom is read before bound is overwritten.
            parent.getDecoratedBoundsWithMargins(child, bound);
            final int bottom = bound.bottom + Math.round(child.getTranslationY());
            final int top = bottom - lineWidth;
            bound.set(left + padding, top, right - padding, bottom);
            c.drawRect(bound, paint);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent == null || parent.getLayoutManager() == null)
            return;

        // Any other layout manager, or a horizontal orientation, throws, because the offset and
        // the line are always placed under an item.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("layout manager must he LinearLayoutManager!!");
        }

        if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("layout manager orientation must be vertical!!");
        }

        if (lineWidth <= 0)
            return;

        outRect.set(0, 0, 0, lineWidth);
    }
}
