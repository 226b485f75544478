/*
 * Binds the view with id refresh_lv from the layout into the fragment's pullToRefreshNotice field,
 * and clears that field again on reset.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class ParentMeetingAllListFragment$$ViewInjector<T extends ParentMeetingAllListFragment> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        // ButterKnife's findRequiredView fails with an error naming this field if the layout has
        // no refresh_lv view.
        view = (View) finder.findRequiredView(source, R.id.refresh_lv, "field 'pullToRefreshNotice'");
        target.pullToRefreshNotice = (PullToRefreshListView) finder.castView(view, R.id.refresh_lv, "field 'pullToRefreshNotice'");
    }

    @Override
    public void reset(T target)
    {
        target.pullToRefreshNotice = null;
    }
}
