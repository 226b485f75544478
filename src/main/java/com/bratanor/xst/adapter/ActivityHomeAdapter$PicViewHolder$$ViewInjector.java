/*
 * Extends the shared injector for picture rows. After the common fields from super, inject binds
 * the picture grid and the time text, and reset clears the same fields in the same order.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ActivityHomeAdapter$PicViewHolder$$ViewInjector<T extends ActivityHomeAdapter.PicViewHolder> extends ActivityHomeAdapter$BaseViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // gv_pic is cast to GridView, so the view with that id must be a GridView or castView fails.
    view = (View) finder.findRequiredView(source, R.id.gv_pic, "field 'mGvPic'");
    target.mGvPic = (GridView) finder.castView(view, R.id.gv_pic, "field 'mGvPic'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mGvPic = null;
    target.mTvTime = null;
  }
}
