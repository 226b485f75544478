/*
 * Connects the layout views of one adapter row to the fields of its holder. The ViewHolder
 * constructor calls ButterKnife.inject, which runs inject with the row view as source. Each id is
 * looked up in that view and, for the TextView and RelativeLayout fields, cast to the field's type
 * before being stored. reset is the reverse step and leaves the holder with no view references.
 */
package com.bratanor.xst.ui.parentmeeting.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * The bound on T gives inject and reset direct access to the holder's fields.
 */
public class ParentMeetingListAdapter$ViewHolder$$ViewInjector<T extends ParentMeetingListAdapter.ViewHolder>
		implements ButterKnife.Injector<T> {
	@Override
	@SuppressWarnings("unchecked")
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from source, and the quoted field name is
		// the text used in that error, so a layout lacking any of these ids stops binding at that
		// id.
		view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
		target.tvClassName = finder.castView(view,
				R.id.tv_class_name, "field 'tvClassName'");
		view = finder.findRequiredView(source, R.id.tv_item_status, "field 'tvItemStatus'");
		target.tvItemStatus = finder.castView(view,
				R.id.tv_item_status, "field 'tvItemStatus'");
		view = finder.findRequiredView(source, R.id.tv_unsponse, "field 'tvUnsponse'");
		target.tvUnsponse = finder.castView(view,
				R.id.tv_unsponse, "field 'tvUnsponse'");
		view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
		target.tvDate = finder.castView(view,
				R.id.tv_date, "field 'tvDate'");
		view = finder.findRequiredView(source, R.id.tv_change_del, "field 'tvChangeDel'");
		target.tvChangeDel = finder.castView(view,
				R.id.tv_change_del, "field 'tvChangeDel'");
		view = finder.findRequiredView(source, R.id.tv_cannel, "field 'tvCannel'");
		target.tvCannel = finder.castView(view,
				R.id.tv_cannel, "field 'tvCannel'");
		view = finder.findRequiredView(source, R.id.rl_rootView, "field 'rlRootView'");
		target.rlRootView = finder.castView(view,
				R.id.rl_rootView, "field 'rlRootView'");
		// The two line views are stored as plain View, so they need no cast step.
		view = finder.findRequiredView(source, R.id.view_yellow_line_top, "field 'view_yellow_line_top'");
		target.view_yellow_line_top = view;
		view = finder.findRequiredView(source, R.id.view_yellow_line_bottom, "field 'view_yellow_line_bottom'");
		target.view_yellow_line_bottom = view;
	}

	/**
	 * Sets all nine injected fields back to null, so the holder keeps no view references.
	 */
	@Override
	public void reset(T target) {
		target.tvClassName = null;
		target.tvItemStatus = null;
		target.tvUnsponse = null;
		target.tvDate = null;
		target.tvChangeDel = null;
		target.tvCannel = null;
		target.rlRootView = null;
		target.view_yellow_line_top = null;
		target.view_yellow_line_bottom = null;
	}
}
