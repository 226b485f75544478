/*
 * Wires SearchClsActivity's views from the source. The input field, cancel text, clear icon and
 * RecyclerView are looked up as required and stored in fields. The cancel text, the clear icon and
 * the optional ok and reset buttons each get a debounced listener that forwards the click to the
 * target's onClick. reset only nulls the four stored fields.
 */
package com.bratanor.xst.activity.classlive;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class SearchClsActivity$$ViewInjector<T extends SearchClsActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_content_input, "field 'etContentInput'");
        target.etContentInput = finder.castView(view, R.id.et_content_input, "field 'etContentInput'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
        target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
        // view still refers to the cancel text here, so this listener belongs to tv_cancel. It
        // must be attached before view is reassigned.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        // Each lookup overwrites view, so a listener always attaches to the view found just before
        // it.
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
        target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
        // bt_ok and bt_Reset are optional. When the layout lacks them, no listener is attached and
        // nothing fails. They are never stored in fields of the target.
        view = finder.findOptionalView(source, R.id.bt_ok, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(android.view.View p0) {
                            target.onClick(p0);
                        }
                    });
        }
        // The bt_Reset id is used here with the same capitalisation as in the R class.
        view = finder.findOptionalView(source, R.id.bt_Reset, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(android.view.View p0) {
                            target.onClick(p0);
                        }
                    });
        }
    }

    @Override
    public void reset(T target) {
        target.etContentInput = null;
        target.tv_cancel = null;
        target.ivClear = null;
        target.mRv = null;
    }
}
