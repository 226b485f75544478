/*
 * Finds the ctv view in source, casts it to CheckedTextView and stores it in the child holder's
 * mCtv; a missing or mistyped view fails inject, and reset sets mCtv back to null.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelClsCameraAdapter$ChildViewHolder$$ViewInjector<T extends SelClsCameraAdapter.ChildViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ctv, "field 'mCtv'");
        target.mCtv = (CheckedTextView) finder.castView(view, R.id.ctv, "field 'mCtv'");
    }

    @Override public void reset(T target) {
        target.mCtv = null;
    }
}
