/*
 * Binds the view with id refresh_lv to the fragment's pullToRefreshNotice field, failing if that
 * view is missing or has the wrong type, and sets the field back to null on reset.
 */
package com.bratanor.xst.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

public class ParentMeetingListFragment$$ViewInjector<T extends ParentMeetingListFragment>
  implements ButterKnife.Injector<T>
{
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.refresh_lv, "field 'pullToRefreshNotice'");
    target.pullToRefreshNotice = ((PullToRefreshListView)finder.castView(view, R.id.refresh_lv, "field 'pullToRefreshNotice'"));
  }

  public void reset(T target)
  {
    target.pullToRefreshNotice = null;
  }
}
