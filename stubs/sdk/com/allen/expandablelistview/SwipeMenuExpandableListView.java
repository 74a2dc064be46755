// Stand-in for the swipe-menu ExpandableListView library's list: group and child rows that can be
// swiped left to show the menu the creator builds; a menu button tap calls the listener.
package com.allen.expandablelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.baoyz.swipemenulistview.ContentViewWrapper;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuLayout;

public class SwipeMenuExpandableListView extends ExpandableListView {

    public interface OnMenuItemClickListenerForExpandable {
        /** childPosition is -1 for a group row; returning false closes the menu. */
        boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index);
    }

    private SwipeMenuExpandableCreator menuCreator;
    private OnMenuItemClickListenerForExpandable menuItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private SwipeMenuLayout touchRow;
    private SwipeMenuLayout openRow;
    private int startOffset;
    private boolean swiping;
    private boolean swallow;

    public SwipeMenuExpandableListView(Context context) {
        this(context, null);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuExpandableCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListenerForExpandable listener) {
        menuItemClickListener = listener;
    }

    public void setAdapter(BaseSwipeMenuExpandableListAdapter adapter) {
        super.setAdapter(new MenuAdapter(adapter));
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        if (adapter instanceof BaseSwipeMenuExpandableListAdapter) {
            setAdapter((BaseSwipeMenuExpandableListAdapter) adapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout && y >= child.getTop() && y < child.getBottom()
                    && x >= child.getLeft() && x < child.getRight()) {
                SwipeMenuLayout row = (SwipeMenuLayout) child;
                return row.isSwipable() ? row : null;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            swallow = false;
            touchRow = rowAt(downX, downY);
            startOffset = touchRow == null ? 0 : touchRow.getOffset();
            if (openRow != null) {
                boolean onMenu = touchRow == openRow && downX >= openRow.getWidth() - openRow.getOffset();
                if (!onMenu) {
                    // A touch outside the open menu only closes it.
                    openRow.close();
                    openRow = null;
                    touchRow = null;
                    swallow = true;
                    return true;
                }
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipeIfNeeded(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startSwipeIfNeeded(MotionEvent ev) {
        if (swiping || touchRow == null) {
            return swiping;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (swallow) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swallow = false;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            touchRow = rowAt(downX, downY);
            startOffset = touchRow == null ? 0 : touchRow.getOffset();
            swiping = false;
        }
        if (!swiping && action == MotionEvent.ACTION_MOVE && startSwipeIfNeeded(ev)) {
            // The list gives up its press and scroll handling for this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (swiping && touchRow != null) {
            if (action == MotionEvent.ACTION_MOVE) {
                touchRow.setOffset(startOffset - (int) (ev.getX() - downX));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Open or close is chosen here only by whether more than half the menu width is
                // showing; the real swipe-menu library also opens on a fast fling in the swipe
                // direction.
                if (touchRow.getOffset() > touchRow.getMenuWidth() / 2) {
                    touchRow.open();
                    openRow = touchRow;
                } else {
                    touchRow.close();
                }
                swiping = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private final SwipeMenuLayout.OnMenuButtonClickListener buttonListener = new SwipeMenuLayout.OnMenuButtonClickListener() {
        @Override
        public void onMenuButtonClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
            int[] pos = (int[]) layout.getTag();
            boolean keepOpen = menuItemClickListener != null
                    && menuItemClickListener.onMenuItemClick(pos[0], pos[1], menu, index);
            if (!keepOpen) {
                layout.close();
                if (openRow == layout) {
                    openRow = null;
                }
            }
        }
    };

    /** Wraps each row of the caller's adapter in a SwipeMenuLayout with its menu. */
    private class MenuAdapter extends BaseExpandableListAdapter {
        private final BaseSwipeMenuExpandableListAdapter inner;

        MenuAdapter(BaseSwipeMenuExpandableListAdapter inner) {
            this.inner = inner;
        }

        private SwipeMenuLayout row(View convertView, ContentViewWrapper content, boolean swipable, boolean group,
                                    int groupPosition, int childPosition) {
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout
                    ? (SwipeMenuLayout) convertView : new SwipeMenuLayout(getContext());
            if (layout == openRow) {
                openRow = null;
            }
            layout.setContentView(content.getView());
            SwipeMenu menu = null;
            if (swipable && menuCreator != null) {
                menu = new SwipeMenu(getContext());
                if (group) {
                    menuCreator.createGroup(menu);
                } else {
                    menuCreator.createChild(menu);
                }
            }
            layout.setMenu(menu);
            layout.setTag(new int[]{groupPosition, childPosition, content.isReUsable() ? 1 : 0});
            layout.setOnMenuButtonClickListener(buttonListener);
            return layout;
        }

        private View reusable(View convertView) {
            if (convertView instanceof SwipeMenuLayout && ((int[]) convertView.getTag())[2] == 1) {
                return ((SwipeMenuLayout) convertView).getContentView();
            }
            return null;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ContentViewWrapper content = inner.getGroupViewAndReUsable(groupPosition, isExpanded,
                    reusable(convertView), parent);
            return row(convertView, content, inner.isGroupSwipable(groupPosition), true, groupPosition, -1);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ContentViewWrapper content = inner.getChildViewAndReUsable(groupPosition, childPosition, isLastChild,
                    reusable(convertView), parent);
            return row(convertView, content, inner.isChildSwipable(groupPosition, childPosition), false,
                    groupPosition, childPosition);
        }

        @Override
        public int getGroupCount() {
            return inner.getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return inner.getChildrenCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return inner.getGroup(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return inner.getChild(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return inner.getGroupId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return inner.getChildId(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return inner.isChildSelectable(groupPosition, childPosition);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            inner.onGroupExpanded(groupPosition);
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            inner.onGroupCollapsed(groupPosition);
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
