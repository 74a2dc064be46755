// Stand-in for the daimajia SwipeLayout: a FrameLayout whose last child (the surface) slides left
// to reveal its first child (the bottom view, kept at the right edge).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Unlike the library's SwipeLayout, only one bottom view, revealed by dragging left, is supported,
 * and there are no swipe listeners.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        /** The bottom view stays put under the surface. */
        LayDown,
        /** The bottom view is pulled in from the right together with the surface. */
        PullOut
    }

    private ShowMode showMode = ShowMode.PullOut;
    private boolean clickToClose;
    private int offset;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int startOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        applyOffset();
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setClickToClose(boolean close) {
        clickToClose = close;
    }

    public boolean isClickToClose() {
        return clickToClose;
    }

    public View getSurfaceView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int dragRange() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    public boolean isOpen() {
        return offset > 0 && offset == dragRange();
    }

    /**
     * Opening and closing jump straight to the end position, while the library's open() and
     * close() animate there by default.
     */
    public void open() {
        setOffset(dragRange());
    }

    public void close() {
        setOffset(0);
    }

    private void setOffset(int value) {
        offset = Math.max(0, Math.min(dragRange(), value));
        applyOffset();
    }

    private void applyOffset() {
        View surface = getSurfaceView();
        View bottom = getBottomView();
        if (surface == null) {
            return;
        }
        surface.setTranslationX(-offset);
        bottom.setTranslationX(showMode == ShowMode.PullOut ? bottom.getWidth() - offset : 0);
        // A closed bottom view takes no touches through a non-clickable surface.
        bottom.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            int width = bottomView.getMeasuredWidth();
            int r = right - left - getPaddingRight();
            bottomView.layout(r - width, bottomView.getTop(), r, bottomView.getBottom());
            offset = Math.min(offset, width);
            applyOffset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev);
            default:
                break;
        }
        return dragging;
    }

    private boolean startDragIfNeeded(MotionEvent ev) {
        if (!dragging && getSurfaceView() != null) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfNeeded(ev)) {
                    setOffset(startOffset - (int) (ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    settle();
                } else if (clickToClose && offset > 0) {
                    close();
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private void settle() {
        dragging = false;
        if (offset > dragRange() / 2) {
            open();
        } else {
            close();
        }
    }
}
