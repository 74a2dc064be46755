// Stand-in for the swipe-menu ExpandableListView library's menu creator: fills the swipe menu of
// a group row or of a child row.
package com.allen.expandablelistview;

import com.baoyz.swipemenulistview.SwipeMenu;

public interface SwipeMenuExpandableCreator {
    void createGroup(SwipeMenu menu);

    void createChild(SwipeMenu menu);
}
