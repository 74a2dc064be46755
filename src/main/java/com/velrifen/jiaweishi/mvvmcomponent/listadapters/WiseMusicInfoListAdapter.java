/*
 * Adapts a list of MusicInfoModel entries to an AdapterView such as a ListView. getView inflates
 * the caller-supplied layout only when no view is recycled. It caches the child views in an
 * ItemViewHolder stored as the view's tag and fills in name and artist. It paints the row blue
 * when the row equals the selected entry. setSelectedMusicInfo stores a new selection and redraws
 * all rows.
 */
package com.velrifen.jiaweishi.mvvmcomponent.listadapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.wiselibrary.MusicInfoModel;

import java.util.List;

/**
 * 西斯特歌曲信息列表 适配器
 */

public class WiseMusicInfoListAdapter extends BaseAdapter {

    private static final String TAG = "ListAdapter";

    private Context context;
    /**
     * Held as passed in; getCount and getView read it directly, so it must not be null.
     */
    private List<MusicInfoModel> listData;
    private MusicInfoModel selectedMusicInfo;//选中的音乐信息
    /**
     * Row layout chosen by the caller. It must contain views with ids iv_album, tv_album and
     * tv_author, since getView looks them up there.
     */
    private int layoutId;

    /**
     * 缓存列表项中的子控件，复用 convertView 时不必重复查找
     */
    private class ItemViewHolder {
        private ImageView iv_album;
        private TextView tv_album;
        private TextView tv_author;
    }

    public WiseMusicInfoListAdapter(Context context, List<MusicInfoModel> listData, int layoutId) {
        this.context = context;
        this.listData = listData;
        this.layoutId = layoutId;
    }

    /**
     * 设置选中的MusicInfo
     */
    public void setSelectedMusicInfo(MusicInfoModel musicInfoModel) {
        // A null argument is ignored, so once a song is selected the highlight can be moved to
        // another song but not cleared.
        if (musicInfoModel == null) {
            return;
        }
        selectedMusicInfo = musicInfoModel;
        Log.e(TAG, "刷新:" + selectedMusicInfo.toString());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;

        //从传进来的listData获得第position位置的数据
        MusicInfoModel musicInfoModel = listData.get(position);

        if (convertView == null) {
            //初始化内部存储ViewHolder
            viewHolder = new ItemViewHolder();
            //将layout的item的样式通过LayoutInflater.from()实例化为View
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            //得到ViewHolder中的每个子view的ID
            viewHolder.iv_album = convertView.findViewById(R.id.iv_album);
            viewHolder.tv_album = convertView.findViewById(R.id.tv_album);
            viewHolder.tv_author = convertView.findViewById(R.id.tv_author);
            //将已经含有三个ID的ViewHolder存储在convertView中
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }


        //设置子布局的内容
        viewHolder.tv_album.setText(musicInfoModel.getName());
        viewHolder.tv_author.setText(musicInfoModel.getArtist());

        //当列表中的子布局是选中的item时，标蓝显示
        if (selectedMusicInfo != null && selectedMusicInfo.equals(getItem(position))) {
            viewHolder.tv_album.setTextColor(Color.BLUE);
            viewHolder.tv_author.setTextColor(Color.BLUE);
        } else {
            viewHolder.tv_album.setTextColor(context.getResources().getColor(R.color.gray_et_text));
            viewHolder.tv_author.setTextColor(context.getResources().getColor(R.color.gray_et_text));
        }

        //返回布局
        return convertView;
    }
}
