/*
 * Binds the activity's two view fields from the inflated layout and clears them again. inject
 * looks up each required view by its id and casts it to the field's type. reset sets both fields
 * to null so the activity no longer holds those views.
 */
package com.bratanor.xst.ui.clsreplay.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ClsReplayNvrPlayerActivity$$ViewInjector<T extends ClsReplayNvrPlayerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.abl_vertical_split, "field 'mAbl'");
    target.mAbl = (AppBarLayout) finder.castView(view, R.id.abl_vertical_split, "field 'mAbl'");
    view = finder.findRequiredView(source, R.id.rv_cls_replay_time, "field 'mRvTime'");
    target.mRvTime = (RecyclerView) finder.castView(view, R.id.rv_cls_replay_time, "field 'mRvTime'");
  }

  @Override public void reset(T target) {
    target.mAbl = null;
    target.mRvTime = null;
  }
}
