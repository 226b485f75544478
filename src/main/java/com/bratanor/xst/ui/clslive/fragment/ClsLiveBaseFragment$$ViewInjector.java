/*
 * Binds the thirteen views of ClsLiveBaseFragment's layout to its package-visible fields and
 * clears them again. inject looks up each id in source through the finder and casts it to the
 * field's type, and fails at once when a required view is missing or has the wrong type. reset
 * nulls the same fields so the fragment drops its view references.
 */
package com.bratanor.xst.ui.clslive.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.SwitchClsLayout;
import com.bratanor.ygbase.view.MNPlayer;

// Generated code from Butter Knife. Do not modify!
public class ClsLiveBaseFragment$$ViewInjector<T extends ClsLiveBaseFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes the field name as a description that the finder puts into its error
   * message. A layout that lacks one of these ids therefore fails during injection, not later with
   * a null pointer.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mPlayer = (MNPlayer) finder.castView((View) finder.findRequiredView(source, R.id.video_player, "field 'mPlayer'"), R.id.video_player, "field 'mPlayer'");
    // The title is bound to the framework id android.R.id.text1, not to an app id. The layout must
    // give that TextView the platform id.
    target.mTvCourseTitle = (TextView) finder.castView((View) finder.findRequiredView(source, android.R.id.text1, "field 'mTvCourseTitle'"), android.R.id.text1, "field 'mTvCourseTitle'");
    target.mRvCourse = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_course, "field 'mRvCourse'"), R.id.rv_course, "field 'mRvCourse'");
    target.mIvTalkWave1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_talk_wave_1, "field 'mIvTalkWave1'"), R.id.iv_talk_wave_1, "field 'mIvTalkWave1'");
    target.mIvTalkWave2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_talk_wave_2, "field 'mIvTalkWave2'"), R.id.iv_talk_wave_2, "field 'mIvTalkWave2'");
    target.mIvTalkWave3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_talk_wave_3, "field 'mIvTalkWave3'"), R.id.iv_talk_wave_3, "field 'mIvTalkWave3'");
    target.mIvTalk = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_talk, "field 'mIvTalk'"), R.id.iv_talk, "field 'mIvTalk'");
    target.mTvTalkTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_talk_tip, "field 'mTvTalkTip'"), R.id.tv_talk_tip, "field 'mTvTalkTip'");
    target.mRootTalk = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_talk, "field 'mRootTalk'"), R.id.root_talk, "field 'mRootTalk'");
    // mRootWatchTime is declared as a plain View, so no cast is made and a view of any type with
    // this id is accepted.
    target.mRootWatchTime = (View) finder.findRequiredView(source, R.id.root_watch_time, "field 'mRootWatchTime'");
    target.mBtnWatchTime = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_watch_time, "field 'mBtnWatchTime'"), R.id.btn_watch_time, "field 'mBtnWatchTime'");
    target.mTvWatchTimeCountdown = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_watch_time_countdown, "field 'mTvWatchTimeCountdown'"), R.id.tv_watch_time_countdown, "field 'mTvWatchTimeCountdown'");
    target.mSwitchCls = (SwitchClsLayout) finder.castView((View) finder.findRequiredView(source, R.id.switch_cls, "field 'mSwitchCls'"), R.id.switch_cls, "field 'mSwitchCls'");
  }

  /**
   * This must clear exactly the fields that inject sets, so a field added to one method has to be
   * added to the other as well.
   */
  @Override public void reset(T target) {
    target.mPlayer = null;
    target.mTvCourseTitle = null;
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
    target.mSwitchCls = null;
  }
}
