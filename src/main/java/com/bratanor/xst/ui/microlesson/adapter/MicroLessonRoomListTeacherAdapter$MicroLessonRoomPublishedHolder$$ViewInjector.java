/*
 * Binds the views of a published-row holder from its item layout, and clears them again later.
 * inject looks up each id under the source with findOptionalView, which yields null for an id the
 * layout lacks, and then casts the result into the matching holder field. A layout may therefore
 * leave out any of these views, and the field simply stays null. reset sets every field that
 * inject fills back to null, so the holder no longer references those views.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Typed on the holder so that inject and reset can write its package-visible fields directly.
 * BaseHolder's constructor reaches this class through ButterKnife.inject.
 */
public class MicroLessonRoomListTeacherAdapter$MicroLessonRoomPublishedHolder$$ViewInjector<T extends MicroLessonRoomListTeacherAdapter.MicroLessonRoomPublishedHolder> implements ButterKnife.Injector<T> {

  /**
   * Each lookup reuses the one local view. The string passed to castView names the field, so a
   * view of the wrong type is reported against that field. The order of the pairs has no effect on
   * the result.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.tv_type_desc, null);
    target.tvTypeDesc = finder.castView(view, R.id.tv_type_desc, "field 'tvTypeDesc'");
    view = finder.findOptionalView(source, R.id.tv_status, null);
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findOptionalView(source, R.id.iv_video_bg, null);
    target.ivVideoBg = finder.castView(view, R.id.iv_video_bg, "field 'ivVideoBg'");
    view = finder.findOptionalView(source, R.id.iv_microlesson_generateing, null);
    target.ivMicrolessonGenerateing = finder.castView(view, R.id.iv_microlesson_generateing, "field 'ivMicrolessonGenerateing'");
    view = finder.findOptionalView(source, R.id.tv_microlesson_timelength_desc, null);
    target.tvMicrolessonTimelengthDesc = finder.castView(view, R.id.tv_microlesson_timelength_desc, "field 'tvMicrolessonTimelengthDesc'");
    view = finder.findOptionalView(source, R.id.fl_published_imgs, null);
    target.flPublishedImgs = finder.castView(view, R.id.fl_published_imgs, "field 'flPublishedImgs'");
    view = finder.findOptionalView(source, R.id.tv_published_course_name, null);
    target.tvPublishedCourseName = finder.castView(view, R.id.tv_published_course_name, "field 'tvPublishedCourseName'");
    view = finder.findOptionalView(source, R.id.tv_published_time, null);
    target.tvPublishedTime = finder.castView(view, R.id.tv_published_time, "field 'tvPublishedTime'");
    view = finder.findOptionalView(source, R.id.tv_published_see_personnum, null);
    target.tvPublishedSeePersonnum = finder.castView(view, R.id.tv_published_see_personnum, "field 'tvPublishedSeePersonnum'");
    view = finder.findOptionalView(source, R.id.iv_more, null);
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findOptionalView(source, R.id.iv_data_null, null);
    target.ivDataNull = finder.castView(view, R.id.iv_data_null, "field 'ivDataNull'");
    view = finder.findOptionalView(source, R.id.tv_data_null, null);
    target.tvDataNull = finder.castView(view, R.id.tv_data_null, "field 'tvDataNull'");
    view = finder.findOptionalView(source, R.id.ll_data_null, null);
    target.llDataNull = finder.castView(view, R.id.ll_data_null, "field 'llDataNull'");
    // rl_rootView is a row click target. The adapter attaches its listener after the holder is
    // built, so this binding must already have run.
    view = finder.findOptionalView(source, R.id.rl_rootView, null);
    target.rl_rootView = finder.castView(view, R.id.rl_rootView, "field 'rl_rootView'");
    // viewLine is declared as a plain View, so the found view is stored without a cast.
    view = finder.findOptionalView(source, R.id.view_line, null);
    target.viewLine = view;
    view = finder.findOptionalView(source, R.id.tv_seepublished_all, null);
    target.tv_seepublished_all = finder.castView(view, R.id.tv_seepublished_all, "field 'tv_seepublished_all'");
    view = finder.findOptionalView(source, R.id.ll_content, null);
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
  }

  /**
   * Clears exactly the fields that inject assigned. After this call the holder's view fields stay
   * null until inject runs again.
   */
  @Override public void reset(T target) {
    target.tvTypeDesc = null;
    target.tvStatus = null;
    target.ivVideoBg = null;
    target.ivMicrolessonGenerateing = null;
    target.tvMicrolessonTimelengthDesc = null;
    target.flPublishedImgs = null;
    target.tvPublishedCourseName = null;
    target.tvPublishedTime = null;
    target.tvPublishedSeePersonnum = null;
    target.ivMore = null;
    target.ivDataNull = null;
    target.tvDataNull = null;
    target.llDataNull = null;
    target.rl_rootView = null;
    target.viewLine = null;
    target.tv_seepublished_all = null;
    target.ll_content = null;
  }
}
