/*
 * Looks up the avatar, preview image, name, comment, like icon and time views of one unread row
 * and assigns them to a MienUnreadAdapter.ViewHolder. Each id must exist in the row layout, or
 * findRequiredView throws while inject runs. castView then checks each view's widget type before
 * it is assigned. reset clears the same six fields, so the holder stops referencing the row.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MienUnreadAdapter$ViewHolder$$ViewInjector<T extends MienUnreadAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
        target.mIvHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'mIvHead'");
        view = finder.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview'");
        target.mIvPreview = (ImageView) finder.castView(view, R.id.iv_preview, "field 'mIvPreview'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
        target.mTvUsername = (TextView) finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
        target.mTvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
        // The like icon is bound whatever the row's state; whether it is shown is left to the
        // adapter that uses the holder.
        view = finder.findRequiredView(source, R.id.iv_like, "field 'mIvLike'");
        target.mIvLike = (ImageView) finder.castView(view, R.id.iv_like, "field 'mIvLike'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    }

    @Override public void reset(T target) {
        target.mIvHead = null;
        target.mIvPreview = null;
        target.mTvUsername = null;
        target.mTvComment = null;
        target.mIvLike = null;
        target.mTvTime = null;
    }
}
