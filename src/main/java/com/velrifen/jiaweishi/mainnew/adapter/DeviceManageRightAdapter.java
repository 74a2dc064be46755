/*
 * Swipe-row list adapter for device management. Each row shows a device's icon, name, room and
 * versions. Its swipe menu offers delete and rebind for dismissed devices, or unbind for the rest,
 * and reports the row position to a DeviceManageListener. The swipe library inflates a row through
 * generateView and binds it through fillValues. Type 1 enables rebinding and the current-room
 * marker, which is compared against roomName.
 */
package com.velrifen.jiaweishi.mainnew.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.DeviceManageChild;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeviceManageRightAdapter extends BaseSwipeAdapter {
	private List<DeviceManageChild> list = new ArrayList<>();
	@LayoutRes
	private int layoutId;
	private LayoutInflater layoutInflater;
	private boolean isShowComment;
	private int type;
	private DeviceManageListener listener;
	private String roomName;
	/**
	 * showComment sets whether the software and hardware version rows are visible. The listener
	 * may be null, in which case menu taps do nothing.
	 */
	public DeviceManageRightAdapter(Context context,int type,String roomname,@LayoutRes int layoutId, boolean showComment,DeviceManageListener listener) {
		this.layoutId= layoutId;
		this.isShowComment = showComment;
		this.listener =listener;
		layoutInflater = LayoutInflater.from(context);
		this.type=type;
		this.roomName=roomname;
	}

	public void setShowComment(boolean isShowComment){
		// Open swipe menus are closed before the rebind, so no menu stays open over a changed row.
		closeAllItems();
		this.isShowComment =isShowComment;
		notifyDataSetChanged();
	}

	public void setList(List<DeviceManageChild> list) {
		closeAllItems();
		this.list.clear();
		// The rows are copied into the adapter's own list, so later changes to the argument list
		// are not shown.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void closeAll(){
		closeAllItems();
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		// The row is inflated without a parent, so layout_ attributes on the layout's root are not
		// applied.
		return layoutInflater.inflate(layoutId,null);
	}

	@Override
	public void fillValues(final int position, View convertView) {
		final SwipeLayout s = (SwipeLayout) convertView.findViewById(R.id.swipelayout);
		// PullOut slides the menu in beside the row, and tapping the open row closes it.
		s.setShowMode(SwipeLayout.ShowMode.PullOut);
		s.setClickToClose(true);
		TextView tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);
		TextView tvUnBind = (TextView) convertView.findViewById(R.id.tvUnBind);
		TextView tvReBind = (TextView) convertView.findViewById(R.id.tvReBind);
		ImageView ivCurrentHome = (ImageView) convertView.findViewById(R.id.iv_is_current_home);
		DeviceManageChild child = list.get(position);
		// Dismissed devices get Delete, plus ReBind in type 1, and the current-home marker is
		// hidden.
		if(child.getDevice().getDismiss()){
			tvDelete.setVisibility(View.VISIBLE);
			tvUnBind.setVisibility(View.GONE);
			ivCurrentHome.setVisibility(View.GONE);
			//管理家居里才有重新绑定
			if(type == 1) {
				tvReBind.setVisibility(View.VISIBLE);
			} else {
				tvReBind.setVisibility(View.GONE);
			}
		}else{
			tvDelete.setVisibility(View.GONE);
			tvUnBind.setVisibility(View.VISIBLE);
			tvReBind.setVisibility(View.GONE);
			//管理家居里才有是否是当前家居的标识
			if(type == 1 && child.getDevice().getRoomname().equals(roomName)){
				ivCurrentHome.setVisibility(View.VISIBLE);
			}else{
				ivCurrentHome.setVisibility(View.GONE);
			}
		}
		// The listeners capture the position given to this bind. Because fillValues runs again
		// whenever a row is reused, they report the row currently shown.
		tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onDeviceDelete(position);
				}
			}
		});
		tvReBind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onDeviceRebind(position);
				}
			}
		});
		tvUnBind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onDeviceUnbind(position);
				}
			}
		});
		ImageView ivIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
		TextView tvRoom = (TextView) convertView.findViewById(R.id.tvRoom);
		TextView tvSoftWareVersion = (TextView) convertView.findViewById(R.id.tvSoftWareVersion);
		TextView tvHardWareVersion = (TextView) convertView.findViewById(R.id.tvHardWareVersion);
		LinearLayout llSoftWareVersion = (LinearLayout) convertView.findViewById(R.id.llSoftWareVersion);
		LinearLayout llHardWareVersion = (LinearLayout) convertView.findViewById(R.id.llHardWareVersion);
		ivIcon.setImageResource(child.getResId());
		tvTitle.setText(child.getDevice().getName());
		// Dismissed devices show blank room and version text.
		if(child.getDevice().getDismiss()){
			tvRoom.setText("");
			tvSoftWareVersion.setText("");
			tvHardWareVersion.setText("");
		}else{
			tvRoom.setText(Constant.getRoomByRoomId(child.getDevice().getRoomId()));
			tvSoftWareVersion.setText(child.getDevice().getSoftwareVer());
			tvHardWareVersion.setText(child.getDevice().getHardwareVer());
		}
		// Only the whole version rows are hidden; their text is still set above.
		if(isShowComment){
			llSoftWareVersion.setVisibility(View.VISIBLE);
			llHardWareVersion.setVisibility(View.VISIBLE);
		}else{
			llSoftWareVersion.setVisibility(View.GONE);
			llHardWareVersion.setVisibility(View.GONE);
		}
	}

	@Override
	public int getCount() {
		if(list==null){
			return 0;
		}
		return list.size();
	}

	@Override
	public DeviceManageChild getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipelayout;
	}

	public interface DeviceManageListener{
		void onDeviceDelete(int position);
		void onDeviceRebind(int position);
		void onDeviceUnbind(int position);
	}
}
