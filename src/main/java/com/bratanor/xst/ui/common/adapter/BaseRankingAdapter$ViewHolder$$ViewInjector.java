/*
 * Binds the view fields of a ranking row holder to views found by id in a given root, and clears
 * them again. The rank image and rank text are looked up as optional, so they stay null when the
 * inflated row layout lacks them. The avatar, name, count and unit views are required, and the
 * lookup fails if any of them is absent.
 */
package com.bratanor.xst.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class BaseRankingAdapter$ViewHolder$$ViewInjector<T extends BaseRankingAdapter.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.mIvNo = ((ImageView)finder.castView((View)finder.findOptionalView(source, R.id.iv_no, null), R.id.iv_no, "field 'mIvNo'"));
    target.mTvNo = ((TextView)finder.castView((View)finder.findOptionalView(source, R.id.tv_no, null), R.id.tv_no, "field 'mTvNo'"));
    target.mIvUserHead = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_user_head, "field 'mIvUserHead'"), R.id.iv_user_head, "field 'mIvUserHead'"));
    target.mTvName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'"));
    target.mTvNum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'"), R.id.tv_num, "field 'mTvNum'"));
    target.mTvUnit = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_unit, "field 'mTvUnit'"), R.id.tv_unit, "field 'mTvUnit'"));
  }

  @Override
  public void reset(T target)
  {
    // Dropping every bound view reference means the holder no longer points at the row's views.
    target.mIvNo = null;
    target.mTvNo = null;
    target.mIvUserHead = null;
    target.mTvName = null;
    target.mTvNum = null;
    target.mTvUnit = null;
  }
}
