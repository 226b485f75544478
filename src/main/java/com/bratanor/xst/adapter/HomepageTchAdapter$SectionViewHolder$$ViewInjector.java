/*
 * Wires a section header's root layout, title text and spacer into a SectionViewHolder, and clears
 * them in reset. Both section header types of the home page list use this holder.
 */
package com.bratanor.xst.adapter;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

// Generated code from Butter Knife. Do not modify!
public class HomepageTchAdapter$SectionViewHolder$$ViewInjector<T extends HomepageTchAdapter.SectionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_section, "field 'mRootSection'");
    target.mRootSection = finder.castView(view, R.id.root_section, "field 'mRootSection'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    // The adapter toggles this spacer per header: visible for the micro-lesson header and gone for
    // the activity header.
    view = finder.findRequiredView(source, R.id.spacer, "field 'spacer'");
    target.spacer = finder.castView(view, R.id.spacer, "field 'spacer'");
  }

  @Override public void reset(T target) {
    target.mRootSection = null;
    target.mTvName = null;
    target.spacer = null;
  }
}
