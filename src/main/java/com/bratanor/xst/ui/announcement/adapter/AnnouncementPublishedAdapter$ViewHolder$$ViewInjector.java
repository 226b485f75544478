/*
 * Binds AnnouncementPublishedAdapter.ViewHolder fields to views in a row layout through
 * ButterKnife. inject looks up each id under source with findRequiredView, which fails with the
 * quoted field description if the view is absent. It then casts the view to the field's type and
 * assigns it. reset sets the same fields back to null so the holder stops referencing the views.
 * Field names and ids must match the holder's @InjectView annotations.
 */
package com.bratanor.xst.ui.announcement.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class AnnouncementPublishedAdapter$ViewHolder$$ViewInjector<T extends AnnouncementPublishedAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    target.mTvCls = finder.castView((View)finder.findRequiredView(source, R.id.tv_cls, "field 'mTvCls'"), R.id.tv_cls, "field 'mTvCls'");
    target.mTvContent = finder.castView((View)finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
    target.mGvPic = finder.castView((View)finder.findRequiredView(source, R.id.gv_pic, "field 'mGvPic'"), R.id.gv_pic, "field 'mGvPic'");
    target.mTvTime = finder.castView((View)finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    target.mBtnEdit = finder.castView((View)finder.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit'"), R.id.btn_edit, "field 'mBtnEdit'");
    target.mBtnDel = finder.castView((View)finder.findRequiredView(source, R.id.btn_del, "field 'mBtnDel'"), R.id.btn_del, "field 'mBtnDel'");
    target.mRoot = finder.castView((View)finder.findRequiredView(source, R.id.root_announcement_published, "field 'mRoot'"), R.id.root_announcement_published, "field 'mRoot'");
  }

  /**
   * Clears exactly the fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.mTvCls = null;
    target.mTvContent = null;
    target.mGvPic = null;
    target.mTvTime = null;
    target.mBtnEdit = null;
    target.mBtnDel = null;
    target.mRoot = null;
  }
}
