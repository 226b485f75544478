/*
 * Binds the four views of RelationAdapter.ViewHolder by resource id when ButterKnife.inject runs,
 * and clears them again on reset.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class RelationAdapter$ViewHolder$$ViewInjector<T extends RelationAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails if an id is absent from the row, so the layout must contain all
        // four ids; the string names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.tv_label_1, "field 'tvLabel1'");
        target.tvLabel1 = finder.castView(view, R.id.tv_label_1, "field 'tvLabel1'");
        view = (View) finder.findRequiredView(source, R.id.v_divider_1, "field 'vDivider1'");
        // The divider field is a plain View, so no cast is needed.
        target.vDivider1 = view;
        view = (View) finder.findRequiredView(source, R.id.tv_label_2, "field 'tvLabel2'");
        target.tvLabel2 = finder.castView(view, R.id.tv_label_2, "field 'tvLabel2'");
        view = (View) finder.findRequiredView(source, R.id.tv_label_3, "field 'tvLabel3'");
        target.tvLabel3 = finder.castView(view, R.id.tv_label_3, "field 'tvLabel3'");
    }

    @Override
    public void reset(T target) {
        target.tvLabel1 = null;
        target.vDivider1 = null;
        target.tvLabel2 = null;
        target.tvLabel3 = null;
    }
}
