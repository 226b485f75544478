/*
 * Connects the layout's views to the recording screen. inject looks up ten views by resource id in
 * source, casts each into the matching field of the target activity, and gives six of them (back,
 * camera switch, start, cancel, pause/resume and finish) a click listener that calls
 * target.onClick, so all button handling runs through that one switch. reset nulls the same ten
 * fields. The third argument of each lookup is only a description used in the error text when a
 * view is missing or has the wrong type.
 */
package com.bratanor.xst.activity.microlesson;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class MicrolessonPhoneRecActivity$$ViewInjector<T extends MicrolessonPhoneRecActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws instead of returning null when the id is absent. A layout lacking any
   * of these ids therefore stops injection at that lookup, and the later fields stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preView, "field 'mSview'");
    target.mSview = finder.castView(view, R.id.preView, "field 'mSview'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The shared view variable still holds the view just cast, so the listener lands on that view.
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.record_camera_switcher, "field 'ratationButton'");
    target.ratationButton = finder.castView(view, R.id.record_camera_switcher, "field 'ratationButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_start_rec, "field 'tvStartRec'");
    target.tvStartRec = finder.castView(view, R.id.tv_start_rec, "field 'tvStartRec'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_rec_cannel, "field 'ivRecCannel'");
    target.ivRecCannel = finder.castView(view, R.id.iv_rec_cannel, "field 'ivRecCannel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_rec, "field 'vedio_starButton'");
    target.vedio_starButton = finder.castView(view, R.id.iv_rec, "field 'vedio_starButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_rec_ok, "field 'ivRecOk'");
    target.ivRecOk = finder.castView(view, R.id.iv_rec_ok, "field 'ivRecOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // These last three views get no listener; the activity only changes their visibility,
    // selection and text.
    view = finder.findRequiredView(source, R.id.ll_player_button, "field 'llPlayerButton'");
    target.llPlayerButton = finder.castView(view, R.id.ll_player_button, "field 'llPlayerButton'");
    view = finder.findRequiredView(source, R.id.tv_rec_desc, "field 'tvRecDesc'");
    target.tvRecDesc = finder.castView(view, R.id.tv_rec_desc, "field 'tvRecDesc'");
    view = finder.findRequiredView(source, R.id.tv_rec_time, "field 'tv_record_time'");
    target.tv_record_time = finder.castView(view, R.id.tv_rec_time, "field 'tv_record_time'");
  }

  /**
   * Only the fields are cleared. The listeners set in inject stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mSview = null;
    target.titleBack = null;
    target.ratationButton = null;
    target.tvStartRec = null;
    target.ivRecCannel = null;
    target.vedio_starButton = null;
    target.ivRecOk = null;
    target.llPlayerButton = null;
    target.tvRecDesc = null;
    target.tv_record_time = null;
  }
}
