// Stand-in for the Y_DividerItemDecoration library's decoration: each item gets the gaps its
// Y_Divider asks for (left, right, bottom), filled with the line colour.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    /** The lines of the item at this adapter position; null for none. */
    public abstract Y_Divider getDivider(int itemPosition);

    private int px(Y_Divider.SideLine line, float dp) {
        return line == null || !line.isHave ? 0 : (int) (dp * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        Y_Divider divider = position == RecyclerView.NO_POSITION ? null : getDivider(position);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The top offset is always 0 in this stub, and no top line is drawn in onDraw, unlike the
        // library, whose dividers can also set a top side line that gets its own gap and fill.
        outRect.set(px(divider.leftSideLine, divider.leftSideLine == null ? 0 : divider.leftSideLine.widthDp), 0,
                px(divider.rightSideLine, divider.rightSideLine == null ? 0 : divider.rightSideLine.widthDp),
                px(divider.bottomSideLine, divider.bottomSideLine == null ? 0 : divider.bottomSideLine.widthDp));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            Y_Divider divider = position == RecyclerView.NO_POSITION ? null : getDivider(position);
            if (divider == null) {
                continue;
            }
            int l = child.getLeft();
            int t = child.getTop();
            int r = child.getRight();
            int b = child.getBottom();
            Y_Divider.SideLine line = divider.leftSideLine;
            if (line != null && line.isHave) {
                draw(c, line, l - px(line, line.widthDp), t + px(line, line.startPaddingDp), l,
                        b - px(line, line.endPaddingDp));
            }
            line = divider.rightSideLine;
            if (line != null && line.isHave) {
                draw(c, line, r, t + px(line, line.startPaddingDp), r + px(line, line.widthDp),
                        b - px(line, line.endPaddingDp));
            }
            line = divider.bottomSideLine;
            if (line != null && line.isHave) {
                draw(c, line, l + px(line, line.startPaddingDp), b, r - px(line, line.endPaddingDp),
                        b + px(line, line.widthDp));
            }
        }
    }

    private void draw(Canvas c, Y_Divider.SideLine line, int l, int t, int r, int b) {
        paint.setColor(line.color);
        c.drawRect(l, t, r, b, paint);
    }
}
