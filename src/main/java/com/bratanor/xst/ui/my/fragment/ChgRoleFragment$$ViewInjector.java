/*
 * Extends the role-selection injector with the two views that show the current role. inject lets
 * super bind the inherited fields first, then binds the head image and the role label. reset
 * clears the parent's fields before its own.
 */
package com.bratanor.xst.ui.my.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.login.fragment.SelRoleFragment$$ViewInjector;

public class ChgRoleFragment$$ViewInjector<T extends com.bratanor.xst.ui.my.fragment.ChgRoleFragment> extends SelRoleFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_curr_head, "field 'mIvCurrHead'");
    target.mIvCurrHead = finder.castView(view, R.id.iv_curr_head, "field 'mIvCurrHead'");
    view = finder.findRequiredView(source, R.id.tv_curr_role, "field 'mTvCurrRole'");
    target.mTvCurrRole = finder.castView(view, R.id.tv_curr_role, "field 'mTvCurrRole'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mIvCurrHead = null;
    target.mTvCurrRole = null;
  }
}
