/*
 * Binds the view with id rv_group_member to the mRvMember field of GroupManageActivity in inject,
 * treating the view as required, and sets that field back to null in reset.
 */
package com.bratanor.xst.ui.chat.group.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class GroupManageActivity$$ViewInjector<T extends GroupManageActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_group_member, "field 'mRvMember'");
    target.mRvMember = finder.castView(view, R.id.rv_group_member, "field 'mRvMember'");
  }

  @Override public void reset(T target) {
    target.mRvMember = null;
  }
}
