/*
 * Binds a document row's root layout and text view to a MicroLessonDocumentAdapter.ViewHolder by
 * resource id, and reset sets both fields back to null. Each lookup passes the field name as the
 * description used when the view is missing or has the wrong type.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MicroLessonDocumentAdapter$ViewHolder$$ViewInjector<T extends com.bratanor.xst.adapter.MicroLessonDocumentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
        target.llRootView = finder.castView(view, R.id.ll_rootView, "field 'llRootView'");
        view = finder.findRequiredView(source, R.id.tv_document_content, "field 'tvDocumentContent'");
        target.tvDocumentContent = finder.castView(view, R.id.tv_document_content, "field 'tvDocumentContent'");
    }

    @Override public void reset(T target) {
        target.llRootView = null;
        target.tvDocumentContent = null;
    }
}
