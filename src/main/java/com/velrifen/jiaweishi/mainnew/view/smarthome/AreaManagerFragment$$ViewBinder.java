/*
 * Wires AreaManagerFragment to its layout: bind looks up the required grid view, stores it in the
 * gridView field and routes item clicks to onGridViewItemClick, and unbind clears that field
 * again.
 */
package com.velrifen.jiaweishi.mainnew.view.smarthome;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;

public class AreaManagerFragment$$ViewBinder<T extends com.velrifen.jiaweishi.mainnew.view.smarthome.AreaManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field and method that need this view, for the error raised when
    // R.id.gridview is absent.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView' and method 'onGridViewItemClick'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // Only the position and the clicked item view are passed on; parent and id are dropped.
          target.onGridViewItemClick(position, itemView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
  }
}
