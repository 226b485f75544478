/*
 * Binds MicroLessonIndexFragment's views from its layout and sends their clicks to the fragment's
 * onClick. The more icon, tab strip, action bar and pager are required and stored in fields. The
 * back, search, class and course views are looked up as optional: they get a click listener only
 * when they are present in the searched view, and no field keeps them.
 */
package com.bratanor.xst.ui.microlesson.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.widget.SlidingTabLayout;
import com.bratanor.xst.R;

public class MicroLessonIndexFragment$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.fragment.MicroLessonIndexFragment> implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
		target.ivMore = (ImageView) finder.castView(view, R.id.iv_more, "field 'ivMore'");
		// Clicks pass through a debouncing listener, which drops rapid repeats before calling
		// onClick.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.onClick(v);
				}
			});
		view = (View) finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
		target.slidingTabs = (SlidingTabLayout) finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
		view = (View) finder.findRequiredView(source, R.id.actionbar, "field 'actionbar'");
		target.actionbar = (ViewGroup) finder.castView(view, R.id.actionbar, "field 'actionbar'");
		view = (View) finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
		target.vpContent = (ViewPager) finder.castView(view, R.id.vp_content, "field 'vpContent'");
		// A missing optional view comes back as null and is skipped; the fragment also wires these
		// ids by hand in the title bar it inflates.
		view = (View) finder.findOptionalView(source, R.id.iv_kj, null);
		if (view != null) {
			view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onClick(v);
					}
				});
		}
		view = (View) finder.findOptionalView(source, R.id.tv_selected_class, null);
		if (view != null) {
			view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onClick(v);
					}
				});
		}
		view = (View) finder.findOptionalView(source, R.id.tv_search_bar, null);
		if (view != null) {
			view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onClick(v);
					}
				});
		}
		view = (View) finder.findOptionalView(source, R.id.tv_left, null);
		if (view != null) {
			view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override
					public void doClick(View v) {
						target.onClick(v);
					}
				});
		}
	}

	@Override
	public void reset(T target) {
		// Only the four stored fields are cleared; the listeners set on the views stay attached to
		// them.
		target.ivMore = null;
		target.slidingTabs = null;
		target.actionbar = null;
		target.vpContent = null;
	}
}
