/*
 * Fills a liker row's holder: inject looks up iv_head and tv_username and casts them into mIvHead
 * and mTvUsername, and reset sets both back to null.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MienDetailLikerAdapter$ViewHolder$$ViewInjector<T extends MienDetailLikerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails, naming the quoted field, if the item layout lacks that id.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
        target.mIvHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'mIvHead'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'");
        target.mTvUsername = (TextView) finder.castView(view, R.id.tv_username, "field 'mTvUsername'");
    }

    @Override public void reset(T target) {
        target.mIvHead = null;
        target.mTvUsername = null;
    }
}
