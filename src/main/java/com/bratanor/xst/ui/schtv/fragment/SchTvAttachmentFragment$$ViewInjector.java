package com.bratanor.xst.ui.schtv.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Binds mRv from the layout. findRequiredView throws, naming the field, if rv_attachment is
 * absent.
 */
public class SchTvAttachmentFragment$$ViewInjector<T extends SchTvAttachmentFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_attachment, "field 'mRv'"), R.id.rv_attachment, "field 'mRv'");
    }

    /**
     * Clears the view reference.
     */
    @Override public void reset(T target) {
        target.mRv = null;
    }
}
