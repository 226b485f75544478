/*
 * Looks up the ExpandableListView elv_classcomment_rate on inject and stores it in
 * CommentOnTeachersFragment.mElv, failing when the layout lacks it; reset sets the field back to
 * null.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CommentOnTeachersFragment$$ViewInjector<T extends CommentOnTeachersFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mElv = finder.castView((View) finder.findRequiredView(source, R.id.elv_classcomment_rate, "field 'mElv'"), R.id.elv_classcomment_rate, "field 'mElv'");
  }

  @Override public void reset(T target) {
    target.mElv = null;
  }
}
