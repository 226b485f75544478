/*
 * Finds the permission list by id and assigns it to the fragment's mRv, failing if the id is
 * missing. reset nulls the field again.
 */
package com.bratanor.xst.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class VideoPermissionFragment$$ViewInjector<T extends com.bratanor.xst.fragment.VideoPermissionFragment> implements ButterKnife.Injector<T>  {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    }

    public void reset(T target) {
        target.mRv = null;
    }
}
