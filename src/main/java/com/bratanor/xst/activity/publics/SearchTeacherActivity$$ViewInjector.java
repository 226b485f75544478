/*
 * Connects SearchTeacherActivity's layout to its fields and click handler. It looks up the input
 * box, the cancel text, the clear icon and the list, and stores each in its field. Clicks on
 * cancel and clear go to target.onClick, and so do clicks on bt_ok and bt_Reset when the layout
 * has them. Each listener is a DebouncingOnClickListener, so rapid repeat taps are collapsed.
 * reset nulls the four view fields.
 */
package com.bratanor.xst.activity.publics;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SearchTeacherActivity$$ViewInjector<T extends SearchTeacherActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_content_input, "field 'etContentInput'");
        target.etContentInput = finder.castView(view, R.id.et_content_input, "field 'etContentInput'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
        target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
        // view still refers to tv_cancel at this point, so the listener attaches to that view.
        // Each later lookup reuses view in the same way.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(

                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
        target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(

                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // The list gets no click listener here; taps on results reach the activity through the
        // adapter's callback.
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");

        // bt_ok and bt_Reset are optional lookups. When a view is absent, no listener is set, and
        // neither view is stored in a field.
        view = finder.findOptionalView(source, R.id.bt_ok, null);
        if (view != null) {
            view.setOnClickListener(
                    new butterknife.internal.DebouncingOnClickListener() {
                        @Override public void doClick(
                                android.view.View p0
                        ) {
                            target.onClick(p0);
                        }
                    });
        }
        view = finder.findOptionalView(source, R.id.bt_Reset, null);
        if (view != null) {
            view.setOnClickListener(
                    new butterknife.internal.DebouncingOnClickListener() {
                        @Override public void doClick(
                                android.view.View p0
                        ) {
                            target.onClick(p0);
                        }
                    });
        }
    }

    @Override public void reset(T target) {
        target.etContentInput = null;
        target.tv_cancel = null;
        target.ivClear = null;
        target.mRv = null;
    }
}
