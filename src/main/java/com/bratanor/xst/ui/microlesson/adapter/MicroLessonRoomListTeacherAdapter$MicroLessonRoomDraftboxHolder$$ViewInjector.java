/*
 * Binds the sixteen views of a draft row holder by id and clears them again in reset. BaseHolder's
 * constructor reaches inject through ButterKnife.inject, with source being the row's item view, so
 * every field is set before the holder constructor body runs. onCreateViewHolder then attaches
 * click listeners to tvPublish and rl_rootView, and setDraftbox reads the other fields on every
 * bind.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.HorizontalProgressBar;
import com.bratanor.xst.R;

/**
 * Fills the draftbox holder's fields from its layout. Every lookup is required, so each of these
 * ids must exist in item_microlessonroomlistteacher_draftbox. A missing or renamed id makes
 * creating a draftbox row fail rather than leaving a null field. Keep this list in step with the
 * holder's annotated fields.
 */
public class MicroLessonRoomListTeacherAdapter$MicroLessonRoomDraftboxHolder$$ViewInjector<T extends MicroLessonRoomListTeacherAdapter.MicroLessonRoomDraftboxHolder> implements ButterKnife.Injector<T> {

  /**
   * Each view takes two steps: the finder looks up the id under source, then castView casts the
   * result to the field's declared type. The quoted string names the field in the error message,
   * so a view of the wrong class fails at the cast.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type_desc, "field 'tvTypeDesc'");
    target.tvTypeDesc = finder.castView(view, R.id.tv_type_desc, "field 'tvTypeDesc'");
    view = finder.findRequiredView(source, R.id.tv_rec_type, "field 'tvRecType'");
    target.tvRecType = finder.castView(view, R.id.tv_rec_type, "field 'tvRecType'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    // setDraftbox hides this view, tags it and sets its click listener on every bind.
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'tvUpload'");
    target.tvUpload = finder.castView(view, R.id.tv_upload, "field 'tvUpload'");
    // onCreateViewHolder calls setOnClickListener on this field right after construction, so it
    // must be set here.
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
    view = finder.findRequiredView(source, R.id.ll_data, "field 'llData'");
    target.llData = finder.castView(view, R.id.ll_data, "field 'llData'");
    // The description string keeps the field's underscore name, ll_content, just as the field
    // does.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.iv_data_null, "field 'ivDataNull'");
    target.ivDataNull = finder.castView(view, R.id.iv_data_null, "field 'ivDataNull'");
    view = finder.findRequiredView(source, R.id.tv_data_null, "field 'tvDataNull'");
    target.tvDataNull = finder.castView(view, R.id.tv_data_null, "field 'tvDataNull'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'tvLength'");
    target.tvLength = finder.castView(view, R.id.tv_length, "field 'tvLength'");
    // onClick sends taps on this id to seeAllDraftbox.
    view = finder.findRequiredView(source, R.id.tv_seedraftbox_all, "field 'tv_seedraftbox_all'");
    target.tv_seedraftbox_all = finder.castView(view, R.id.tv_seedraftbox_all, "field 'tv_seedraftbox_all'");
    view = finder.findRequiredView(source, R.id.ll_data_null, "field 'llDataNull'");
    target.llDataNull = finder.castView(view, R.id.ll_data_null, "field 'llDataNull'");
    // viewLine is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    // This is the row view whose tags onClick unboxes, so it must match a RelativeLayout in the
    // layout.
    view = finder.findRequiredView(source, R.id.rl_rootView, "field 'rl_rootView'");
    target.rl_rootView = finder.castView(view, R.id.rl_rootView, "field 'rl_rootView'");
    // setDraftbox passes the draft's progress value to this bar.
    view = finder.findRequiredView(source, R.id.ht_progress, "field 'ht_progress'");
    target.ht_progress = finder.castView(view, R.id.ht_progress, "field 'ht_progress'");
  }

  /**
   * Clears every field that inject set, so the holder keeps no view references afterwards.
   */
  @Override public void reset(T target) {
    // The order follows inject, and a field added there needs a matching line here.
    target.tvTypeDesc = null;
    target.tvRecType = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvUpload = null;
    target.tvPublish = null;
    target.llData = null;
    target.ll_content = null;
    target.ivDataNull = null;
    target.tvDataNull = null;
    target.tvLength = null;
    target.tv_seedraftbox_all = null;
    target.llDataNull = null;
    target.viewLine = null;
    target.rl_rootView = null;
    target.ht_progress = null;
  }
}
