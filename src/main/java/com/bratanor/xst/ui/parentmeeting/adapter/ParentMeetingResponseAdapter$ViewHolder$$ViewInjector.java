/*
 * Binds the nine views of a question-and-answer row to the fields of a
 * ParentMeetingResponseAdapter.ViewHolder for ButterKnife. inject finds each id as a required
 * view, so a layout that lacks one of them fails at inject time, and casts the view to the field's
 * declared type. reset sets each of those fields back to null.
 */
package com.bratanor.xst.ui.parentmeeting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ParentMeetingResponseAdapter$ViewHolder$$ViewInjector<T extends ParentMeetingResponseAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_response, "field 'tvResponse'");
    target.tvResponse = finder.castView(view, R.id.tv_response, "field 'tvResponse'");
    view = finder.findRequiredView(source, R.id.tv_response_content, "field 'tvResponseContent'");
    target.tvResponseContent = finder.castView(view, R.id.tv_response_content, "field 'tvResponseContent'");
    view = finder.findRequiredView(source, R.id.tv_response_content_null, "field 'tvResponseContentNull'");
    target.tvResponseContentNull = finder.castView(view, R.id.tv_response_content_null, "field 'tvResponseContentNull'");
    view = finder.findRequiredView(source, R.id.bt_hide, "field 'bt_hide'");
    target.bt_hide = finder.castView(view, R.id.bt_hide, "field 'bt_hide'");
    view = finder.findRequiredView(source, R.id.bt_response, "field 'bt_response'");
    target.bt_response = finder.castView(view, R.id.bt_response, "field 'bt_response'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
    // viewLine is a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    // rlRootView and ll_left_content are cast to LinearLayout, the type declared in the holder,
    // while bt_hide and bt_response above are TextViews.
    view = finder.findRequiredView(source, R.id.rl_rootView, "field 'rlRootView'");
    target.rlRootView = finder.castView(view, R.id.rl_rootView, "field 'rlRootView'");
    view = finder.findRequiredView(source, R.id.ll_left_content, "field 'll_left_content'");
    target.ll_left_content = finder.castView(view, R.id.ll_left_content, "field 'll_left_content'");
  }

  /**
   * Once this runs, every view field of the holder is null.
   */
  @Override public void reset(T target) {
    target.tvResponse = null;
    target.tvResponseContent = null;
    target.tvResponseContentNull = null;
    target.bt_hide = null;
    target.bt_response = null;
    target.iv_status = null;
    target.viewLine = null;
    target.rlRootView = null;
    target.ll_left_content = null;
  }
}
