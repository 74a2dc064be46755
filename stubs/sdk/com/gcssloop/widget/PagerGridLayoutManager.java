// Stand-in for the pager-layoutmanager library's PagerGridLayoutManager: items fill pages of
// rows x columns cells, row by row, and the pages follow each other horizontally (or vertically).
package com.gcssloop.widget;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays pages of rows x columns cells out one after another along the scroll axis and clamps
 * scrolling to the last page. The library's PagerGridLayoutManager also reports page changes to a
 * page listener and has page-by-page navigation methods. This stub has only plain scrolling and
 * scrollToPosition.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;
    /** Scroll distance along the paging axis, in pixels. */
    private int offset;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int pageSize() {
        return rows * columns;
    }

    int pageCount() {
        return (getItemCount() + pageSize() - 1) / pageSize();
    }

    /** Width (horizontal) or height (vertical) of one page. */
    int pageLength() {
        return orientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int getOffset() {
        return offset;
    }

    int pageOfPosition(int position) {
        return position / pageSize();
    }

    int firstPositionOfPage(int page) {
        return page * pageSize();
    }

    private int maxOffset() {
        return Math.max(0, (pageCount() - 1) * pageLength());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        offset = Math.min(offset, maxOffset());
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int length = pageLength();
        if (length <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int cellW = width / columns;
        int cellH = height / rows;
        Rect insets = new Rect();
        int firstPage = offset / length;
        int lastPage = Math.min(pageCount() - 1, (offset + length - 1) / length);
        for (int page = firstPage; page <= lastPage; page++) {
            int pageStart = page * length - offset;
            for (int i = 0; i < pageSize(); i++) {
                int position = page * pageSize() + i;
                if (position >= getItemCount()) {
                    break;
                }
                View view = recycler.getViewForPosition(position);
                addView(view);
                calculateItemDecorationsForChild(view, insets);
                view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, cellW - insets.left - insets.right),
                        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                        Math.max(0, cellH - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
                int left = getPaddingLeft() + (i % columns) * cellW;
                int top = getPaddingTop() + (i / columns) * cellH;
                if (orientation == HORIZONTAL) {
                    left += pageStart;
                } else {
                    top += pageStart;
                }
                layoutDecorated(view, left, top, left + cellW, top + cellH);
            }
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(maxOffset(), offset + delta));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        offset = Math.min(maxOffset(), pageOfPosition(position) * pageLength());
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int delta = pageOfPosition(targetPosition) * pageLength() - offset;
        float sign = Math.signum(delta);
        return orientation == HORIZONTAL ? new PointF(sign, 0) : new PointF(0, sign);
    }
}
