/*
 * Binds the five views of a class comment-node row to the matching fields of
 * MyClassNodeCommentAdapter.ViewHolder, and clears those fields again. ButterKnife calls inject
 * when the holder constructor runs ButterKnife.inject. For each field, inject looks up the view by
 * id in the source, casts it to the field's widget type and assigns it. reset nulls the same five
 * fields.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyClassNodeCommentAdapter$ViewHolder$$ViewInjector<T extends MyClassNodeCommentAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the inflated row; the quoted field
        // name goes into that failure message.
        view = (View) finder.findRequiredView(source, R.id.tv_classcommentnode_time, "field 'tv_classcommentnode_time'");
        // castView checks that the found view really is a TextView before it is stored, so a
        // layout type mismatch fails here rather than later.
        target.tv_classcommentnode_time = (TextView) finder.castView(view, R.id.tv_classcommentnode_time, "field 'tv_classcommentnode_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_classcommentnode_content, "field 'tv_classcommentnode_content'");
        target.tv_classcommentnode_content = (TextView) finder.castView(view, R.id.tv_classcommentnode_content, "field 'tv_classcommentnode_content'");
        view = (View) finder.findRequiredView(source, R.id.iv_classcommentnode_del, "field 'iv_classcommentnode_del'");
        target.iv_classcommentnode_del = (ImageView) finder.castView(view, R.id.iv_classcommentnode_del, "field 'iv_classcommentnode_del'");
        view = (View) finder.findRequiredView(source, R.id.iv_classcommentnode_change, "field 'iv_classcommentnode_change'");
        target.iv_classcommentnode_change = (ImageView) finder.castView(view, R.id.iv_classcommentnode_change, "field 'iv_classcommentnode_change'");
        // The id is ll_rootView but the field is llRootView, so the message names the field, not
        // the id.
        view = (View) finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
        target.llRootView = (LinearLayout) finder.castView(view, R.id.ll_rootView, "field 'llRootView'");
    }

    @Override
    public void reset(T target) {
        // After reset the holder must not touch any of these views, because every bound field is
        // now null.
        target.tv_classcommentnode_time = null;
        target.tv_classcommentnode_content = null;
        target.iv_classcommentnode_del = null;
        target.iv_classcommentnode_change = null;
        target.llRootView = null;
    }
}
