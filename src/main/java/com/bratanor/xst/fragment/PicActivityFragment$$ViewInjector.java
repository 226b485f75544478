/*
 * Builds on the base activity fragment injector: inject binds the inherited views through super
 * and then tv_content, and reset clears the base fields before mTvContent.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class PicActivityFragment$$ViewInjector<T extends PicActivityFragment> extends ActivityBaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.mTvContent = null;
  }
}
