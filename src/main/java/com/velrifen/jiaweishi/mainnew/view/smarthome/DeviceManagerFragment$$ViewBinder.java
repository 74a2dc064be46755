/*
 * Binds the fragment's two list views from its layout to its fields and sends item clicks on the
 * left list to the fragment's OnListViewItemClick with the tapped position. unbind clears both
 * fields so the fragment keeps no view references afterwards.
 */
package com.velrifen.jiaweishi.mainnew.view.smarthome;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;

public class DeviceManagerFragment$$ViewBinder<T extends DeviceManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's required lookup throws if the layout lacks this id, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView' and method 'OnListViewItemClick'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.OnListViewItemClick(position);
        }
      });
    view = finder.findRequiredView(source, R.id.listViewRight, "field 'listViewRight'");
    target.listViewRight = finder.castView(view, R.id.listViewRight, "field 'listViewRight'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.listViewRight = null;
  }
}
