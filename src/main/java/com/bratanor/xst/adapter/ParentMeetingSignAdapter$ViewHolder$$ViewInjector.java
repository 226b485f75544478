/*
 * Binds the four views of a sign-in row to the fields of a ParentMeetingSignAdapter.ViewHolder for
 * ButterKnife. inject looks up each id as a required view and stores it in its field, and reset
 * clears the same fields back to null.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ParentMeetingSignAdapter$ViewHolder$$ViewInjector<T extends ParentMeetingSignAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sign_parent_name, "field 'tvSignParentName'");
    target.tvSignParentName = finder.castView(view, R.id.tv_sign_parent_name, "field 'tvSignParentName'");
    view = finder.findRequiredView(source, R.id.tv_sign_time, "field 'tvSignTime'");
    target.tvSignTime = finder.castView(view, R.id.tv_sign_time, "field 'tvSignTime'");
    view = finder.findRequiredView(source, R.id.tv_sign_num, "field 'tvSignNum'");
    target.tvSignNum = finder.castView(view, R.id.tv_sign_num, "field 'tvSignNum'");
    // view_line is declared as a plain View, so the found view is stored without a castView step.
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line = view;
  }

  @Override public void reset(T target) {
    target.tvSignParentName = null;
    target.tvSignTime = null;
    target.tvSignNum = null;
    target.view_line = null;
  }
}
