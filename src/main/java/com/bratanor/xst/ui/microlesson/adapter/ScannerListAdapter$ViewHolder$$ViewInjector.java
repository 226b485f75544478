/*
 * Binds the five views of a scanner list row into a ScannerListAdapter.ViewHolder and clears them
 * again. inject looks up each id in the source through findRequiredView, casts the result to the
 * field's type and stores it on the target. reset nulls the same five fields. The holder's
 * constructor calls ButterKnife.inject, which is how these bindings run.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ScannerListAdapter$ViewHolder$$ViewInjector<T extends com.bratanor.xst.ui.microlesson.adapter.ScannerListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.ivPhotoCheaked, "field 'ivPhotoCheaked'");
    target.ivPhotoCheaked = finder.castView(view, R.id.ivPhotoCheaked, "field 'ivPhotoCheaked'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.tv_text_right, "field 'tvTextRight'");
    target.tvTextRight = finder.castView(view, R.id.tv_text_right, "field 'tvTextRight'");
    // v_shadown is declared as a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.v_shadown, "field 'v_shadown'");
    target.v_shadown = view;
  }

  @Override public void reset(T target) {
    target.ivImage = null;
    target.ivPhotoCheaked = null;
    target.rlRoot = null;
    target.tvTextRight = null;
    target.v_shadown = null;
  }
}
