// Stand-in for the Android-PullToRefresh library's base widget: wraps a scrollable view, and a
// pull down at its top or up at its end past a threshold calls the refresh listener; the
// indicator stays until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps the view from createRefreshableView between a header label and a footer label. A mostly
 * vertical drag past the touch slop, at an end that is ready, grows the matching label by half the
 * drag. A release at the threshold or beyond marks the widget refreshing and calls the listener.
 * The label then stays until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has DISABLED and MANUAL_REFRESH_ONLY, which this stub lacks.
     */
    public enum Mode {
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH
    }

    /**
     * The library also offers a single-callback OnRefreshListener through an overload of
     * setOnRefreshListener. This stub accepts only OnRefreshListener2.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final String PULL_START = "下拉刷新";
    private static final String PULL_END = "上拉加载更多";
    private static final String RELEASE = "松开刷新";
    private static final String REFRESHING = "正在加载…";

    private final T refreshableView;
    private final FrameLayout header;
    private final FrameLayout footer;
    private final TextView headerText;
    private final TextView footerText;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    /** 1 while pulling from the start, -1 from the end, 0 otherwise. */
    private int pulling;
    private float downX;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (56 * density);
        refreshableView = createRefreshableView(context, attrs);
        // The inner view takes the XML attributes of its own kind but not the wrapper's id, tag or
        // visibility.
        refreshableView.setId(View.NO_ID);
        refreshableView.setTag(null);
        refreshableView.setVisibility(VISIBLE);
        setPadding(0, 0, 0, 0);
        headerText = indicatorText(context);
        footerText = indicatorText(context);
        header = new FrameLayout(context);
        header.addView(headerText);
        footer = new FrameLayout(context);
        footer.addView(footerText);
        addIndicators(refreshableView, header, footer);
    }

    private static TextView indicatorText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        text.setVisibility(GONE);
        text.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return text;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Places the indicators: by default above and below the refreshable view. */
    protected void addIndicators(T view, View headerView, View footerView) {
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the start indicator as refreshing, without calling the listener. */
    public void setRefreshing() {
        refreshing = true;
        showIndicator(headerText, threshold, REFRESHING);
    }

    public void onRefreshComplete() {
        refreshing = false;
        pulling = 0;
        hideIndicator(headerText);
        hideIndicator(footerText);
    }

    private void showIndicator(TextView text, int height, String label) {
        ViewGroup.LayoutParams lp = text.getLayoutParams();
        lp.height = height;
        text.setLayoutParams(lp);
        text.setText(label);
        text.setVisibility(VISIBLE);
    }

    private void hideIndicator(TextView text) {
        text.setVisibility(GONE);
    }

    private boolean startPullIfNeeded(MotionEvent ev) {
        if (pulling != 0 || refreshing) {
            return pulling != 0;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
            pulling = 1;
        } else if (dy < 0 && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
            pulling = -1;
        }
        if (pulling != 0 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return pulling != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPullIfNeeded(ev);
            default:
                return pulling != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startPullIfNeeded(ev)) {
                    int distance = (int) Math.abs(ev.getY() - downY) / 2;
                    String label = distance >= threshold ? RELEASE : (pulling > 0 ? PULL_START : PULL_END);
                    showIndicator(pulling > 0 ? headerText : footerText, distance, label);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != 0) {
                    int distance = (int) Math.abs(ev.getY() - downY) / 2;
                    boolean fromStart = pulling > 0;
                    if (distance >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        showIndicator(fromStart ? headerText : footerText, threshold, REFRESHING);
                        if (listener != null) {
                            if (fromStart) {
                                listener.onPullDownToRefresh(this);
                            } else {
                                listener.onPullUpToRefresh(this);
                            }
                        }
                    } else {
                        hideIndicator(fromStart ? headerText : footerText);
                    }
                    pulling = 0;
                }
                return true;
            default:
                return true;
        }
    }
}
