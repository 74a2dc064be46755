/*
 * Gives each item of a two-column grid its divider. Even positions get a line on their right edge
 * and odd positions a line on their left. Every item also gets a bottom line, except positions 4
 * and 5, which make up the third row.
 */
package com.velrifen.jiaweishi.mainnew.util;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemDecoration extends Y_DividerItemDecoration {

    public DividerItemDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        // The remainder picks the column. For example, position 3 gives 1, so it gets a left line
        // plus a bottom line, while position 4 gives 0 and hits the special case that turns its
        // bottom line off.
        switch (itemPosition % 2) {
            case 0:
                if(itemPosition == 4){
                    divider = new Y_DividerBuilder()
                            .setRightSideLine(true, 0x666666, 5, 0, 0)
                            .setBottomSideLine(false, 0x666666, 10, 0, 0)
                            .create();
                }else{
                    divider = new Y_DividerBuilder()
                            .setRightSideLine(true, 0x666666, 5, 0, 0)
                            .setBottomSideLine(true, 0x666666, 10, 0, 0)
                            .create();
                }
                break;
            case 1:
                // Matches only position 5, the odd-column partner of position 4, so both cells of
                // that row drop their bottom line.
                if(itemPosition == 5){
                    divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0x666666, 5, 0, 0)
                            .setBottomSideLine(false, 0x666666, 10, 0, 0)
                            .create();
                }else{
                    divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0x666666, 5, 0, 0)
                            .setBottomSideLine(true, 0x666666, 10, 0, 0)
                            .create();
                }
                break;
        }
        // A negative position gives a negative remainder, matches neither case, and returns null.
        return divider;
    }
}
