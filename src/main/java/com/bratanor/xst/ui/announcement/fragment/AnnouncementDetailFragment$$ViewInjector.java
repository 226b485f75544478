/*
 * Binds AnnouncementDetailFragment's header, text and picture-container fields to views found
 * under source through ButterKnife. inject resolves each id with findRequiredView, which fails
 * with the quoted field name if the view is missing. It casts each view to the field's declared
 * type and assigns it. reset nulls the same six fields so the fragment drops its view references.
 */
package com.bratanor.xst.ui.announcement.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class AnnouncementDetailFragment$$ViewInjector<T extends AnnouncementDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    target.mIvHead = finder.castView((View)finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'"), R.id.iv_head, "field 'mIvHead'");
    target.mTvName = finder.castView((View)finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvRole = finder.castView((View)finder.findRequiredView(source, R.id.tv_role, "field 'mTvRole'"), R.id.tv_role, "field 'mTvRole'");
    target.mTvTime = finder.castView((View)finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    target.mTvContent = finder.castView((View)finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
    target.mRootPicContainer = finder.castView((View)finder.findRequiredView(source, R.id.root_pic_container, "field 'mRootPicContainer'"), R.id.root_pic_container, "field 'mRootPicContainer'");
  }

  /**
   * Sets back to null exactly the fields that inject filled.
   */
  @Override public void reset(T target) {
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvRole = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mRootPicContainer = null;
  }
}
