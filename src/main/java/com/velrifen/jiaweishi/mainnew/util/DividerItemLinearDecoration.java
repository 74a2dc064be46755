/*
 * Draws a bottom divider under every item of the scene-mode list except the last, reading the item
 * count from the adapter passed in at construction.
 */
package com.velrifen.jiaweishi.mainnew.util;

import android.content.Context;

import com.velrifen.jiaweishi.mainnew.adapter.RecycleViewSceneModeAdapter;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemLinearDecoration extends Y_DividerItemDecoration {

    private RecycleViewSceneModeAdapter adapter;

    public DividerItemLinearDecoration(Context context, RecycleViewSceneModeAdapter adp) {

        super(context);
        adapter = adp;

    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // The count is read again on each call, so the divider follows list changes. With a count
        // of 3, positions 0 and 1 get a line and position 2 gets none.
        if(itemPosition<adapter.getItemCount()-1){
            return new Y_DividerBuilder()
                    .setBottomSideLine(true,0x666666, 10,0,0)
                    .create();
        }else{
            return new Y_DividerBuilder()
                    .setBottomSideLine(false,0x666666, 0,0,0)
                    .create();
        }

    }
}
