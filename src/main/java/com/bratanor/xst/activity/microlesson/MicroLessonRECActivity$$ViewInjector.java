/*
 * Binds the recording activity's view fields from its layout and sends clicks on four views to the
 * activity's onClick. inject looks up each view by id, casts it into the matching field, and
 * attaches a debouncing click listener to the record button, the record icon and the optional
 * confirm and cancel views. reset nulls every field inject assigned, so the activity keeps no view
 * references afterwards.
 */
package com.bratanor.xst.activity.microlesson;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class MicroLessonRECActivity$$ViewInjector<T extends MicroLessonRECActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description naming the target field, which findRequiredView uses when it
   * reports a required id that the layout lacks.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_rec, "field 'btRec'");
    target.btRec = finder.castView(view, R.id.bt_rec, "field 'btRec'");
    // The listener goes on the view just stored in btRec. DebouncingOnClickListener drops a click
    // that arrives before the previous one has been handled, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_rec_desc, "field 'tvRecDesc'");
    target.tvRecDesc = finder.castView(view, R.id.tv_rec_desc, "field 'tvRecDesc'");
    view = finder.findRequiredView(source, R.id.tv_rec_time, "field 'tvRecTime'");
    target.tvRecTime = finder.castView(view, R.id.tv_rec_time, "field 'tvRecTime'");
    view = finder.findRequiredView(source, R.id.tv_rec_status, "field 'tv_rec_status'");
    target.tv_rec_status = finder.castView(view, R.id.tv_rec_status, "field 'tv_rec_status'");
    view = finder.findRequiredView(source, R.id.switch_bar, "field 'mSwitchBar'");
    target.mSwitchBar = finder.castView(view, R.id.switch_bar, "field 'mSwitchBar'");
    view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
    view = finder.findRequiredView(source, R.id.ll_rec_operate_view, "field 'll_rec_operate_view'");
    target.ll_rec_operate_view = finder.castView(view, R.id.ll_rec_operate_view, "field 'll_rec_operate_view'");
    view = finder.findRequiredView(source, R.id.iv_rec, "field 'ivRec'");
    target.ivRec = finder.castView(view, R.id.iv_rec, "field 'ivRec'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Cancel and confirm are looked up as optional, so a missing id leaves view null and no
    // listener is set. Neither view is stored in a field, so reset has nothing to clear for them.
    view = finder.findOptionalView(source, R.id.tv_rec_cannel, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.tv_rec_ok, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    }
  }

  /**
   * Clears only the eight fields that inject assigned; the listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.btRec = null;
    target.tvRecDesc = null;
    target.tvRecTime = null;
    target.tv_rec_status = null;
    target.mSwitchBar = null;
    target.mVideoPlayer = null;
    target.ll_rec_operate_view = null;
    target.ivRec = null;
  }
}
