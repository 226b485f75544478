/*
 * Binds SelectShareClassFragment's list, start button and title field to the views with ids rv,
 * btn_start and et_title, casting each view to its field's type. findRequiredView throws when one
 * of them is missing. reset nulls all three fields so the fragment holds no view references after
 * its views are released.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelectShareClassFragment$$ViewInjector<T extends com.bratanor.xst.ui.mien.fragment.SelectShareClassFragment> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
        target.mBtnStart = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart'"), R.id.btn_start, "field 'mBtnStart'");
        target.mEtTitle = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'"), R.id.et_title, "field 'mEtTitle'");
    }

    public void reset(T target) {
        target.mRv = null;
        target.mBtnStart = null;
        target.mEtTitle = null;
    }
}
