/*
 * Binds the search box and member list of SelGroupMemberActivity: inject looks up each view by id
 * in source, fails if it is missing, and casts it onto the target's field; reset clears both
 * fields.
 */
package com.bratanor.xst.ui.chat.group.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelGroupMemberActivity$$ViewInjector<T extends com.bratanor.xst.ui.chat.group.activity.SelGroupMemberActivity> implements ButterKnife.Injector<T> {

  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_bar, "field 'mEtSearchBar'");
    target.mEtSearchBar = (EditText) finder.castView(view, R.id.et_search_bar, "field 'mEtSearchBar'");
    view = finder.findRequiredView(source, R.id.rv_group_member, "field 'mRvMember'");
    target.mRvMember = (RecyclerView) finder.castView(view, R.id.rv_group_member, "field 'mRvMember'");
  }

  /**
   * Nulling both fields drops the target's references to the views once they are released.
   */
  @Override public void reset(T target) {
    target.mEtSearchBar = null;
    target.mRvMember = null;
  }
}
