/*
 * Connects a LocalVideoActivity to its layout. bind looks up seven views by resource id and casts
 * each into the matching field of the target. It also routes clicks on the bottom search bar and
 * on the right-hand title icon to the target's onSearchClick. unbind nulls those same seven fields
 * so the activity stops holding the views, but leaves the click listeners on the views.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velrifen.jiaweishi.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class LocalVideoActivity$$ViewBinder<T extends LocalVideoActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is absent from the layout, and the description
		// string names the field and method that need it for that error.
		view = finder.findRequiredView(source, R.id.ll_search_bottom, "field 'llSearchBottom' and method 'onSearchClick'");
		target.llSearchBottom = finder.castView(view, R.id.ll_search_bottom, "field 'llSearchBottom'");
		((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener ignores a second click that arrives before the first one is
        // handled, so a quick double tap runs onSearchClick once.
        @Override
        public void doClick(View view) {
          //noinspection unchecked
          target.onSearchClick(view);
        }
      });
		target.lvRecords = finder.castView((View) finder.findRequiredView(source, R.id.lv_records, "field 'lvRecords'"), R.id.lv_records, "field 'lvRecords'");
		target.clRecords = finder.castView((View) finder.findRequiredView(source, R.id.cl_records, "field 'clRecords'"), R.id.cl_records, "field 'clRecords'");
		target.tvDay = finder.castView((View) finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'"), R.id.tv_day, "field 'tvDay'");
		target.tvMonth = finder.castView((View) finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'"), R.id.tv_month, "field 'tvMonth'");
		target.tvDayAlias = finder.castView((View) finder.findRequiredView(source, R.id.tv_day_alias, "field 'tvDayAlias'"), R.id.tv_day_alias, "field 'tvDayAlias'");
		target.gvRecords = finder.castView((View) finder.findRequiredView(source, R.id.gv_records, "field 'gvRecords'"), R.id.gv_records, "field 'gvRecords'");
		// ivRight is only wired to the click handler and is never stored in a field, so unbind has
		// nothing to clear for it.
		view = finder.findRequiredView(source, R.id.ivRight, "method 'onSearchClick'");
		((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          //noinspection unchecked
          target.onSearchClick(view);
        }
      });
	}

	@Override
	public void unbind(T target) {
		target.llSearchBottom = null;
		target.lvRecords = null;
		target.clRecords = null;
		target.tvDay = null;
		target.tvMonth = null;
		target.tvDayAlias = null;
		target.gvRecords = null;
	}
}
