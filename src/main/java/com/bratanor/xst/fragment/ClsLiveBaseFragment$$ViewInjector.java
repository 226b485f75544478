/*
 * Binds the live-class layout's views into ClsLiveBaseFragment's package-private fields, and
 * clears them again, through ButterKnife's injector interface. inject fills all fourteen fields
 * from one view source. reset nulls the same fields so the fragment stops referring to them.
 */
package com.bratanor.xst.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.ygbase.view.MNPlayer;

/**
 * T is bounded by ClsLiveBaseFragment, so any subclass fragment is bound by this same set of
 * lookups.
 */
public class ClsLiveBaseFragment$$ViewInjector<T extends ClsLiveBaseFragment>
    implements ButterKnife.Injector<T> {
  /**
   * Each binding has two steps. First it finds the view by id in source, and a missing view fails
   * with the quoted field name in the message. Then it casts the view to the field's type, and a
   * type mismatch fails the same way. Every lookup is required, so the layout must contain all
   * fourteen ids or injection stops at the first absent one.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.video_player, "field 'mPlayer'");
    target.mPlayer = (MNPlayer) finder.castView(view, R.id.video_player, "field 'mPlayer'");
    view = (View) finder.findRequiredView(source, R.id.root_chg_cls, "field 'mRootChgCls'");
    target.mRootChgCls = (ViewGroup) finder.castView(view, R.id.root_chg_cls, "field 'mRootChgCls'");
    view = (View) finder.findRequiredView(source, R.id.tv_cls_name, "field 'mTvClsName'");
    target.mTvClsName = (TextView) finder.castView(view, R.id.tv_cls_name, "field 'mTvClsName'");
    view = (View) finder.findRequiredView(source, R.id.tv_status_desc, "field 'mTvStatusDesc'");
    target.mTvStatusDesc = (TextView) finder.castView(view, R.id.tv_status_desc, "field 'mTvStatusDesc'");
    view = (View) finder.findRequiredView(source, R.id.rv_course, "field 'mRvCourse'");
    target.mRvCourse = (RecyclerView) finder.castView(view, R.id.rv_course, "field 'mRvCourse'");
    view = (View) finder.findRequiredView(source, R.id.iv_talk_wave_1, "field 'mIvTalkWave1'");
    target.mIvTalkWave1 = (ImageView) finder.castView(view, R.id.iv_talk_wave_1, "field 'mIvTalkWave1'");
    view = (View) finder.findRequiredView(source, R.id.iv_talk_wave_2, "field 'mIvTalkWave2'");
    target.mIvTalkWave2 = (ImageView) finder.castView(view, R.id.iv_talk_wave_2, "field 'mIvTalkWave2'");
    view = (View) finder.findRequiredView(source, R.id.iv_talk_wave_3, "field 'mIvTalkWave3'");
    target.mIvTalkWave3 = (ImageView) finder.castView(view, R.id.iv_talk_wave_3, "field 'mIvTalkWave3'");
    view = (View) finder.findRequiredView(source, R.id.iv_talk, "field 'mIvTalk'");
    target.mIvTalk = (ImageView) finder.castView(view, R.id.iv_talk, "field 'mIvTalk'");
    view = (View) finder.findRequiredView(source, R.id.tv_talk_tip, "field 'mTvTalkTip'");
    target.mTvTalkTip = (TextView) finder.castView(view, R.id.tv_talk_tip, "field 'mTvTalkTip'");
    view = (View) finder.findRequiredView(source, R.id.root_talk, "field 'mRootTalk'");
    target.mRootTalk = (RelativeLayout) finder.castView(view, R.id.root_talk, "field 'mRootTalk'");
    // mRootWatchTime is declared as a plain View, so the found view is assigned directly with no
    // cast step.
    view = (View) finder.findRequiredView(source, R.id.root_watch_time, "field 'mRootWatchTime'");
    target.mRootWatchTime = view;
    view = (View) finder.findRequiredView(source, R.id.btn_watch_time, "field 'mBtnWatchTime'");
    target.mBtnWatchTime = (Button) finder.castView(view, R.id.btn_watch_time, "field 'mBtnWatchTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_watch_time_countdown, "field 'mTvWatchTimeCountdown'");
    target.mTvWatchTimeCountdown = (TextView) finder.castView(view, R.id.tv_watch_time_countdown, "field 'mTvWatchTimeCountdown'");
  }

  /**
   * Nulls exactly the fields set in inject. Any later use of these views before inject runs again
   * would hit a null reference.
   */
  @Override public void reset(T target) {
    target.mPlayer = null;
    target.mRootChgCls = null;
    target.mTvClsName = null;
    target.mTvStatusDesc = null;
    target.mRvCourse = null;
    target.mIvTalkWave1 = null;
    target.mIvTalkWave2 = null;
    target.mIvTalkWave3 = null;
    target.mIvTalk = null;
    target.mTvTalkTip = null;
    target.mRootTalk = null;
    target.mRootWatchTime = null;
    target.mBtnWatchTime = null;
    target.mTvWatchTimeCountdown = null;
  }
}
