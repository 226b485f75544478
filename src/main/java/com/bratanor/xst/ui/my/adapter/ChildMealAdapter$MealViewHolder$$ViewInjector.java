/*
 * Binds the five views of one meal card to the fields of a ChildMealAdapter.MealViewHolder, and
 * clears them again. inject looks up each id under the given source through ButterKnife's Finder,
 * which fails with the quoted field description if an id is missing or its view has the wrong
 * type. reset nulls the same fields so the holder no longer refers to the views.
 */
package com.bratanor.xst.ui.my.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ChildMealAdapter$MealViewHolder$$ViewInjector<T extends com.bratanor.xst.ui.my.adapter.ChildMealAdapter.MealViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // mRoot is the clickable card; the adapter later stores a tag_position tag on it and
        // listens for clicks on it.
        target.mRoot = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.root_child_meal, "field 'mRoot'"), R.id.root_child_meal, "field 'mRoot'");
        target.mTvMoneyNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money_num, "field 'mTvMoneyNum'"), R.id.tv_money_num, "field 'mTvMoneyNum'");
        target.mTvMealName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_meal_name, "field 'mTvMealName'"), R.id.tv_meal_name, "field 'mTvMealName'");
        target.mTvExpire = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_expire, "field 'mTvExpire'"), R.id.tv_expire, "field 'mTvExpire'");
        target.mIvBuy = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_buy, "field 'mIvBuy'"), R.id.iv_buy, "field 'mIvBuy'");
    }

    @Override public void reset(T target) {
        target.mRoot = null;
        target.mTvMoneyNum = null;
        target.mTvMealName = null;
        target.mTvExpire = null;
        target.mIvBuy = null;
    }
}
