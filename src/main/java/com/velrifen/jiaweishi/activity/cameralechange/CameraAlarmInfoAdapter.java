/*
 * Pages a fixed list of ready-made PhotoViews and uses each view itself as its page key:
 * instantiateItem attaches the stored view, destroyItem detaches it, and isViewFromObject matches
 * by identity. The views stay in the list, so a page still shows its image when swiped back.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * 告警信息适配器
 */
public class CameraAlarmInfoAdapter extends PagerAdapter {
    private List<PhotoView> list;

    public CameraAlarmInfoAdapter(List<PhotoView> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
