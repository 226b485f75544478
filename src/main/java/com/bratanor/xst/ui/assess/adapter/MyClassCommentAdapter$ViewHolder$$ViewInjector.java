/*
 * Fills the two TextView fields of a MyClassCommentAdapter.ViewHolder from its inflated item view,
 * and clears them again. ButterKnife.inject in the holder's constructor reaches inject here, and
 * reset undoes it.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Binds the title and content TextViews of MyClassCommentAdapter.ViewHolder. inject throws if
 * item_myclasscomment lacks either id.
 */
public class MyClassCommentAdapter$ViewHolder$$ViewInjector<T extends MyClassCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    /**
     * Each field is found with findRequiredView, then castView checks that the view is a TextView.
     * The description string names the field in any error.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_myclasscomment_title, "field 'tv_myclasscomment_title'");
        target.tv_myclasscomment_title = (TextView) finder.castView(view, R.id.tv_myclasscomment_title, "field 'tv_myclasscomment_title'");
        view = (View) finder.findRequiredView(source, R.id.tv_myclasscomment_content, "field 'tv_myclasscomment_content'");
        target.tv_myclasscomment_content = (TextView) finder.castView(view, R.id.tv_myclasscomment_content, "field 'tv_myclasscomment_content'");
    }

    /**
     * Nulls both fields, so the holder no longer keeps references to the views.
     */
    @Override
    public void reset(T target) {
        target.tv_myclasscomment_title = null;
        target.tv_myclasscomment_content = null;
    }
}
