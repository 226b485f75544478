/*
 * Connects nine view fields of the activity to the views of its layout and later clears them.
 * inject looks up each resource id with findRequiredView and then casts the result to the field's
 * type through castView. The quoted string names the field, so an error for a missing or mistyped
 * view points at that field. reset sets the same nine fields back to null, so the activity holds
 * no views after it runs.
 */
package com.bratanor.xst.activity.assess;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;
import com.bratanor.ygbase.view.MNPlayer;

/**
 * The bound type T must be ClassCommentNodeActivity or a subclass, because the fields are written
 * directly on the target.
 */
public class ClassCommentNodeActivity$$ViewInjector<T extends ClassCommentNodeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the field have different names, pullToRefresh_comment and pullToRefreshNotice;
    // the message text uses the field name.
    view = finder.findRequiredView(source, R.id.pullToRefresh_comment, "field 'pullToRefreshNotice'");
    target.pullToRefreshNotice = finder.castView(view, R.id.pullToRefresh_comment, "field 'pullToRefreshNotice'");
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'rlError'");
    target.rlError = finder.castView(view, R.id.rl_error, "field 'rlError'");
    view = finder.findRequiredView(source, R.id.iv_video_bg, "field 'ivVideoBg'");
    target.ivVideoBg = finder.castView(view, R.id.iv_video_bg, "field 'ivVideoBg'");
    view = finder.findRequiredView(source, R.id.iv_parentmeeting_generateing, "field 'ivParentmeetingGenerateing'");
    target.ivParentmeetingGenerateing = finder.castView(view, R.id.iv_parentmeeting_generateing, "field 'ivParentmeetingGenerateing'");
    view = finder.findRequiredView(source, R.id.tv_parentmeeting_desc, "field 'tvParentmeetingDesc'");
    target.tvParentmeetingDesc = finder.castView(view, R.id.tv_parentmeeting_desc, "field 'tvParentmeetingDesc'");
    view = finder.findRequiredView(source, R.id.fl_published_imgs, "field 'flPublishedImgs'");
    target.flPublishedImgs = finder.castView(view, R.id.fl_published_imgs, "field 'flPublishedImgs'");
    view = finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.ll_rootView, "field 'llRootView'");
  }

  /**
   * Clears every field that inject set, in the same order.
   */
  @Override public void reset(T target) {
    target.pullToRefreshNotice = null;
    target.videoPlayer = null;
    target.tvError = null;
    target.rlError = null;
    target.ivVideoBg = null;
    target.ivParentmeetingGenerateing = null;
    target.tvParentmeetingDesc = null;
    target.flPublishedImgs = null;
    target.llRootView = null;
  }
}
