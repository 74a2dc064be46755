/*
 * Looks up the four wheel pickers and the time toggle in SetTimeActivity's layout and assigns them
 * to its fields. unbind then clears all five.
 */
package com.velrifen.jiaweishi.mainnew.view.mode;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.widget.WheelView;

public class SetTimeActivity$$ViewBinder<T extends SetTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind time
    // with the field named in the message, and no field is left null to fail later.
    view = finder.findRequiredView(source, R.id.wvHour1, "field 'wvHour1'");
    target.wvHour1 = (WheelView) finder.castView(view, R.id.wvHour1, "field 'wvHour1'");
    view = finder.findRequiredView(source, R.id.wvMinute1, "field 'wvMinute1'");
    target.wvMinute1 = (WheelView) finder.castView(view, R.id.wvMinute1, "field 'wvMinute1'");
    view = finder.findRequiredView(source, R.id.wvHour2, "field 'wvHour2'");
    target.wvHour2 = (WheelView) finder.castView(view, R.id.wvHour2, "field 'wvHour2'");
    view = finder.findRequiredView(source, R.id.wvMinute2, "field 'wvMinute2'");
    target.wvMinute2 = (WheelView) finder.castView(view, R.id.wvMinute2, "field 'wvMinute2'");
    view = finder.findRequiredView(source, R.id.toggleTimeStatus, "field 'toggleTimeStatus'");
    target.toggleTimeStatus = (CheckedTextView) finder.castView(view, R.id.toggleTimeStatus, "field 'toggleTimeStatus'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to these views once they are no longer in
    // use.
    target.wvHour1 = null;
    target.wvMinute1 = null;
    target.wvHour2 = null;
    target.wvMinute2 = null;
    target.toggleTimeStatus = null;
  }
}
