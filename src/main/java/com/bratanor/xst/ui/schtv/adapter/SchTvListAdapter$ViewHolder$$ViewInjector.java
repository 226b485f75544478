/*
 * Connects the six view fields of SchTvListAdapter.ViewHolder to views looked up by resource id in
 * a source view, and clears them again. inject finds each id as a required view, casts it to the
 * field's type and assigns it. reset sets the same six fields back to null.
 */
package com.bratanor.xst.ui.schtv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.RatioImageView;
import com.bratanor.xst.R;

public class SchTvListAdapter$ViewHolder$$ViewInjector<T extends SchTvListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each lookup passes the field description, so a missing or wrongly typed view can be reported
     * by field name. The lookups are independent of each other, so their order does not matter.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mIvPreview = (RatioImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_preview, "field 'mIvPreview'"), R.id.iv_preview, "field 'mIvPreview'");
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sch_tv_name, "field 'mTvName'"), R.id.tv_sch_tv_name, "field 'mTvName'");
        target.mTvSchName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sch_name, "field 'mTvSchName'"), R.id.tv_sch_name, "field 'mTvSchName'");
        target.mIvTchHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_tch_head, "field 'mIvTchHead'"), R.id.iv_tch_head, "field 'mIvTchHead'");
        target.mTvTchName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tch_name, "field 'mTvTchName'"), R.id.tv_tch_name, "field 'mTvTchName'");
        target.mRoot = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_sch_tv_replay, "field 'mRoot'"), R.id.root_sch_tv_replay, "field 'mRoot'");
    }

    /**
     * Must null exactly the fields that inject sets; a field added to inject needs a matching line
     * here.
     */
    @Override public void reset(T target) {
        target.mIvPreview = null;
        target.mTvName = null;
        target.mTvSchName = null;
        target.mIvTchHead = null;
        target.mTvTchName = null;
        target.mRoot = null;
    }
}
