/*
 * Binds the eight views of one node-comment row into an AssessEndNodeCommentAdapter.ViewHolder.
 * inject resolves each resource id against the source and casts the view to the field's declared
 * type. reset sets all eight fields back to null, so the holder no longer references the row's
 * views.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class AssessEndNodeCommentAdapter$ViewHolder$$ViewInjector<T extends AssessEndNodeCommentAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {

    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The connector line is stored as a plain View, so it skips the cast that the other fields
        // go through.
        target.mLine = finder.findRequiredView(source, R.id.line_assess_node_comment, "field 'mLine'");
        // Each required lookup fails if the id is absent from the row, and castView fails if the
        // view it finds is not of the field's type. The quoted label names the field in that
        // error.
        target.mIvTopRound = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_top_round, "field 'mIvTopRound'"), R.id.iv_top_round, "field 'mIvTopRound'");
        target.mTvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_assess_node_comment_time, "field 'mTvTime'"), R.id.tv_assess_node_comment_time, "field 'mTvTime'");
        target.mTvTchName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_assess_node_comment_tch_name, "field 'mTvTchName'"), R.id.tv_assess_node_comment_tch_name, "field 'mTvTchName'");
        target.mTvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_assess_node_comment_content, "field 'mTvContent'"), R.id.tv_assess_node_comment_content, "field 'mTvContent'");
        target.mIvDel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_assess_node_comment_del, "field 'mIvDel'"), R.id.iv_assess_node_comment_del, "field 'mIvDel'");
        target.mIvChange = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_assess_node_comment_change, "field 'mIvChange'"), R.id.iv_assess_node_comment_change, "field 'mIvChange'");
        // mRoot is typed as ViewGroup, so the root id must refer to a layout container rather than
        // a leaf view.
        target.mRoot = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.root_assess_node_comment, "field 'mRoot'"), R.id.root_assess_node_comment, "field 'mRoot'");
    }

    public void reset(T target) {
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
