/*
 * Binds the tag label of SelMienCategoryTagAdapter.ViewHolder. inject looks up the required view
 * R.id.tv_name in the source and casts it into mTvName, and reset clears that field back to null.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelMienCategoryTagAdapter$ViewHolder$$ViewInjector<T extends SelMienCategoryTagAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is used in the error that findRequiredView raises when the view is
        // missing.
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    }

    @Override public void reset(T target) {
        target.mTvName = null;
    }
}
