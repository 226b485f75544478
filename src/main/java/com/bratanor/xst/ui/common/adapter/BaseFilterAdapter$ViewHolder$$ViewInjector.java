/*
 * Binds the target's mTvName to the TextView with id tv_name during ButterKnife injection, failing
 * when that view is missing, and sets the field back to null on reset.
 */
package com.bratanor.xst.ui.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class BaseFilterAdapter$ViewHolder$$ViewInjector<T extends BaseFilterAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    }

    @Override
    public void reset(T target) {
        target.mTvName = null;
    }
}
