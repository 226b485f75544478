/*
 * Looks up the avatar, name, comment text, delete icon and time views of one comment row and
 * stores them in a MienDetailCommentAdapter.ViewHolder. inject fails at once if any of the five
 * ids is missing from the layout, and reset nulls the same fields. The holder's constructor starts
 * the lookups through ButterKnife.inject.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MienDetailCommentAdapter$ViewHolder$$ViewInjector<T extends MienDetailCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
        target.mIvHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'mIvHead'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
        target.mTvUsername = (TextView) finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
        target.mTvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
        // The delete icon is always bound, even for rows where the adapter later hides it.
        view = finder.findRequiredView(source, R.id.iv_del, "field 'mIvDel'");
        target.mIvDel = (ImageView) finder.castView(view, R.id.iv_del, "field 'mIvDel'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    }

    @Override public void reset(T target) {
        target.mIvHead = null;
        target.mTvUsername = null;
        target.mTvComment = null;
        target.mIvDel = null;
        target.mTvTime = null;
    }
}
