/*
 * Binds the three TextViews of a ClsLiveOpenTimeAdapter row to their layout ids for ButterKnife
 * and clears them again on reset.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClsLiveOpenTimeAdapter$ViewHolder$$ViewInjector<T extends ClsLiveOpenTimeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is absent from
        // the inflated item_cls_live_open_time row. castView then casts the found view to the
        // field's TextView type.
        view = finder.findRequiredView(source, R.id.tv_open_time_tip, "field 'mTvOpenTimeTip'");
        target.mTvOpenTimeTip = finder.castView(view, R.id.tv_open_time_tip, "field 'mTvOpenTimeTip'");
        view = finder.findRequiredView(source, R.id.tv_open_time_group, "field 'mTvOpenTimeGroup'");
        target.mTvOpenTimeGroup = finder.castView(view, R.id.tv_open_time_group, "field 'mTvOpenTimeGroup'");
        view = finder.findRequiredView(source, R.id.tv_open_time_child, "field 'mTvOpenTimeChild'");
        target.mTvOpenTimeChild = finder.castView(view, R.id.tv_open_time_child, "field 'mTvOpenTimeChild'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the holder's references to the row views it was injected with.
        target.mTvOpenTimeTip = null;
        target.mTvOpenTimeGroup = null;
        target.mTvOpenTimeChild = null;
    }
}
