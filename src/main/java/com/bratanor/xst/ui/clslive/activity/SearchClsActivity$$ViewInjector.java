/*
 * Binds the search screen's views into a SearchClsActivity and sends their clicks to its onClick.
 * The input field, cancel text, clear icon and list are required, so a layout lacking any of them
 * makes the lookup fail. The confirm button is optional and only gets a listener when the layout
 * has it. Every click goes through a debouncing listener, so a rapid second tap is dropped. reset
 * clears the four stored fields.
 */
package com.bratanor.xst.ui.clslive.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class SearchClsActivity$$ViewInjector<T extends com.bratanor.xst.ui.clslive.activity.SearchClsActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.etContentInput = finder.castView((View) finder.findRequiredView(source, R.id.et_content_input, "field 'etContentInput'"), R.id.et_content_input, "field 'etContentInput'");
        // The same local view is reused so that the view cast into the field is also the one that
        // gets the click listener.
        View view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
        target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
        target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRv = finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
        // No field holds this button; it is looked up only to attach a listener, and the null
        // check skips it in layouts without one.
        view = (View) finder.findOptionalView(source, R.id.bt_ok, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void reset(T target) {
        // Only the four view fields are cleared here; the listeners stay on the views themselves.
        target.etContentInput = null;
        target.tv_cancel = null;
        target.ivClear = null;
        target.mRv = null;
    }
}
