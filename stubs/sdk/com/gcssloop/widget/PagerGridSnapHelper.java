// Stand-in for the pager-layoutmanager library's PagerGridSnapHelper: a scroll or fling of a
// PagerGridLayoutManager list settles on a whole page.
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Settles a PagerGridLayoutManager list on a whole page. A fling with positive velocity goes one
 * page past the page at the current offset, and any other fling stays on that page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
            int page = lm.pageOfPosition(lm.getPosition(targetView));
            int delta = page * lm.pageLength() - lm.getOffset();
            out[lm.canScrollHorizontally() ? 0 : 1] = delta;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        if (lm.pageLength() <= 0 || lm.getItemCount() == 0) {
            return null;
        }
        int page = Math.round(lm.getOffset() / (float) lm.pageLength());
        return lm.findViewByPosition(lm.firstPositionOfPage(page));
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        if (lm.pageLength() <= 0 || lm.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        int page = lm.getOffset() / lm.pageLength();
        if (velocity > 0) {
            page++;
        }
        page = Math.max(0, Math.min(lm.pageCount() - 1, page));
        return lm.firstPositionOfPage(page);
    }
}
