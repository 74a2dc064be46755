/*
 * Connects ConditioningListActivity to its layout: bind finds the required listView in source,
 * stores it in the target's field and routes each item click to target.OnItemClick; unbind clears
 * the field again.
 */
package com.velrifen.jiaweishi.activity.scene.music;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;

public class ConditioningListActivity$$ViewBinder<T extends ConditioningListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView' and method 'OnItemClick'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnItemClick(position);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
