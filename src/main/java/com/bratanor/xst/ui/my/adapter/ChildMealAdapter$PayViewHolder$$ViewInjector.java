/*
 * Binds the seven views of the payment row to the fields of a ChildMealAdapter.PayViewHolder, and
 * clears them again. These are three payment choices, an amount label, an agreement checkbox with
 * its tappable text, and the submit button. inject resolves every id as required through
 * ButterKnife's Finder, so a layout without one of them fails with that field's description. reset
 * nulls each field again.
 */
package com.bratanor.xst.ui.my.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ChildMealAdapter$PayViewHolder$$ViewInjector<T extends com.bratanor.xst.ui.my.adapter.ChildMealAdapter.PayViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // These three checked-text ids are the ones PayViewHolder.onClick compares to map a tap to
        // payment index 0, 1 or 2.
        target.mCtvWechat = (CheckedTextView) finder.castView((View) finder.findRequiredView(source, R.id.ctv_wechat, "field 'mCtvWechat'"), R.id.ctv_wechat, "field 'mCtvWechat'");
        target.mCtvAli = (CheckedTextView) finder.castView((View) finder.findRequiredView(source, R.id.ctv_ali, "field 'mCtvAli'"), R.id.ctv_ali, "field 'mCtvAli'");
        target.mCtvLearnBean = (CheckedTextView) finder.castView((View) finder.findRequiredView(source, R.id.ctv_learn_bean, "field 'mCtvLearnBean'"), R.id.ctv_learn_bean, "field 'mCtvLearnBean'");
        target.mTvAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'mTvAmount'"), R.id.tv_amount, "field 'mTvAmount'");
        target.mCbAgreement = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_agreement, "field 'mCbAgreement'"), R.id.cb_agreement, "field 'mCbAgreement'");
        target.mTvAgreement = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement'"), R.id.tv_agreement, "field 'mTvAgreement'");
        target.mBtnSubmit = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'"), R.id.btn_submit, "field 'mBtnSubmit'");
    }

    @Override public void reset(T target) {
        target.mCtvWechat = null;
        target.mCtvAli = null;
        target.mCtvLearnBean = null;
        target.mTvAmount = null;
        target.mCbAgreement = null;
        target.mTvAgreement = null;
        target.mBtnSubmit = null;
    }
}
