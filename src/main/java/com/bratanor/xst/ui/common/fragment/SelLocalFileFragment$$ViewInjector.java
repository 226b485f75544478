/*
 * Binds the RecyclerView with id rv into SelLocalFileFragment.mRv. The lookup is required, so a
 * layout without that id fails in inject, and reset clears the reference.
 */
package com.bratanor.xst.ui.common.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelLocalFileFragment$$ViewInjector<T extends SelLocalFileFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // View required field
        target.mRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
    }

    @Override
    public void reset(T target) {
        target.mRv = null;
    }
}
