/*
 * Binds each view field of ChildMealActivity to the view with its layout id, and clears those
 * fields again. inject looks up each id with findRequiredView, which fails with the quoted field
 * description when the view is absent, and then casts the view to the field's type. reset nulls
 * the same six fields so that the activity no longer holds its views.
 */
package com.bratanor.xst.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ChildMealActivity$$ViewInjector<T extends ChildMealActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_meal, "field 'mRvMeal'");
        target.mRvMeal = finder.castView(view, R.id.rv_meal, "field 'mRvMeal'");
        view = finder.findRequiredView(source, R.id.ctv_wechat, "field 'mCtvWechat'");
        target.mCtvWechat = finder.castView(view, R.id.ctv_wechat, "field 'mCtvWechat'");
        view = finder.findRequiredView(source, R.id.ctv_ali, "field 'mCtvAli'");
        target.mCtvAli = finder.castView(view, R.id.ctv_ali, "field 'mCtvAli'");
        view = finder.findRequiredView(source, R.id.cb_agreement, "field 'mCbAgreement'");
        target.mCbAgreement = finder.castView(view, R.id.cb_agreement, "field 'mCbAgreement'");
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement'");
        target.mTvAgreement = finder.castView(view, R.id.tv_agreement, "field 'mTvAgreement'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    }

    /**
     * Must clear exactly the fields that inject sets, so a field added to one method needs adding
     * to the other.
     */
    @Override public void reset(T target) {
        target.mRvMeal = null;
        target.mCtvWechat = null;
        target.mCtvAli = null;
        target.mCbAgreement = null;
        target.mTvAgreement = null;
        target.mBtnSubmit = null;
    }
}
