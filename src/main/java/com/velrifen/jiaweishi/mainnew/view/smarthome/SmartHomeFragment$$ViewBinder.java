/*
 * Binds SmartHomeFragment's tab and option views: both tabs call tabClick, and the info icon and
 * the edit text call onOptionClick, each through ButterKnife's DebouncingOnClickListener, which
 * suppresses rapid repeat clicks.
 */
package com.velrifen.jiaweishi.mainnew.view.smarthome;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velrifen.jiaweishi.R;

public class SmartHomeFragment$$ViewBinder<T extends SmartHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTab0, "field 'tvTab0' and method 'tabClick'");
    target.tvTab0 = finder.castView(view, R.id.tvTab0, "field 'tvTab0'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.tabClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.ivInfo, "field 'ivInfo' and method 'onOptionClick'");
    target.ivInfo = finder.castView(view, R.id.ivInfo, "field 'ivInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onOptionClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onOptionClick'");
    target.tvEdit = finder.castView(view, R.id.tvEdit, "field 'tvEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onOptionClick(clicked);
        }
      });
    // tvTab1 is looked up only to attach its click handler; the fragment keeps no field for it.
    view = finder.findRequiredView(source, R.id.tvTab1, "method 'tabClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.tabClick(clicked);
        }
      });
  }

  /**
   * Clears only the three stored fields, since tvTab1 was never assigned to one.
   */
  @Override public void unbind(T target) {
    target.tvTab0 = null;
    target.ivInfo = null;
    target.tvEdit = null;
  }
}
