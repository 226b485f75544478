package com.bratanor.xst.ui.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ymex.widget.banner.Banner;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.SwitchClsLayout;

/**
 * Binds the layout views to MainActivity's package-private fields, which is why it lives in the
 * same package.
 */
public class MainActivity$$ViewInjector<T extends com.bratanor.xst.ui.main.activity.MainActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.root_main_toolbar, "field 'mRootMainToolbar'");
    target.mRootMainToolbar = (ViewGroup) finder.castView(view, R.id.root_main_toolbar, "field 'mRootMainToolbar'");
    view = finder.findRequiredView(source, R.id.iv_sch_logo, "field 'mIvSchLogo'");
    target.mIvSchLogo = (ImageView) finder.castView(view, R.id.iv_sch_logo, "field 'mIvSchLogo'");
    view = finder.findRequiredView(source, R.id.tv_sch_name, "field 'mTvSchName'");
    target.mTvSchName = (TextView) finder.castView(view, R.id.tv_sch_name, "field 'mTvSchName'");
    view = finder.findRequiredView(source, R.id.tv_cls_name, "field 'mTvClsName'");
    target.mTvClsName = (TextView) finder.castView(view, R.id.tv_cls_name, "field 'mTvClsName'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = (Banner) finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.v_banner_cover, "field 'mVBannerCover'");
    // No cast is needed because the field is declared as a plain View.
    target.mVBannerCover = view;
    view = finder.findRequiredView(source, R.id.root_announcement, "field 'mRootAnnouncement'");
    target.mRootAnnouncement = (ViewGroup) finder.castView(view, R.id.root_announcement, "field 'mRootAnnouncement'");
    view = finder.findRequiredView(source, R.id.tv_announcement_unread, "field 'mTvAnnouncementUnread'");
    target.mTvAnnouncementUnread = (TextView) finder.castView(view, R.id.tv_announcement_unread, "field 'mTvAnnouncementUnread'");
    view = finder.findRequiredView(source, R.id.tv_announcement_content, "field 'mTvAnnouncementContent'");
    target.mTvAnnouncementContent = (TextView) finder.castView(view, R.id.tv_announcement_content, "field 'mTvAnnouncementContent'");
    view = finder.findRequiredView(source, R.id.rv_main_menu, "field 'mRvMainMenu'");
    target.mRvMainMenu = (RecyclerView) finder.castView(view, R.id.rv_main_menu, "field 'mRvMainMenu'");
    view = finder.findRequiredView(source, R.id.tv_create_micro_lesson, "field 'mTvCreateMicroLesson'");
    target.mTvCreateMicroLesson = (TextView) finder.castView(view, R.id.tv_create_micro_lesson, "field 'mTvCreateMicroLesson'");
    view = finder.findRequiredView(source, R.id.tv_create_live, "field 'mTvCreateLive'");
    target.mTvCreateLive = (TextView) finder.castView(view, R.id.tv_create_live, "field 'mTvCreateLive'");
    view = finder.findRequiredView(source, R.id.tv_create_video, "field 'mTvCreateVideo'");
    target.mTvCreateVideo = (TextView) finder.castView(view, R.id.tv_create_video, "field 'mTvCreateVideo'");
    view = finder.findRequiredView(source, R.id.switch_cls, "field 'mSwitchCls'");
    target.mSwitchCls = (SwitchClsLayout) finder.castView(view, R.id.switch_cls, "field 'mSwitchCls'");
  }

  @Override
  public void reset(T target) {
    target.mRootMainToolbar = null;
    target.mIvSchLogo = null;
    target.mTvSchName = null;
    target.mTvClsName = null;
    target.mBanner = null;
    target.mVBannerCover = null;
    target.mRootAnnouncement = null;
    target.mTvAnnouncementUnread = null;
    target.mTvAnnouncementContent = null;
    target.mRvMainMenu = null;
    target.mTvCreateMicroLesson = null;
    target.mTvCreateLive = null;
    target.mTvCreateVideo = null;
    target.mSwitchCls = null;
  }
}
