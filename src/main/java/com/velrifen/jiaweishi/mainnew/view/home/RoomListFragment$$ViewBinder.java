/*
 * Finds the room list fragment's recycler view and its two gateway banners in the inflated layout,
 * casts them into the fragment's fields, and wires the update text's click to gatewayUpdate. bind
 * must run before the fragment reads any of these fields; unbind nulls the three fields but leaves
 * the click listener on the view.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velrifen.jiaweishi.R;

public class RoomListFragment$$ViewBinder<T extends RoomListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks the ID,
    // so each ID must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_gateway_tip, "field 'gatewayTip'");
    target.gatewayTip = finder.castView(view, R.id.ll_gateway_tip, "field 'gatewayTip'");
    view = finder.findRequiredView(source, R.id.ll_gateway_update, "field 'gateUpdate'");
    target.gateUpdate = finder.castView(view, R.id.ll_gateway_update, "field 'gateUpdate'");
    view = finder.findRequiredView(source, R.id.tv_gateway_update, "method 'gatewayUpdate'");
    // The debouncing listener drops a repeat click that arrives while an earlier one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gatewayUpdate();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.gatewayTip = null;
    target.gateUpdate = null;
  }
}
