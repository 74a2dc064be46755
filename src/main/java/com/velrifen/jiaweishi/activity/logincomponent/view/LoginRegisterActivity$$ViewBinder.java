/*
 * Wires LoginRegisterActivity's view fields and click handler: bind looks up each required view in
 * source by id, casts it into the matching field of target, and gives both tab views a debouncing
 * click listener that forwards to onViewClicked. unbind clears the three fields so the activity
 * stops holding the views.
 */
package com.velrifen.jiaweishi.activity.logincomponent.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velrifen.jiaweishi.R;

public class LoginRegisterActivity$$ViewBinder<T extends com.velrifen.jiaweishi.activity.logincomponent.view.LoginRegisterActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used in the error raised when this id is absent from the
        // inflated layout.
        view = finder.findRequiredView(source, R.id.tvLoginTap0, "field 'tvLoginTap0' and method 'onViewClicked'");
        target.tvLoginTap0 = finder.castView(view, R.id.tvLoginTap0, "field 'tvLoginTap0'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tvLoginTap1, "field 'tvLoginTap1' and method 'onViewClicked'");
        target.tvLoginTap1 = finder.castView(view, R.id.tvLoginTap1, "field 'tvLoginTap1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The container gets no listener; the activity only places fragments into it.
        target.layoutContent = finder.castView(finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'"), R.id.layout_content, "field 'layoutContent'");
    }

    @Override public void unbind(T target) {
        target.tvLoginTap0 = null;
        target.tvLoginTap1 = null;
        target.layoutContent = null;
    }
}
