/*
 * Lays out a row's main view at full width with the menu view just beyond its right edge. The menu
 * is revealed by scrolling the row's content left, clamped between 0 and the menu width. Finger
 * drags set the scroll directly through dragTo, while open, close and settle animate it with a
 * Scroller that computeScroll steps each frame. The nested listener, added to a RecyclerView,
 * picks the row to drag from each gesture, tracks the row left open and closes it on the next
 * touch elsewhere.
 */
package com.velrifen.jiaweishi.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row with a hidden menu: the first child fills the row, the second (the menu) sits to its
 * right and is revealed by swiping left. Touches are driven by {@link OnSwipeItemTouchListener}
 * attached to the RecyclerView.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Holds the animated horizontal scroll; computeScroll copies its current x into the view's
     * scroll.
     */
    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    private View getMainView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public int getMenuWidth() {
        View menu = getMenuView();
        // A missing or GONE menu gives width 0, so the row can never scroll open and the listener
        // never starts a drag on it.
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View main = getMainView();
        View menu = getMenuView();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (main != null) {
            // The main view is forced to the row's exact width, so it covers the whole visible row
            // when closed.
            measureChild(main, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = main.getMeasuredHeight();
        }
        if (menu != null) {
            // The menu may be at most the row's width. Its height is forced to the main view's
            // height when that is known, so the menu matches the row.
            measureChild(menu, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, height > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
            height = Math.max(height, menu.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getMainView();
        View menu = getMenuView();
        int width = r - l;
        if (main != null) {
            main.layout(0, 0, width, main.getMeasuredHeight());
        }
        if (menu != null) {
            // The menu starts at the right edge and stays hidden until scrollX grows. With width
            // 1080 and a 300-wide menu it spans 1080 to 1380, and a scroll of 300 shows it fully.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), b - t);
        }
        // If the menu became narrower, the scroll is pulled back so no empty strip shows past the
        // menu.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    void dragTo(int x) {
        scroller.abortAnimation();
        // The clamp keeps drags within the menu. With a 300-wide menu, x of -40 becomes 0 and x of
        // 350 becomes 300. Any running animation is aborted so the finger takes over.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    private void smoothTo(int x) {
        // This starts a 200 ms animation from the current scroll. invalidate leads to
        // computeScroll, which applies each step.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    public void open() {
        smoothTo(getMenuWidth());
    }

    public void close() {
        smoothTo(0);
    }

    /** Opens when more than half the menu is shown, else closes. */
    void settle() {
        // With a 300-wide menu, scrollX 160 gives 320 > 300 and opens; scrollX 150 gives exactly
        // 300 and closes.
        if (getScrollX() * 2 > getMenuWidth()) {
            open();
        } else {
            close();
        }
    }

    public boolean isOpen() {
        // While animating, the target counts rather than the current position, so a row that is
        // closing already reports closed.
        int target = scroller.isFinished() ? getScrollX() : scroller.getFinalX();
        return target > 0;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Requests another frame until the scroller finishes.
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scroller.abortAnimation();
        // A detached row is reset to closed, so when it is attached again it does not show a stale
        // open menu.
        scrollTo(0, 0);
    }

    /**
     * Swipe handling for RecyclerView rows that are SwipeItemLayouts. At most one row is open; a
     * touch anywhere but on the open row's menu closes it and is consumed.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Minimum horizontal travel before a gesture counts as a swipe.
         */
        private final int touchSlop;
        /**
         * captured is the row under the finger at touch down; opened is the row left open after
         * the last gesture.
         */
        private SwipeItemLayout captured;
        private SwipeItemLayout opened;
        private float downX;
        private float downY;
        /**
         * The captured row's scroll at touch down, so a drag continues from where the row already
         * was.
         */
        private int startScroll;
        private boolean dragging;
        /**
         * Set when a touch down only closed the open row; the rest of that gesture is consumed and
         * ignored until the next touch down.
         */
        private boolean blocked;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    blocked = false;
                    View child = rv.findChildViewUnder(downX, downY);
                    captured = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (opened != null && opened.isOpen()) {
                        // The touch counts as on the menu only if it hits the open row within its
                        // rightmost strip one menu-width wide, where the menu is showing.
                        boolean onMenu = captured == opened
                                && downX >= opened.getRight() - opened.getMenuWidth();
                        if (!onMenu) {
                            opened.close();
                            opened = null;
                            blocked = true;
                            // Returning true intercepts the gesture. Its later events reach
                            // onTouchEvent, which ignores them because blocked is set, so the
                            // touch neither scrolls nor clicks.
                            return true;
                        }
                    }
                    startScroll = captured == null ? 0 : captured.getScrollX();
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (blocked) {
                        return true;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // A drag starts only on a row with a menu, once horizontal travel exceeds the
                    // slop and outweighs vertical travel, leaving vertical gestures to the list.
                    if (captured != null && !dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                            && captured.getMenuWidth() > 0) {
                        dragging = true;
                        // This stops the RecyclerView's parent from taking the gesture once the
                        // row is being swiped.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Intercepting from the start of a drag sends the following moves to
                    // onTouchEvent instead of to the list or the row's children.
                    return dragging;
                }
                default:
                    // Up, cancel and other events stay intercepted only when the gesture was
                    // blocked or had turned into a drag.
                    return blocked || dragging;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (blocked) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (captured != null) {
                        // Moving the finger left raises the scroll: with startScroll 0 and a move
                        // of -120, the row is dragged to 120.
                        captured.dragTo(startScroll - (int) (e.getX() - downX));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (captured != null) {
                        captured.settle();
                        // After settling, the row is remembered as open only if it is heading
                        // open, so the next touch elsewhere closes it.
                        opened = captured.isOpen() ? captured : null;
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
