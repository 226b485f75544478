/*
 * Binds the four view fields of SelWhoViewFragment to the views with ids ctv_all, ctv_part, rv and
 * btn_confirm, and clears them again. inject finds each id in the source through the finder, which
 * throws when a required view is missing, and casts it to the field's type. reset sets the same
 * four fields to null so the fragment keeps no references to released views.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelWhoViewFragment$$ViewInjector<T extends com.bratanor.xst.ui.mien.fragment.SelWhoViewFragment> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mCtvAll = (CheckedTextView) finder.castView((View) finder.findRequiredView(source, R.id.ctv_all, "field 'mCtvAll'"), R.id.ctv_all, "field 'mCtvAll'");
        target.mCtvPart = (CheckedTextView) finder.castView((View) finder.findRequiredView(source, R.id.ctv_part, "field 'mCtvPart'"), R.id.ctv_part, "field 'mCtvPart'");
        target.mRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
        target.mBtnConfirm = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'"), R.id.btn_confirm, "field 'mBtnConfirm'");
    }

    public void reset(T target) {
        target.mCtvAll = null;
        target.mCtvPart = null;
        target.mRv = null;
        target.mBtnConfirm = null;
    }
}
