/*
 * Binds the seven views of a ClsReplayAdapter data row, each looked up in the row layout by id and
 * cast to its field's declared type. Every lookup is required, so the row layout must contain each
 * id or injection fails with the quoted field name. reset clears all seven fields.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClsReplayAdapter$ViewHolder$$ViewInjector<T extends ClsReplayAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_se_type, "field 'mTvSeType'");
        // castView casts to the field's type. Changing a view's class in the layout without
        // changing the matching field therefore fails here rather than at binding.
        target.mTvSeType = finder.castView(view, R.id.tv_se_type, "field 'mTvSeType'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        // The id rl_replay fills the field mRlPlay. The quoted name in the error follows the
        // field, not the id.
        view = finder.findRequiredView(source, R.id.rl_replay, "field 'mRlPlay'");
        target.mRlPlay = finder.castView(view, R.id.rl_replay, "field 'mRlPlay'");
        view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore'");
        target.mIvMore = finder.castView(view, R.id.iv_more, "field 'mIvMore'");
        view = finder.findRequiredView(source, R.id.iv_lock, "field 'mIvLock'");
        target.mIvLock = finder.castView(view, R.id.iv_lock, "field 'mIvLock'");
        view = finder.findRequiredView(source, R.id.rl_rootView, "field 'rl_rootView'");
        target.rl_rootView = finder.castView(view, R.id.rl_rootView, "field 'rl_rootView'");
    }

    @Override
    public void reset(T target) {
        target.mTvSeType = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mRlPlay = null;
        target.mIvMore = null;
        target.mIvLock = null;
        target.rl_rootView = null;
    }
}
