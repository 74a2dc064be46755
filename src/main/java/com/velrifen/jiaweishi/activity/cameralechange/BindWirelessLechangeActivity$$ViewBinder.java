/*
 * Wires the Wi-Fi pairing screen's fields to its layout views and its confirm button to onConfirm,
 * then clears those fields again on unbind. bind finds each view by id with findRequiredView and
 * casts it to the field's declared type. An absent view or a view of the wrong class stops
 * binding, and the quoted text only names the field in the resulting error. The ids and field
 * names match the @Bind annotations on the activity, so a change there must be mirrored here.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velrifen.jiaweishi.R;
import com.example.colorarcprogressbarlibrary.main.ColorArcProgressBar;

public class BindWirelessLechangeActivity$$ViewBinder<T extends BindWirelessLechangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each found view is kept only in its target
    // field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_connect1, "field 'tvConnect1'");
    target.tvConnect1 = (TextView) finder.castView(view, R.id.tv_connect1, "field 'tvConnect1'");
    view = (View) finder.findRequiredView(source, R.id.tv_connect2, "field 'tvConnect2'");
    target.tvConnect2 = (TextView) finder.castView(view, R.id.tv_connect2, "field 'tvConnect2'");
    view = (View) finder.findRequiredView(source, R.id.tv_connect3, "field 'tvConnect3'");
    target.tvConnect3 = (TextView) finder.castView(view, R.id.tv_connect3, "field 'tvConnect3'");
    view = (View) finder.findRequiredView(source, R.id.ll_wifi_config, "field 'llWifiConfig'");
    target.llWifiConfig = (LinearLayout) finder.castView(view, R.id.ll_wifi_config, "field 'llWifiConfig'");
    view = (View) finder.findRequiredView(source, R.id.tv_ssid, "field 'tvSsid'");
    target.tvSsid = (TextView) finder.castView(view, R.id.tv_ssid, "field 'tvSsid'");
    view = (View) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = (EditText) finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = (View) finder.findRequiredView(source, R.id.ll_wireless_pair_prepare, "field 'llWirelessPairPrepare'");
    target.llWirelessPairPrepare = (LinearLayout) finder.castView(view, R.id.ll_wireless_pair_prepare, "field 'llWirelessPairPrepare'");
    view = (View) finder.findRequiredView(source, R.id.ll_wireless_pair, "field 'llWirelessPair'");
    target.llWirelessPair = (LinearLayout) finder.castView(view, R.id.ll_wireless_pair, "field 'llWirelessPair'");
    view = (View) finder.findRequiredView(source, R.id.color_progressbar, "field 'colorArcProgressBar'");
    target.colorArcProgressBar = (ColorArcProgressBar) finder.castView(view, R.id.color_progressbar, "field 'colorArcProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown'");
    target.tvCountDown = (TextView) finder.castView(view, R.id.tv_count_down, "field 'tvCountDown'");
    view = (View) finder.findRequiredView(source, R.id.ll_failed, "field 'llFailed'");
    target.llFailed = (LinearLayout) finder.castView(view, R.id.ll_failed, "field 'llFailed'");
    view = (View) finder.findRequiredView(source, R.id.ll_success, "field 'llSuccess'");
    target.llSuccess = (LinearLayout) finder.castView(view, R.id.ll_success, "field 'llSuccess'");
    // The description also mentions onConfirm because this view receives the click listener set
    // below.
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onConfirm'");
    target.tvConfirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    // The debouncing listener filters out a click that comes in immediately after an earlier one
    // before forwarding to onConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirm();
      }
    });
  }

  /**
   * Nulls all thirteen fields so the activity no longer holds its views; the click listener set in
   * bind stays on the view.
   */
  @Override
  public void unbind(T target) {
    target.tvConnect1 = null;
    target.tvConnect2 = null;
    target.tvConnect3 = null;
    target.llWifiConfig = null;
    target.tvSsid = null;
    target.etPwd = null;
    target.llWirelessPairPrepare = null;
    target.llWirelessPair = null;
    target.colorArcProgressBar = null;
    target.tvCountDown = null;
    target.llFailed = null;
    target.llSuccess = null;
    target.tvConfirm = null;
  }
}
