/*
 * Binds the sixteen view fields of ActivityBaseFragment to views found in a layout, and clears
 * them again. inject looks up each id through the ButterKnife Finder, which fails when a required
 * view is absent, and casts the result to the field's declared type. reset nulls the same sixteen
 * fields, so the fragment holds no views once its layout is released.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshListView;
import com.bratanor.xst.R;

/**
 * The type bound lets inject and reset write ActivityBaseFragment's package-private fields
 * directly; this class sits in the same package, which that access needs.
 */
public class ActivityBaseFragment$$ViewInjector<T extends ActivityBaseFragment> implements ButterKnife.Injector<T> {
  /**
   * source is whatever the Finder searches, such as a view or an activity. Each field is looked up
   * and then cast by the same id, so a view whose real type differs from the field type fails at
   * the cast rather than later.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used only to build the error message when the lookup or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.rl_root, "field 'mRlRoot'");
    target.mRlRoot = finder.castView(view, R.id.rl_root, "field 'mRlRoot'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'mIvMenu'");
    target.mIvMenu = finder.castView(view, R.id.iv_menu, "field 'mIvMenu'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'");
    target.mTvLike = finder.castView(view, R.id.tv_like, "field 'mTvLike'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'mIvLike'");
    target.mIvLike = finder.castView(view, R.id.iv_like, "field 'mIvLike'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.iv_cls, "field 'mIvCls'");
    target.mIvCls = finder.castView(view, R.id.iv_cls, "field 'mIvCls'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
    target.mEtComment = finder.castView(view, R.id.et_comment, "field 'mEtComment'");
    // The id ll_sheet and the field name mLlSheetRoot differ; the binding follows the annotation
    // on the field, not the name.
    view = finder.findRequiredView(source, R.id.ll_sheet, "field 'mLlSheetRoot'");
    target.mLlSheetRoot = finder.castView(view, R.id.ll_sheet, "field 'mLlSheetRoot'");
    view = finder.findRequiredView(source, R.id.tv_sheet, "field 'mTvSheet'");
    target.mTvSheet = finder.castView(view, R.id.tv_sheet, "field 'mTvSheet'");
    view = finder.findRequiredView(source, R.id.fl_sheet_process, "field 'mFlSheetProcess'");
    target.mFlSheetProcess = finder.castView(view, R.id.fl_sheet_process, "field 'mFlSheetProcess'");
    view = finder.findRequiredView(source, R.id.pb_sheet_process, "field 'mPwSheetProcess'");
    target.mPwSheetProcess = finder.castView(view, R.id.pb_sheet_process, "field 'mPwSheetProcess'");
    view = finder.findRequiredView(source, R.id.tv_sheet_process, "field 'mTvSheetProcess'");
    target.mTvSheetProcess = finder.castView(view, R.id.tv_sheet_process, "field 'mTvSheetProcess'");
    view = finder.findRequiredView(source, R.id.rlv_sheet, "field 'mRlvSheet'");
    target.mRlvSheet = finder.castView(view, R.id.rlv_sheet, "field 'mRlvSheet'");
  }

  /**
   * Nulls exactly the fields that inject sets. Any field added to inject must be added here too,
   * or it keeps a stale view.
   */
  @Override public void reset(T target) {
    target.mRlRoot = null;
    target.mTvTitle = null;
    target.mIvClose = null;
    target.mLlBottom = null;
    target.mIvMenu = null;
    target.mTvLike = null;
    target.mIvLike = null;
    target.mTvComment = null;
    target.mIvCls = null;
    target.mEtComment = null;
    target.mLlSheetRoot = null;
    target.mTvSheet = null;
    target.mFlSheetProcess = null;
    target.mPwSheetProcess = null;
    target.mTvSheetProcess = null;
    target.mRlvSheet = null;
  }
}
