/*
 * Binds the LinearLayout ll_rootView and the ExpandableListView elv_classcomment_rate from the
 * source into the fragment by id, and reset sets both fields back to null.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class GoAssessOverallCommentFragment$$ViewInjector<T extends GoAssessOverallCommentFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'll_rootView'");
    target.ll_rootView = finder.castView(view, R.id.ll_rootView, "field 'll_rootView'");
    // Each lookup is required, so a layout that lacks either id fails during inject, and the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.elv_classcomment_rate, "field 'elv_classcomment_rate'");
    target.elv_classcomment_rate = finder.castView(view, R.id.elv_classcomment_rate, "field 'elv_classcomment_rate'");
  }

  @Override public void reset(T target) {
    target.ll_rootView = null;
    target.elv_classcomment_rate = null;
  }
}
