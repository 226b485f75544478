/*
 * Extends the base injector. It binds the base fragment's four views through super.inject, then
 * the text field, the counter label and the grid of PublishMienFragment. reset clears both layers
 * in the same order.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.MeasureGridView;
import com.bratanor.xst.R;

public class PublishMienFragment$$ViewInjector<T extends PublishMienFragment>
    extends PublishMienBaseFragment$$ViewInjector<T>
{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    target.mEtContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'"), R.id.et_content, "field 'mEtContent'");
    target.mTvTxtCount = finder.castView(finder.findRequiredView(source, R.id.tv_txt_count, "field 'mTvTxtCount'"), R.id.tv_txt_count, "field 'mTvTxtCount'");
    target.mMgv = finder.castView(finder.findRequiredView(source, R.id.mgv, "field 'mMgv'"), R.id.mgv, "field 'mMgv'");
  }

  /**
   * super.reset runs first so the base fragment's views are nulled together with these three.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mEtContent = null;
    target.mTvTxtCount = null;
    target.mMgv = null;
  }
}
