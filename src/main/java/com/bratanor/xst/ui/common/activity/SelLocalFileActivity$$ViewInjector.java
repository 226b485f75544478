/*
 * Binds the five views of the local file picker screen onto the activity's fields and later clears
 * them. inject looks up each id in source through the finder, casts the view to the field's type
 * and stores it on target. reset sets the same fields back to null.
 */
package com.bratanor.xst.ui.common.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelLocalFileActivity$$ViewInjector<T extends SelLocalFileActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description if the layout lacks the id, so
        // a renamed id shows up as a binding error here.
        target.mTlFileType = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tl_file_type, "field 'mTlFileType'"), R.id.tl_file_type, "field 'mTlFileType'");
        target.mVpFile = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_file, "field 'mVpFile'"), R.id.vp_file, "field 'mVpFile'");
        target.mTvTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'"), R.id.tv_total, "field 'mTvTotal'");
        target.mTvSizeErr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_size_err, "field 'mTvSizeErr'"), R.id.tv_size_err, "field 'mTvSizeErr'");
        target.mBtnSend = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'"), R.id.btn_send, "field 'mBtnSend'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields stops the activity from holding its views after unbinding.
        target.mTlFileType = null;
        target.mVpFile = null;
        target.mTvTotal = null;
        target.mTvSizeErr = null;
        target.mBtnSend = null;
    }
}
