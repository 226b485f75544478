/*
 * Binds SynthesisCommentDetialActivity's RecyclerView field to the rv_list view in the given
 * source, and nulls it on reset.
 */
package com.bratanor.xst.activity.assess;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SynthesisCommentDetialActivity$$ViewInjector<T extends SynthesisCommentDetialActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws when rv_list is missing from the layout.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rv_list'");
        target.rv_list = finder.castView(view, R.id.rv_list, "field 'rv_list'");
    }

    @Override public void reset(T target) {
        target.rv_list = null;
    }
}
