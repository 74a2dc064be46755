/*
 * Wires the device list activity to its layout. bind looks up lv_camera, stores it in the target's
 * lvCamera field and forwards each row click to the activity's onItemClick. unbind only clears
 * that field.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;

public class LechangeDeviceListActivity$$ViewBinder<T extends com.velrifen.jiaweishi.activity.cameralechange.LechangeDeviceListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_camera, "field 'lvCamera' and method 'onItemClick'");
        target.lvCamera = (ListView) finder.castView(view, R.id.lv_camera, "field 'lvCamera'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent,
                            View itemView,
                            int position,
                            long id
                    ) {
                        // Only the row position reaches the activity; the parent, the row view and
                        // the row id are dropped.
                        target.onItemClick(position);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.lvCamera = null;
    }
}
