// Stand-in for the SwipeMenuListView library's ContentViewWrapper: a row's content view and
// whether it may be handed back as convertView for reuse.
package com.baoyz.swipemenulistview;

import android.view.View;

public class ContentViewWrapper {
    private final View view;
    private final boolean reUsable;

    public ContentViewWrapper(View view, boolean reUsable) {
        this.view = view;
        this.reUsable = reUsable;
    }

    public View getView() {
        return view;
    }

    public boolean isReUsable() {
        return reUsable;
    }
}
