/*
 * Binds the six view fields of a ranking row's ViewHolder from an inflated row, and clears them
 * again. inject looks up each id on source through the finder and casts the view to the field's
 * type. The two rank-number views are looked up as optional, so a row without them leaves mIvNo or
 * mTvNo null. A missing head, name, number or unit view makes the lookup fail.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class BaseRankingAdapter$ViewHolder$$ViewInjector<T extends BaseRankingAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.iv_no, null);
    target.mIvNo = finder.castView(view, R.id.iv_no, "field 'mIvNo'");
    view = finder.findOptionalView(source, R.id.tv_no, null);
    target.mTvNo = finder.castView(view, R.id.tv_no, "field 'mTvNo'");
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'mIvUserHead'");
    target.mIvUserHead = finder.castView(view, R.id.iv_user_head, "field 'mIvUserHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'mTvUnit'");
    target.mTvUnit = finder.castView(view, R.id.tv_unit, "field 'mTvUnit'");
  }

  /**
   * Nulls every field so the holder keeps no references to the row's views.
   */
  @Override public void reset(T target) {
    target.mIvNo = null;
    target.mTvNo = null;
    target.mIvUserHead = null;
    target.mTvName = null;
    target.mTvNum = null;
    target.mTvUnit = null;
  }
}
