/*
 * Binds the success fragment's detail button: inject finds it by id in the source through the
 * finder and casts it to the field's type, and reset clears it again.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSuccessFragment$$ViewInjector<T extends CreateAssessSuccessFragment> implements ButterKnife.Injector<T>
{
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.btn_detail, "field 'mBtnDetail'");
        target.mBtnDetail = finder.castView(view, R.id.btn_detail, "field 'mBtnDetail'");
    }

    @Override public void reset(T target)
    {
        target.mBtnDetail = null;
    }
}
