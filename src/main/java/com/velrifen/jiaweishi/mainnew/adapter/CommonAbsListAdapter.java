/*
 * Generic BaseAdapter for ListView or GridView that keeps its own list of items and delegates all
 * row binding to one ILayoutItem. Every row is inflated from the same layout. Most data methods
 * change the list and call notifyDataSetChanged, while the NoNotify ones leave the refresh to the
 * caller.
 */
package com.velrifen.jiaweishi.mainnew.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 *  功能：ListView或者GridView 通用适配器
 */
public class CommonAbsListAdapter<T> extends BaseAdapter {
    private LayoutInflater mInflate;
    private List<T> data;
    private ILayoutItem mILayoutItem;
    @LayoutRes
    private int mItemLayoutResId;

    /**
     * mILayoutItem和mItemLayoutResId是一起的:
     * 意思是，每一个适配器中，可能有多个item，这些item只能通过一个ILayoutItem由外面
     * 传进来，所有item的布局均是mItemLayoutResId.
     */
    public CommonAbsListAdapter(Context context, ILayoutItem<T> layoutItem, @LayoutRes int itemLayoutResId) {
        this.mInflate = LayoutInflater.from(context);
        this.data = new ArrayList<>();
        this.mItemLayoutResId = itemLayoutResId;
        this.mILayoutItem = layoutItem;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        // Recycled rows are reused as they are, so layoutItem must set every view state, not only
        // the ones that changed.
        if (convertView == null) {
            convertView = mInflate.inflate(mItemLayoutResId, viewGroup, false);
        }
        mILayoutItem.layoutItem(i, convertView, getItem(i));
        return convertView;
    }

    /***-------------------数据操作方法--------------------*/
    public interface ILayoutItem<T> {
        void layoutItem(int position, View itemView, T item);
    }

    public void addData(List<T> data) {
        if (data == null)
            return;
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addOneData(T data) {
        if (data == null)
            return;
        this.data.add(data);
        notifyDataSetChanged();
    }

    /**
     * The list grows without a refresh, so notifyDataSetChanged must follow before the view is
     * next laid out.
     */
    public void addDataNoNotify(List<T> data) {
        if (data == null)
            return;
        this.data.addAll(data);
    }

    /**
     * Here and in setData the argument must not be null, because addAll would throw after the old
     * items were already cleared.
     */
    public void setDataNoNotify(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    public void setData(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(int pos, T item) {
        this.data.set(pos, item);
        notifyDataSetChanged();
    }

    public void resetData() {
        this.data.clear();
        notifyDataSetChanged();
    }

    public void removeData(int pos) {
        this.data.remove(pos);
        notifyDataSetChanged();
    }

    public void removeData(T data) {
        this.data.remove(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it are not announced to the view.
     */
    public List<T> getData() {
        return this.data;
    }

    /**
     * Rebinds a single row in place when it is on screen. With first visible 5, last 9 and
     * position 7, the child at index 2 is rebound; positions off screen are left for normal
     * scrolling.
     */
    public void notifyDataSetChanged(ListView lv, int position) {
        int first = lv.getFirstVisiblePosition();
        int last = lv.getLastVisiblePosition();
        if ((position >= first) && (position <= last)) {
            View view = lv.getChildAt(position - first);
            getView(position, view, lv);
        }
    }
}
