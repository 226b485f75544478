/*
 * Binds the six widget fields of a MicroLessonResponseAdapter row holder: four text views, the
 * root layout and a leading space. Every id is looked up with findRequiredView, so a row layout
 * missing any one of them fails inside inject. castView turns each view into its field's type and
 * names the field in the error text, and reset clears the same six fields.
 */
package com.bratanor.xst.adapter;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MicroLessonResponseAdapter$ViewHolder$$ViewInjector<T extends MicroLessonResponseAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_unsponse_desc, "field 'tvUnsponseDesc'");
    target.tvUnsponseDesc = finder.castView(view, R.id.tv_unsponse_desc, "field 'tvUnsponseDesc'");
    view = finder.findRequiredView(source, R.id.tv_response, "field 'tvResponse'");
    target.tvResponse = finder.castView(view, R.id.tv_response, "field 'tvResponse'");
    view = finder.findRequiredView(source, R.id.tv_reply_person, "field 'tvReplyPerson'");
    target.tvReplyPerson = finder.castView(view, R.id.tv_reply_person, "field 'tvReplyPerson'");
    view = finder.findRequiredView(source, R.id.tv_reply_content, "field 'tvReplyContent'");
    target.tvReplyContent = finder.castView(view, R.id.tv_reply_content, "field 'tvReplyContent'");
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.ll_rootView, "field 'llRootView'");
    view = finder.findRequiredView(source, R.id.space, "field 'space'");
    target.space = finder.castView(view, R.id.space, "field 'space'");
  }

  /**
   * Leaves the holder with no references to the row's views once it is unbound.
   */
  @Override public void reset(T target) {
    target.tvUnsponseDesc = null;
    target.tvResponse = null;
    target.tvReplyPerson = null;
    target.tvReplyContent = null;
    target.llRootView = null;
    target.space = null;
  }
}
