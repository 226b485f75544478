/*
 * Connects a DraftboxViewHolder's thirteen view fields to views looked up by resource id, and
 * disconnects them again. BaseViewHolder's constructor calls ButterKnife.inject, which reaches
 * inject here with the holder as target and the row view as source. reset later sets the same
 * thirteen fields back to null. inject works through the fields as a fixed run of find-then-cast
 * pairs, so the first id missing from the layout stops the binding with an error naming that
 * field.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MicroLessonWatchOrPayHistoryListAdapter$DraftboxViewHolder$$ViewInjector<T extends MicroLessonWatchOrPayHistoryListAdapter.DraftboxViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is absent from
   * source. castView then converts the result to the field's declared type, so a layout view of
   * the wrong class also fails here instead of at first use.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_video_bg, "field 'ivVideoBg'");
    target.ivVideoBg = finder.castView(view, R.id.iv_video_bg, "field 'ivVideoBg'");
    view = finder.findRequiredView(source, R.id.iv_microlesson_generateing, "field 'ivMicrolessonGenerateing'");
    target.ivMicrolessonGenerateing = finder.castView(view, R.id.iv_microlesson_generateing, "field 'ivMicrolessonGenerateing'");
    view = finder.findRequiredView(source, R.id.tv_microlesson_desc, "field 'tvMicrolessonDesc'");
    target.tvMicrolessonDesc = finder.castView(view, R.id.tv_microlesson_desc, "field 'tvMicrolessonDesc'");
    view = finder.findRequiredView(source, R.id.tv_microlesson_timelength_desc, "field 'tvMicrolessonTimelengthDesc'");
    target.tvMicrolessonTimelengthDesc = finder.castView(view, R.id.tv_microlesson_timelength_desc, "field 'tvMicrolessonTimelengthDesc'");
    // pb_watch is looked up only for this holder, so the watch-history row layout must include it.
    view = finder.findRequiredView(source, R.id.pb_watch, "field 'pbWatch'");
    target.pbWatch = finder.castView(view, R.id.pb_watch, "field 'pbWatch'");
    view = finder.findRequiredView(source, R.id.fl_imgs, "field 'flImgs'");
    target.flImgs = finder.castView(view, R.id.fl_imgs, "field 'flImgs'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'tvCourseName'");
    target.tvCourseName = finder.castView(view, R.id.tv_course_name, "field 'tvCourseName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_data_null, "field 'ivDataNull'");
    target.ivDataNull = finder.castView(view, R.id.iv_data_null, "field 'ivDataNull'");
    view = finder.findRequiredView(source, R.id.tv_data_null, "field 'tvDataNull'");
    target.tvDataNull = finder.castView(view, R.id.tv_data_null, "field 'tvDataNull'");
    view = finder.findRequiredView(source, R.id.ll_data_null, "field 'llDataNull'");
    target.llDataNull = finder.castView(view, R.id.ll_data_null, "field 'llDataNull'");
    view = finder.findRequiredView(source, R.id.rl_rootView, "field 'rl_rootView'");
    target.rl_rootView = finder.castView(view, R.id.rl_rootView, "field 'rl_rootView'");
  }

  /**
   * Nulls exactly the fields inject assigned, so the holder no longer refers to the row's views.
   */
  @Override public void reset(T target) {
    target.ivVideoBg = null;
    target.ivMicrolessonGenerateing = null;
    target.tvMicrolessonDesc = null;
    target.tvMicrolessonTimelengthDesc = null;
    target.pbWatch = null;
    target.flImgs = null;
    target.tvCourseName = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.ivDataNull = null;
    target.tvDataNull = null;
    target.llDataNull = null;
    target.rl_rootView = null;
  }
}
