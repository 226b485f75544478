/*
 * Binds the views of MyCreatedAssessLiveDetailActivity. inject looks up each view by id from the
 * source through ButterKnife's finder, casts it and stores it in the matching field of the target.
 * The share button also gets a debouncing click listener that forwards to the target's onClick.
 * reset clears the same fields afterwards so the activity no longer holds the views.
 */
package com.bratanor.xst.ui.assess.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class MyCreatedAssessLiveDetailActivity$$ViewInjector<T extends MyCreatedAssessLiveDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the id is absent from the layout, and the quoted field description
    // is the name ButterKnife reports in that error; every binding below follows the same pattern.
    target.tvItemClasscommentClassname = finder.castView(finder.findRequiredView(source, R.id.tv_item_classcomment_classname, "field 'tvItemClasscommentClassname'"), R.id.tv_item_classcomment_classname, "field 'tvItemClasscommentClassname'");
    target.tvItemClasscommentTeacher = finder.castView(finder.findRequiredView(source, R.id.tv_item_classcomment_teacher, "field 'tvItemClasscommentTeacher'"), R.id.tv_item_classcomment_teacher, "field 'tvItemClasscommentTeacher'");
    target.tvItemClasscommentTime = finder.castView(finder.findRequiredView(source, R.id.tv_item_classcomment_time, "field 'tvItemClasscommentTime'"), R.id.tv_item_classcomment_time, "field 'tvItemClasscommentTime'");
    target.tvItemClasscommentGroup = finder.castView(finder.findRequiredView(source, R.id.tv_item_classcomment_group, "field 'tvItemClasscommentGroup'"), R.id.tv_item_classcomment_group, "field 'tvItemClasscommentGroup'");
    target.tvItemClasscommentEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_item_classcomment_end_time, "field 'tvItemClasscommentEndTime'"), R.id.tv_item_classcomment_end_time, "field 'tvItemClasscommentEndTime'");
    // The share button's view is kept in a local so the same lookup serves both the field and the
    // click listener.
    View view = finder.findRequiredView(source, R.id.btn_share_assess, "field 'mBtnShareAssess' and method 'onClick'");
    target.mBtnShareAssess = finder.castView(view, R.id.btn_share_assess, "field 'mBtnShareAssess'");
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.videoPlayer = finder.castView(finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'"), R.id.video_player, "field 'videoPlayer'");
  }

  /**
   * Nulls exactly the seven fields set in inject; the click listener stays attached to the view.
   */
  @Override public void reset(T target) {
    target.tvItemClasscommentClassname = null;
    target.tvItemClasscommentTeacher = null;
    target.tvItemClasscommentTime = null;
    target.tvItemClasscommentGroup = null;
    target.tvItemClasscommentEndTime = null;
    target.mBtnShareAssess = null;
    target.videoPlayer = null;
  }
}
