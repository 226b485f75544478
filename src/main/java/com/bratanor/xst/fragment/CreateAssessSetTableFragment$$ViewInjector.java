/*
 * Binds the set-table fragment's two views. inject finds each view by id in the source through the
 * finder, casts it to the field's type and stores it on the target. reset sets both fields back to
 * null.
 */
package com.bratanor.xst.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSetTableFragment$$ViewInjector<T extends CreateAssessSetTableFragment> implements ButterKnife.Injector<T>
{
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The last argument names the field that each lookup fills.
        view = finder.findRequiredView(source, R.id.rv_assess_table, "field 'mRvAssessTable'");
        target.mRvAssessTable = finder.castView(view, R.id.rv_assess_table, "field 'mRvAssessTable'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
        target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    }

    @Override public void reset(T target)
    {
        target.mRvAssessTable = null;
        target.mBtnNext = null;
    }
}
