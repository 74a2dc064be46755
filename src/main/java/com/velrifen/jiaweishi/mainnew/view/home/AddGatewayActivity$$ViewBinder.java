/*
 * Connects AddGatewayActivity's list field to the listView view and forwards row taps to its
 * onItemClick, passing only the row position. bind must run before the activity touches listView,
 * and unbind clears the field.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;

public class AddGatewayActivity$$ViewBinder<T extends com.velrifen.jiaweishi.mainnew.view.home.AddGatewayActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The parent, row view and id are dropped, and the activity looks the row up in
                // its adapter by position.
                target.onItemClick(position);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
    }

}
