/*
 * Binds the eight view fields of the node comment row holder from an inflated row when
 * ButterKnife.inject runs with the holder as target. reset nulls all of them again.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class AssessNodeCommentAdapter$ViewHolder$$ViewInjector<T extends AssessNodeCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // mLine is a plain View, so the found view is assigned without castView. Every other field is
    // type-checked by castView, and findRequiredView fails with the quoted field name when an id
    // is missing from the row.
    view = finder.findRequiredView(source, R.id.line_assess_node_comment, "field 'mLine'");
    target.mLine = view;
    view = finder.castView(finder.findRequiredView(source, R.id.iv_top_round, "field 'mIvTopRound'"), R.id.iv_top_round, "field 'mIvTopRound'");
    target.mIvTopRound = (ImageView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_assess_node_comment_time, "field 'mTvTime'"), R.id.tv_assess_node_comment_time, "field 'mTvTime'");
    target.mTvTime = (TextView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_assess_node_comment_tch_name, "field 'mTvTchName'"), R.id.tv_assess_node_comment_tch_name, "field 'mTvTchName'");
    target.mTvTchName = (TextView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.tv_assess_node_comment_content, "field 'mTvContent'"), R.id.tv_assess_node_comment_content, "field 'mTvContent'");
    target.mTvContent = (TextView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.iv_assess_node_comment_del, "field 'mIvDel'"), R.id.iv_assess_node_comment_del, "field 'mIvDel'");
    target.mIvDel = (ImageView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.iv_assess_node_comment_change, "field 'mIvChange'"), R.id.iv_assess_node_comment_change, "field 'mIvChange'");
    target.mIvChange = (ImageView)view;
    // The root is bound last; the adapter attaches its row click listener to it right after
    // inflation.
    view = finder.castView(finder.findRequiredView(source, R.id.root_assess_node_comment, "field 'mRoot'"), R.id.root_assess_node_comment, "field 'mRoot'");
    target.mRoot = (ViewGroup)view;
  }

  /**
   * Nulls every field that inject set, releasing the holder's references to the row views; a field
   * added to inject needs a line here too.
   */
  @Override public void reset(T target) {
    target.mLine = null;
    target.mIvTopRound = null;
    target.mTvTime = null;
    target.mTvTchName = null;
    target.mTvContent = null;
    target.mIvDel = null;
    target.mIvChange = null;
    target.mRoot = null;
  }
}
