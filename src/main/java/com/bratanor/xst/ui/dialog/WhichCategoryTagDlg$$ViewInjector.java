/*
 * Binds the two view fields of WhichCategoryTagDlg: inject finds each view by id in the source and
 * casts it into the matching field, while reset nulls both again.
 */
package com.bratanor.xst.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class WhichCategoryTagDlg$$ViewInjector<T extends WhichCategoryTagDlg> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Required lookup, so a layout without this id fails here, with the description naming the
        // field it was meant for.
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm'");
        target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
        view = finder.findRequiredView(source, R.id.rv_category_tag, "field 'mRvCategoryTag'");
        // castView takes its target type from the field, here RecyclerView.
        target.mRvCategoryTag = finder.castView(view, R.id.rv_category_tag, "field 'mRvCategoryTag'");
    }

    @Override
    public void reset(T target) {
        // Drops both view references so the target no longer holds the views.
        target.mTvConfirm = null;
        target.mRvCategoryTag = null;
    }
}
