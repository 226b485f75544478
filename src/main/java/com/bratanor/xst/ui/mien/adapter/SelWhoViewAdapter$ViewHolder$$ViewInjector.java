/*
 * Finds the tv_cls view in source, stores it as a TextView in the holder's mTvCls, and fails
 * inject if it is absent or mistyped; reset clears mTvCls.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelWhoViewAdapter$ViewHolder$$ViewInjector<T extends SelWhoViewAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_cls, "field 'mTvCls'");
        target.mTvCls = (TextView) finder.castView(view, R.id.tv_cls, "field 'mTvCls'");
    }

    @Override public void reset(T target) {
        target.mTvCls = null;
    }
}
