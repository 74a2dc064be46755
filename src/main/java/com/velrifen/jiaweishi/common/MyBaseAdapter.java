/*
 * Generic list adapter with a single row layout. Each new row gets a MyViewHolder, and the holder,
 * item and position go to the subclass's convert for binding. A recycled row reuses the holder
 * stored in its tag.
 */
package com.velrifen.jiaweishi.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter with one row layout; subclasses bind a row in convert().
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;
    protected int layoutId;

    public MyBaseAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem still needs a real list.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            holder = new MyViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        } else {
            // The tag was set by the MyViewHolder constructor. A recycled row must therefore come
            // from this adapter, or the cast fails.
            holder = (MyViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(MyViewHolder holder, T item, int position);
}
