/*
 * List adapter over ModeDevice rows of a given layout. Its constructor passes everything to
 * MyBaseAdapter, and convert leaves each row as inflated.
 */
package com.velrifen.jiaweishi.mainnew.view.mode.adapter;

import android.content.Context;

import com.velrifen.jiaweishi.common.MyBaseAdapter;
import com.velrifen.jiaweishi.common.MyViewHolder;
import com.velrifen.jiaweishi.model.ModeDevice;

import java.util.List;

public class ModeTimerChildAdapter extends MyBaseAdapter<ModeDevice> {

    /**
     * The list and layout id go to MyBaseAdapter unchanged.
     */
    public ModeTimerChildAdapter(Context context, List<ModeDevice> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Binds nothing, so rows show only what the layout itself contains.
     */
    @Override
    public void convert(MyViewHolder holder, final ModeDevice item, final int position) {

    }

}
