/*
 * Binds the placeholder image and text of ClsReplayAdapter's empty-state row to their layout ids.
 * Injection fails with the quoted field name if either view is missing, and reset nulls both
 * fields.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClsReplayAdapter$EmptyViewHolder$$ViewInjector<T extends ClsReplayAdapter.EmptyViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_data_null, "field 'ivDataNull'");
        target.ivDataNull = finder.castView(view, R.id.iv_data_null, "field 'ivDataNull'");
        view = finder.findRequiredView(source, R.id.tv_data_null, "field 'tvDataNull'");
        target.tvDataNull = finder.castView(view, R.id.tv_data_null, "field 'tvDataNull'");
    }

    @Override
    public void reset(T target) {
        target.ivDataNull = null;
        target.tvDataNull = null;
    }
}
