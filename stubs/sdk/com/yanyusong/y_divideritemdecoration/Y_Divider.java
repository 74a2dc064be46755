// Stand-in for the Y_DividerItemDecoration library's Y_Divider: the lines drawn beside one item.
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {

    /** One side's line: shown or not, ARGB colour, width and end paddings in dp. */
    public static class SideLine {
        public final boolean isHave;
        public final int color;
        public final float widthDp;
        public final float startPaddingDp;
        public final float endPaddingDp;

        public SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.isHave = isHave;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }

    final SideLine leftSideLine;
    final SideLine rightSideLine;
    final SideLine bottomSideLine;

    Y_Divider(SideLine left, SideLine right, SideLine bottom) {
        leftSideLine = left;
        rightSideLine = right;
        bottomSideLine = bottom;
    }

    public SideLine getLeftSideLine() {
        return leftSideLine;
    }

    public SideLine getRightSideLine() {
        return rightSideLine;
    }

    public SideLine getBottomSideLine() {
        return bottomSideLine;
    }
}
