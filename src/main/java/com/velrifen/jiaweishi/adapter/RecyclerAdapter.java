/*
 * Shows strings as text cells in a RecyclerView and keeps one chosen index in choise. The chosen
 * cell is drawn white on blue, the others dark grey on transparent. A tap calls settingChoise with
 * the cell's current position, which redraws, then passes the text and that position plus one to
 * the OnItemClickListener. setDatas copies the list but does not notify.
 */
package com.velrifen.jiaweishi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of choosable labels (months, days). One entry is marked as chosen; a tap marks it
 * and reports it with a 1-based position.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(String data, int position);
    }

    private final Context context;
    private final List<String> datas = new ArrayList<>();
    /**
     * -1 means nothing is chosen. An index past the end of the list also matches no row.
     */
    private int choise = -1;
    private OnItemClickListener listener;

    public RecyclerAdapter(Context context, List<String> list) {
        this.context = context;
        setDatas(list);
    }

    public void setDatas(List<String> list) {
        // Passing the adapter's own list would otherwise be cleared before it could be copied,
        // leaving it empty.
        if (list == datas) {
            return;
        }
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
    }

    /** Marks the entry at the 0-based index; -1 marks none. */
    public void settingChoise(int index) {
        choise = index;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_text_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(datas.get(position));
        boolean chosen = position == choise;
        tv.setTextColor(chosen ? Color.WHITE : Color.parseColor("#333333"));
        tv.setBackgroundColor(chosen ? Color.parseColor("#00a0e9") : Color.TRANSPARENT);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so it stays
                // correct after items move. A tap is ignored while the holder has NO_POSITION.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                settingChoise(pos);
                if (listener != null) {
                    // Reported 1-based: a tap on the third cell (index 2) reports 3, while
                    // settingChoise stays 0-based.
                    listener.onItemClick(datas.get(pos), pos + 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
