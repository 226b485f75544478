/*
 * Binds the five views of a node comment row to the matching fields of
 * NodeCommentAdapter.ViewHolder, and clears them again in reset. Each field is filled in two
 * steps: findRequiredView looks up the view by id in the source, then castView converts it to the
 * field's type. The quoted field name appears only in the error text when a step fails.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class NodeCommentAdapter$ViewHolder$$ViewInjector<T extends NodeCommentAdapter.ViewHolder>
		implements ButterKnife.Injector<T> {
	@Override
	@SuppressWarnings("unchecked")
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, so the id passed to each findRequiredView must
		// match the id passed to the castView call that follows it.
		View view;
		view = finder.findRequiredView(source, R.id.tv_classcommentnode_time, "field 'tv_classcommentnode_time'");
		target.tv_classcommentnode_time = finder.castView(view,
				R.id.tv_classcommentnode_time, "field 'tv_classcommentnode_time'");
		view = finder.findRequiredView(source, R.id.tv_classcommentnode_content, "field 'tv_classcommentnode_content'");
		target.tv_classcommentnode_content = finder.castView(view,
				R.id.tv_classcommentnode_content, "field 'tv_classcommentnode_content'");
		view = finder.findRequiredView(source, R.id.iv_classcommentnode_del, "field 'iv_classcommentnode_del'");
		target.iv_classcommentnode_del = finder.castView(view,
				R.id.iv_classcommentnode_del, "field 'iv_classcommentnode_del'");
		view = finder.findRequiredView(source, R.id.iv_classcommentnode_change, "field 'iv_classcommentnode_change'");
		target.iv_classcommentnode_change = finder.castView(view,
				R.id.iv_classcommentnode_change, "field 'iv_classcommentnode_change'");
		// The message uses the Java field name llRootView rather than the id name ll_rootView, so
		// a failure report points at the holder's field.
		view = finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
		target.llRootView = finder.castView(view,
				R.id.ll_rootView, "field 'llRootView'");
	}

	@Override
	public void reset(T target) {
		// Nulls every field set by inject, so the holder no longer refers to the row's views;
		// inject has to run again before these fields are read.
		target.tv_classcommentnode_time = null;
		target.tv_classcommentnode_content = null;
		target.iv_classcommentnode_del = null;
		target.iv_classcommentnode_change = null;
		target.llRootView = null;
	}
}
