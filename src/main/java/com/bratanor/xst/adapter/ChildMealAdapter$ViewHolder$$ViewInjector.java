/*
 * Binds the seven view fields of a child-meal row's ViewHolder and clears them again. inject finds
 * each id on source through the finder, every one as a required view, and casts it to the field's
 * declared type, so a row layout missing any of these ids fails when it is bound. reset sets each
 * field back to null.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ChildMealAdapter$ViewHolder$$ViewInjector<T extends ChildMealAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The root is cast to the holder's ViewGroup field, so the view with this id must be a
    // ViewGroup.
    view = finder.findRequiredView(source, R.id.root_child_meal, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root_child_meal, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.tv_money_num, "field 'mTvMoneyNum'");
    target.mTvMoneyNum = finder.castView(view, R.id.tv_money_num, "field 'mTvMoneyNum'");
    view = finder.findRequiredView(source, R.id.tv_meal_name, "field 'mTvMealName'");
    target.mTvMealName = finder.castView(view, R.id.tv_meal_name, "field 'mTvMealName'");
    view = finder.findRequiredView(source, R.id.tv_no, "field 'mTvNo'");
    target.mTvNo = finder.castView(view, R.id.tv_no, "field 'mTvNo'");
    view = finder.findRequiredView(source, R.id.tv_expire, "field 'mTvExpire'");
    target.mTvExpire = finder.castView(view, R.id.tv_expire, "field 'mTvExpire'");
    view = finder.findRequiredView(source, R.id.iv_sel, "field 'mIvSel'");
    target.mIvSel = finder.castView(view, R.id.iv_sel, "field 'mIvSel'");
    view = finder.findRequiredView(source, R.id.iv_buy, "field 'mIvBuy'");
    target.mIvBuy = finder.castView(view, R.id.iv_buy, "field 'mIvBuy'");
  }

  @Override public void reset(T target) {
    target.mRoot = null;
    target.mTvMoneyNum = null;
    target.mTvMealName = null;
    target.mTvNo = null;
    target.mTvExpire = null;
    target.mIvSel = null;
    target.mIvBuy = null;
  }
}
