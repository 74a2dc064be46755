/*
 * RecyclerView adapter for a row of bottom-bar items, each shown as one TextView. Its title, top
 * icon and background come from a BottomLayoutItemBean. Icon and background are stored as drawable
 * names and resolved to resource ids when bound. A tap reports the item's position to an optional
 * OnRecyleViewItemClick.
 */
package com.velrifen.jiaweishi.mainnew.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.mainnew.model.BottomLayoutItemBean;

import java.util.List;

public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.MyViewHolder> {

	private int layout_item_id;
	private List<BottomLayoutItemBean> list;

	public RecycleViewAdapter(List<BottomLayoutItemBean> list, @LayoutRes int layout_item_id) {
		// The list is kept by reference, so the caller's later edits show after the matching
		// notify call.
		this.list = list;
		this.layout_item_id = layout_item_id;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View viewItem = LayoutInflater.from(parent.getContext()).inflate(layout_item_id, parent, false);
		return new MyViewHolder(viewItem);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		BottomLayoutItemBean bean = list.get(position);
		holder.tvItem.setText(bean.getTitle());
		// Only the top drawable slot is set, and 0 on the other sides clears them.
		holder.tvItem.setCompoundDrawablesWithIntrinsicBounds(0, getDrawableResId(holder.tvItem.getContext(), bean.getIconId()), 0, 0);
		holder.tvItem.setBackgroundResource(getDrawableResId(holder.tvItem.getContext(), bean.getBgId()));
	}

	/**
	 * 加载资源图片id
	 */
	private int getDrawableResId(Context context, String name) {
		// getIdentifier returns 0 for an unknown name, which leaves no icon and, when used as a
		// background, removes it.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}


	@Override
	public int getItemCount() {
		return list.size();
	}

	public BottomLayoutItemBean getItem(int i) {
		return list.get(i);
	}

	public List<BottomLayoutItemBean> getDataResources() {
		return list;
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		private View viewItem;
		private TextView tvItem;

		public MyViewHolder(View itemView) {
			super(itemView);
			this.tvItem = (TextView) itemView.findViewById(R.id.tvItem);
			this.viewItem = itemView;
			// The click reads the listener and getLayoutPosition at tap time, so a listener set
			// after binding still works and the position follows item moves.
			this.viewItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mOnRecyleViewItemClick != null) {
						mOnRecyleViewItemClick.onItemClick(getLayoutPosition());
					}
				}
			});
		}
	}

	/*********************事件监听**************************/
	public interface OnRecyleViewItemClick {
		void onItemClick(int position);
	}

	private OnRecyleViewItemClick mOnRecyleViewItemClick;

	public void setOnRecyleViewItemClick(OnRecyleViewItemClick mOnRecyleViewItemClick) {
		this.mOnRecyleViewItemClick = mOnRecyleViewItemClick;
	}
}
