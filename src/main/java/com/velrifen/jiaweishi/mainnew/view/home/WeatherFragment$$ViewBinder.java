/*
 * Finds the weather fragment's temperature, address and condition text views in the inflated
 * layout, casts them into its fields, and sends clicks on the scene mode icon to ivToSceneMode.
 * unbind nulls the three text fields but leaves the click listener on the icon.
 */
package com.velrifen.jiaweishi.mainnew.view.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velrifen.jiaweishi.R;

public class WeatherFragment$$ViewBinder<T extends WeatherFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_temp, "field 'tvTemp'");
    target.tvTemp = finder.castView(view, R.id.tv_temp, "field 'tvTemp'");
    view = finder.findRequiredView(source, R.id.tvAddr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tvAddr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.tvCloud, "field 'tvCloud'");
    target.tvCloud = finder.castView(view, R.id.tvCloud, "field 'tvCloud'");
    // The icon has no field; it is looked up only to attach the debouncing click listener.
    view = finder.findRequiredView(source, R.id.ivToSceneMode, "method 'ivToSceneMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivToSceneMode();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTemp = null;
    target.tvAddr = null;
    target.tvCloud = null;
  }
}
