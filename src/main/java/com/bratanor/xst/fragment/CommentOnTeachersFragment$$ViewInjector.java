/*
 * Binds the fragment's elvClasscommentRate field to the ExpandableListView with id
 * elv_classcomment_rate, and nulls it again on reset. findRequiredView fails when the id is
 * absent, and castView fails when the view has the wrong type.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CommentOnTeachersFragment$$ViewInjector<T extends CommentOnTeachersFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elv_classcomment_rate, "field 'elvClasscommentRate'");
    target.elvClasscommentRate = (ExpandableListView) finder.castView(view, R.id.elv_classcomment_rate, "field 'elvClasscommentRate'");
  }

  @Override public void reset(T target) {
    target.elvClasscommentRate = null;
  }
}
