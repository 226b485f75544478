/*
 * Binds the view with id refresh_rv to the fragment's mRefreshRv in inject, failing if the view is
 * missing, and sets it back to null in reset.
 */
package com.bratanor.xst.ui.chat.conversation.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class ChatFilePicVidFragment$$ViewInjector<T extends com.bratanor.xst.ui.chat.conversation.fragment.ChatFilePicVidFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'");
        // castView checks that the found view is a PullToRefreshRecyclerView before assigning it.
        target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView(view, R.id.refresh_rv, "field 'mRefreshRv'");

    }

    @Override
    public void reset(T target) {
        target.mRefreshRv = null;
    }
}
