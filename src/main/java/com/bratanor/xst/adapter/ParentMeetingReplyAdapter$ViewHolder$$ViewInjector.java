/*
 * Fills the two text fields of a ParentMeetingReplyAdapter.ViewHolder, the replier label and the
 * reply content, by finding each id under source and casting it. reset clears both fields. A
 * missing id, or a view of another type, makes inject fail with an error naming the field.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ParentMeetingReplyAdapter$ViewHolder$$ViewInjector<T extends ParentMeetingReplyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_response, "field 'tvResponse'");
    target.tvResponse = finder.castView(view, R.id.tv_response, "field 'tvResponse'");
    view = finder.findRequiredView(source, R.id.tv_response_content, "field 'tvResponseContent'");
    target.tvResponseContent = finder.castView(view, R.id.tv_response_content, "field 'tvResponseContent'");
  }

  @Override public void reset(T target) {
    target.tvResponse = null;
    target.tvResponseContent = null;
  }
}
