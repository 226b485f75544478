/*
 * Binds the MicroLessonPopAdapter row's text view and root layout into its ViewHolder fields
 * through ButterKnife, failing if either ID is missing from the source. reset nulls both fields
 * again, so a released holder keeps no view references.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MicroLessonPopAdapter$ViewHolder$$ViewInjector<T extends MicroLessonPopAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_text, "field 'textview'");
        target.textview = finder.castView(view, R.id.tv_text, "field 'textview'");
        view = finder.findRequiredView(source, R.id.ll_rootView, "field 'll_rootView'");
        target.ll_rootView = finder.castView(view, R.id.ll_rootView, "field 'll_rootView'");
    }

    @Override public void reset(T target) {
        target.textview = null;
        target.ll_rootView = null;
    }
}
