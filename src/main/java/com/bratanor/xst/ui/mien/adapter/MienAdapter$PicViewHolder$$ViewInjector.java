/*
 * Adds the picture grid to the shared holder injection. Both inject and reset defer to the base
 * injector before handling the grid field.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MienAdapter$PicViewHolder$$ViewInjector<T extends MienAdapter.PicViewHolder> extends MienAdapter$BaseViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    target.mGvPic = finder.castView((View) finder.findRequiredView(source, R.id.gv_pic, "field 'mGvPic'"), R.id.gv_pic, "field 'mGvPic'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mGvPic = null;
  }
}
