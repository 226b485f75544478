/*
 * Binds the view with id rv from the source into HelpCenterHomeFragment's mRv field as a
 * RecyclerView, and reset clears that field again.
 */
package com.bratanor.xst.ui.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class HelpCenterHomeFragment$$ViewInjector<T extends HelpCenterHomeFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the source holds no view
        // with this id.
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = (RecyclerView) finder.castView(view, R.id.rv, "field 'mRv'");
    }

    @Override public void reset(T target) {
        target.mRv = null;
    }
}
