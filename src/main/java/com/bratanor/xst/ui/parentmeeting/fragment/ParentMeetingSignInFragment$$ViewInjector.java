/*
 * Binds the sign-in fragment's views from a layout source. The refreshable list, the sign button
 * and the scroll container are each looked up by id, cast and stored on the target. The sign
 * button's clicks go to the target's onClick. reset clears all three references.
 */
package com.bratanor.xst.ui.parentmeeting.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class ParentMeetingSignInFragment$$ViewInjector<T extends ParentMeetingSignInFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent. A layout
        // lacking rv_list, tv_sign or sv_sign therefore fails during binding.
        view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'mRefreshRv'");
        target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView(view, R.id.rv_list, "field 'mRefreshRv'");
        view = (View) finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
        target.tvSign = (TextView) finder.castView(view, R.id.tv_sign, "field 'tvSign'");
        // The debouncing listener drops taps that follow too quickly, so a rapid double tap
        // reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.onClick(clickedView);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.sv_sign, "field 'svSign'");
        target.svSign = (NestedScrollView) finder.castView(view, R.id.sv_sign, "field 'svSign'");
    }

    @Override
    public void reset(T target) {
        target.mRefreshRv = null;
        target.tvSign = null;
        target.svSign = null;
    }
}
