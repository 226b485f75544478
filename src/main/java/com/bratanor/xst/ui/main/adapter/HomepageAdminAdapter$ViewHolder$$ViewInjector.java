/*
 * Copies views from an inflated row into the fields of a HomepageAdminAdapter.ViewHolder, and
 * clears those fields again. inject looks up each id through the ButterKnife finder and casts the
 * view to the field's type. reset sets every field that inject wrote back to null.
 */
package com.bratanor.xst.ui.main.adapter;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class HomepageAdminAdapter$ViewHolder$$ViewInjector<T extends HomepageAdminAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findOptionalView(source, R.id.root_section, null);
    target.mRootSection = (RelativeLayout) finder.castView(view, R.id.root_section, "field 'mRootSection'");
    view = (View) finder.findOptionalView(source, R.id.root_ranking, null);
    target.mRootRanking = (LinearLayout) finder.castView(view, R.id.root_ranking, "field 'mRootRanking'");
    // tv_name is the only lookup done with findRequiredView and a field description. Every other
    // id uses findOptionalView with no description, so a row layout that lacks one of them is
    // accepted.
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = (View) finder.findOptionalView(source, R.id.tv_num_1, null);
    target.mTvNum1 = (TextView) finder.castView(view, R.id.tv_num_1, "field 'mTvNum1'");
    view = (View) finder.findOptionalView(source, R.id.tv_label_1, null);
    target.mTvLabel1 = (TextView) finder.castView(view, R.id.tv_label_1, "field 'mTvLabel1'");
    view = (View) finder.findOptionalView(source, R.id.tv_num_2, null);
    target.mTvNum2 = (TextView) finder.castView(view, R.id.tv_num_2, "field 'mTvNum2'");
    view = (View) finder.findOptionalView(source, R.id.tv_label_2, null);
    target.mTvLabel2 = (TextView) finder.castView(view, R.id.tv_label_2, "field 'mTvLabel2'");
    view = (View) finder.findOptionalView(source, R.id.spacer, null);
    target.spacer = (Space) finder.castView(view, R.id.spacer, "field 'spacer'");
  }

  /**
   * Drops the same eight references that inject filled, so the holder no longer points at the
   * row's views.
   */
  @Override public void reset(T target) {
    target.mRootSection = null;
    target.mRootRanking = null;
    target.mTvName = null;
    target.mTvNum1 = null;
    target.mTvLabel1 = null;
    target.mTvNum2 = null;
    target.mTvLabel2 = null;
    target.spacer = null;
  }
}
