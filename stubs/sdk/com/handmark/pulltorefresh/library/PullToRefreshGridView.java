// Stand-in for the Android-PullToRefresh library's GridView widget.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Returns a plain GridView with no id set, unlike the library, which builds its own
        // internal GridView subclass and gives it a fixed id.
        return new GridView(context, attrs);
    }
}
