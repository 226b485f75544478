/*
 * Binds the three menu TextViews of ActivityHelper.MenuViewHolder by view id: inject finds each
 * required view in the source through the ButterKnife finder and casts it into the matching field,
 * and reset sets the same three fields back to null.
 */
package com.bratanor.xst.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ActivityHelper$MenuViewHolder$$ViewInjector<T extends ActivityHelper.MenuViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, so any layout given to the holder must
        // contain all three ids.
        view = finder.findRequiredView(source, R.id.tv_collect, "field 'mTvMenuCollect'");
        target.mTvMenuCollect = finder.castView(view, R.id.tv_collect, "field 'mTvMenuCollect'");
        view = finder.findRequiredView(source, R.id.tv_share, "field 'mTvMenuShare'");
        target.mTvMenuShare = finder.castView(view, R.id.tv_share, "field 'mTvMenuShare'");
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvMenuDelete'");
        target.mTvMenuDelete = finder.castView(view, R.id.tv_delete, "field 'mTvMenuDelete'");
    }

    @Override public void reset(T target) {
        target.mTvMenuCollect = null;
        target.mTvMenuShare = null;
        target.mTvMenuDelete = null;
    }
}
