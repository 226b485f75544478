/*
 * Wires a GroupHolder to the views of one group row: inject looks up each id in the source view
 * and casts it to its field's type, while reset sets all four fields back to null so the holder
 * drops those views. GroupHolder's constructor calls ButterKnife.inject, which runs this class.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Binds GroupHolder fields by id. Each lookup is required, so the group layout must contain all
 * four ids.
 */
public class CommentOnTeachersListAdapter$GroupHolder$$ViewInjector<T extends CommentOnTeachersListAdapter.GroupHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, so an error for a missing view says which field
        // failed.
        view = finder.findRequiredView(source, R.id.tv_teachername, "field 'tvTeachername'");
        target.tvTeachername = (TextView) finder.castView(view, R.id.tv_teachername, "field 'tvTeachername'");
        view = finder.findRequiredView(source, R.id.tv_comment_state, "field 'tvCommentState'");
        target.tvCommentState = (TextView) finder.castView(view, R.id.tv_comment_state, "field 'tvCommentState'");
        view = finder.findRequiredView(source, R.id.iv_comment_state, "field 'ivCommentState'");
        target.ivCommentState = (ImageView) finder.castView(view, R.id.iv_comment_state, "field 'ivCommentState'");
        view = finder.findRequiredView(source, R.id.fl_rootview, "field 'flRootview'");
        // castView fails if the view under fl_rootview is not a FrameLayout.
        target.flRootview = (FrameLayout) finder.castView(view, R.id.fl_rootview, "field 'flRootview'");
    }

    @Override
    public void reset(T target) {
        // reset should clear every field that inject sets; a field set in inject but left out here
        // keeps holding its view.
        target.tvTeachername = null;
        target.tvCommentState = null;
        target.ivCommentState = null;
        target.flRootview = null;
    }
}
