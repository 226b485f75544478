/*
 * Binds two views into GroupMemberActivity during inject: et_search_bar to mEtSearchBar and
 * rv_group_member to mRvMember. Each view is looked up as required and cast by the finder. reset
 * sets both fields back to null.
 */
package com.bratanor.xst.ui.chat.group.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class GroupMemberActivity$$ViewInjector<T extends GroupMemberActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_bar, "field 'mEtSearchBar'");
    target.mEtSearchBar = finder.castView(view, R.id.et_search_bar, "field 'mEtSearchBar'");
    view = finder.findRequiredView(source, R.id.rv_group_member, "field 'mRvMember'");
    target.mRvMember = finder.castView(view, R.id.rv_group_member, "field 'mRvMember'");
  }

  @Override public void reset(T target) {
    target.mEtSearchBar = null;
    target.mRvMember = null;
  }
}
