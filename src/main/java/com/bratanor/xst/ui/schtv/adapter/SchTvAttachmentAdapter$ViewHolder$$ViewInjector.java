/*
 * Binds a SchTvAttachmentAdapter.ViewHolder to its row views: inject finds the root, name and
 * download views by id and casts them into the holder's fields, and reset clears those fields
 * again.
 */
package com.bratanor.xst.ui.schtv.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SchTvAttachmentAdapter$ViewHolder$$ViewInjector<T extends SchTvAttachmentAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the id is missing from the row layout, and the description
        // string names the field in that error.
        target.mRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_sch_tv_attachment, "field 'mRoot'"), R.id.root_sch_tv_attachment, "field 'mRoot'");
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_attachment_name, "field 'mTvName'"), R.id.tv_attachment_name, "field 'mTvName'");
        target.mTvDownload = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_download, "field 'mTvDownload'"), R.id.tv_download, "field 'mTvDownload'");

    }

    @Override
    public void reset(T target) {
        target.mRoot = null;
        target.mTvName = null;
        target.mTvDownload = null;

    }
}
