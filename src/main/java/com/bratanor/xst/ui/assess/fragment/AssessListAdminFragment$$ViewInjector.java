/*
 * Binds four view fields of AssessListAdminFragment to views looked up by id in a source, and
 * clears them again. inject finds each id as a required view and casts it to the field's type, and
 * reset sets the same four fields back to null.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class AssessListAdminFragment$$ViewInjector<T extends AssessListAdminFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup names its field in the message text, so a layout that lacks one of these ids
     * reports which field could not be bound.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
        target.mRefreshRv = finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");
        view = finder.findRequiredView(source, R.id.tv_search_name, "field 'mTvSearchName'");
        target.mTvSearchName = finder.castView(view, R.id.tv_search_name, "field 'mTvSearchName'");
        view = finder.findRequiredView(source, R.id.iv_search_close, "field 'mIvSearchClose'");
        target.mIvSearchClose = finder.castView(view, R.id.iv_search_close, "field 'mIvSearchClose'");
        view = finder.findRequiredView(source, R.id.rl_search_root, "field 'mRlSearchRoot'");
        target.mRlSearchRoot = finder.castView(view, R.id.rl_search_root, "field 'mRlSearchRoot'");
    }

    /**
     * Clears exactly the four fields that inject sets, so the target no longer refers to the old
     * views.
     */
    @Override public void reset(T target) {
        target.mRefreshRv = null;
        target.mTvSearchName = null;
        target.mIvSearchClose = null;
        target.mRlSearchRoot = null;
    }
}
