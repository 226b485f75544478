/*
 * Binds the six view fields of MicroLessonResponseFragment from a view source by resource id and
 * casts each one to its declared widget type. Clicks on the submit text and on the error panel are
 * routed to the fragment's onClick. reset nulls the same six fields again.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class MicroLessonResponseFragment$$ViewInjector<T extends MicroLessonResponseFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable serves every lookup, so each listener is attached right after its
        // cast, while view still refers to that widget.
        View view;
        // findRequiredView fails when the id is absent, and castView fails when the widget type
        // does not match; the quoted field name is passed to both for their error message.
        view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'mRefreshRecyclerView'");
        target.mRefreshRecyclerView = (PullToRefreshRecyclerView) finder.castView(view, R.id.rv_list, "field 'mRefreshRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.et_content_input, "field 'etContentInput'");
        target.etContentInput = (EditText) finder.castView(view, R.id.et_content_input, "field 'etContentInput'");
        view = (View) finder.findRequiredView(source, R.id.tv_commint, "field 'tvCommint'");
        target.tvCommint = (TextView) finder.castView(view, R.id.tv_commint, "field 'tvCommint'");
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on
        // the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_input_rootview, "field 'llInputRootview'");
        target.llInputRootview = (LinearLayout) finder.castView(view, R.id.ll_input_rootview, "field 'llInputRootview'");
        view = (View) finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
        target.tvError = (TextView) finder.castView(view, R.id.tv_error, "field 'tvError'");
        view = (View) finder.findRequiredView(source, R.id.rl_error, "field 'rlError'");
        target.rlError = (RelativeLayout) finder.castView(view, R.id.rl_error, "field 'rlError'");
        // The error panel shares the fragment's onClick, which tells it apart from the submit text
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mRefreshRecyclerView = null;
        target.etContentInput = null;
        target.tvCommint = null;
        target.llInputRootview = null;
        target.tvError = null;
        target.rlError = null;
    }
}
