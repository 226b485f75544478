/*
 * Binds the submit fragment's button and four text views. inject finds each one by id in the
 * source through the finder, casts it to the field's type and assigns it to the target. reset sets
 * all five fields back to null, in the same order the fields were filled.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class CreateAssessSubmitFragment$$ViewInjector<T extends CreateAssessSubmitFragment> implements ButterKnife.Injector<T>
{
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // Each findRequiredView call stops with an error if its id is absent, so the layout must
        // contain all five views.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        view = finder.findRequiredView(source, R.id.tv_class, "field 'mTvClass'");
        target.mTvClass = finder.castView(view, R.id.tv_class, "field 'mTvClass'");
        view = finder.findRequiredView(source, R.id.tv_tch, "field 'mTvTch'");
        target.mTvTch = finder.castView(view, R.id.tv_tch, "field 'mTvTch'");
        view = finder.findRequiredView(source, R.id.tv_judge, "field 'mTvJudge'");
        target.mTvJudge = finder.castView(view, R.id.tv_judge, "field 'mTvJudge'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    }

    /**
     * Clears every field that inject filled.
     */
    @Override public void reset(T target)
    {
        target.mBtnSubmit = null;
        target.mTvClass = null;
        target.mTvTch = null;
        target.mTvJudge = null;
        target.mTvTime = null;
    }
}
