/*
 * Binds SelLocalFile2Activity's tab strip, page container, total-summary text, size-warning text
 * and send button to its fields by resource id, and each lookup must succeed. Nothing is wired for
 * clicks or page changes here; the activity connects the tabs, pages and send button itself once
 * its file scan is done. reset clears all five fields to null.
 */
package com.bratanor.xst.ui.common.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelLocalFile2Activity$$ViewInjector<T extends SelLocalFile2Activity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_file_type, "field 'mTlFileType'");
    target.mTlFileType = finder.castView(view, R.id.tl_file_type, "field 'mTlFileType'");
    view = finder.findRequiredView(source, R.id.vp_file, "field 'mVpFile'");
    target.mVpFile = finder.castView(view, R.id.vp_file, "field 'mVpFile'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, R.id.tv_total, "field 'mTvTotal'");
    view = finder.findRequiredView(source, R.id.tv_size_err, "field 'mTvSizeErr'");
    target.mTvSizeErr = finder.castView(view, R.id.tv_size_err, "field 'mTvSizeErr'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
  }

  @Override public void reset(T target) {
    target.mTlFileType = null;
    target.mVpFile = null;
    target.mTvTotal = null;
    target.mTvSizeErr = null;
    target.mBtnSend = null;
  }
}
