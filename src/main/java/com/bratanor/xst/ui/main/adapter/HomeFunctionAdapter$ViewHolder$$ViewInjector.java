/*
 * Fills the three view fields of one home function grid cell's holder. inject looks up each view
 * by id in the source and casts it to its field's type. reset sets the same fields back to null.
 */
package com.bratanor.xst.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class HomeFunctionAdapter$ViewHolder$$ViewInjector<T extends HomeFunctionAdapter.ViewHolder> implements ButterKnife.Injector<T> {
	/**
	 * All three views are required; a layout missing one fails at inject time.
	 */
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		// One local is reused for every lookup. Each cast repeats its lookup's id and field label,
		// so an error names the failing field.
		View view;
		view = finder.findRequiredView(source, R.id.iv_fuction, "field 'ivFuction'");
		target.ivFuction = finder.castView(view, R.id.iv_fuction, "field 'ivFuction'");
		view = finder.findRequiredView(source, R.id.tv_fuction_descri, "field 'tvFuctionDescri'");
		target.tvFuctionDescri = finder.castView(view, R.id.tv_fuction_descri, "field 'tvFuctionDescri'");
		// The unread badge is bound at inject time, and the adapter then shows or hides it on each
		// bind.
		view = finder.findRequiredView(source, R.id.tv_unread, "field 'mTvUnread'");
		target.mTvUnread = finder.castView(view, R.id.tv_unread, "field 'mTvUnread'");
	}

	/**
	 * Clears the view references on reset.
	 */
	@Override public void reset(T target) {
		target.ivFuction = null;
		target.tvFuctionDescri = null;
		target.mTvUnread = null;
	}
}
