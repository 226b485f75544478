/*
 * Binds the announcement-publish fragment's view fields to views found in the given source by
 * resource id, and clears them again on reset.
 */
package com.bratanor.xst.ui.announcement.fragment;

import android.view.View;

import com.bratanor.xst.R;

public class AnnouncementPublishFragment$$ViewInjector<T extends com.bratanor.xst.ui.announcement.fragment.AnnouncementPublishFragment> implements butterknife.ButterKnife.Injector<T> {
  /**
   * Each pair first finds the required view by id, passing the field name for error reporting,
   * then casts it to the field's declared type before storing it on the target.
   */
  @Override public void inject(butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.gv_announcement, "field 'mGv'");
    target.mGv = finder.castView(view, R.id.gv_announcement, "field 'mGv'");
    view = finder.findRequiredView(source, R.id.root_who, "field 'mRootSendWho'");
    target.mRootSendWho = finder.castView(view, R.id.root_who, "field 'mRootSendWho'");
    view = finder.findRequiredView(source, R.id.tv_who, "field 'mTvSendWho'");
    target.mTvSendWho = finder.castView(view, R.id.tv_who, "field 'mTvSendWho'");
  }

  /**
   * Sets every bound field back to null so the target keeps no view references after reset.
   */
  @Override public void reset(T target) {
    target.mEtContent = null;
    target.mTvCount = null;
    target.mGv = null;
    target.mRootSendWho = null;
    target.mTvSendWho = null;
  }
}
