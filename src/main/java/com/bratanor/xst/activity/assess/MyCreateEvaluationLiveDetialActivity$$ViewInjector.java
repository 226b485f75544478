/*
 * Binds the detail screen's views to its fields through Butter Knife. inject looks up each id in
 * the source view tree, casts the view to the field's type and stores it on the target. reset
 * clears those fields again, so they are usable only between the two calls. The share button also
 * gets a click listener that forwards to the target's onClick.
 */
package com.bratanor.xst.activity.assess;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class MyCreateEvaluationLiveDetialActivity$$ViewInjector<T extends MyCreateEvaluationLiveDetialActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every one of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_classname, "field 'tvItemClasscommentClassname'");
    target.tvItemClasscommentClassname = finder.castView(view, R.id.tv_item_classcomment_classname, "field 'tvItemClasscommentClassname'");
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_teacher, "field 'tvItemClasscommentTeacher'");
    target.tvItemClasscommentTeacher = finder.castView(view, R.id.tv_item_classcomment_teacher, "field 'tvItemClasscommentTeacher'");
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_time, "field 'tvItemClasscommentTime'");
    target.tvItemClasscommentTime = finder.castView(view, R.id.tv_item_classcomment_time, "field 'tvItemClasscommentTime'");
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_group, "field 'tvItemClasscommentGroup'");
    target.tvItemClasscommentGroup = finder.castView(view, R.id.tv_item_classcomment_group, "field 'tvItemClasscommentGroup'");
    view = finder.findRequiredView(source, R.id.tv_item_classcomment_end_time, "field 'tvItemClasscommentEndTime'");
    target.tvItemClasscommentEndTime = finder.castView(view, R.id.tv_item_classcomment_end_time, "field 'tvItemClasscommentEndTime'");
    // The local view is reused for each lookup, so the listener below is attached to the share
    // button found here, before view is reassigned to the player.
    view = finder.findRequiredView(source, R.id.bt_classevaluation_live_share, "field 'btClassevaluationLiveShare' and method 'onClick'");
    target.btClassevaluationLiveShare = finder.castView(view, R.id.bt_classevaluation_live_share, "field 'btClassevaluationLiveShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
  }

  @Override public void reset(T target) {
    // Only the fields are cleared; the click listener stays attached to the button view.
    target.tvItemClasscommentClassname = null;
    target.tvItemClasscommentTeacher = null;
    target.tvItemClasscommentTime = null;
    target.tvItemClasscommentGroup = null;
    target.tvItemClasscommentEndTime = null;
    target.btClassevaluationLiveShare = null;
    target.videoPlayer = null;
  }
}
