/*
 * Binds the fragment's view field: inject finds the required refresh_rv view in the source and
 * casts it into mRefreshRv, and reset sets that field back to null.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

public class MicroLessonPayHistoryFragment$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.fragment.MicroLessonPayHistoryFragment> implements ButterKnife.Injector<T> {

   @Override
   public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      // findRequiredView fails with the given field description if the layout has no refresh_rv
      // view.
      target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.refresh_rv, "field 'mRefreshRv'"),R.id.refresh_rv,"field 'mRefreshRv'");
   }

   @Override
   public void reset(T target) {
      target.mRefreshRv = null;
   }
}
