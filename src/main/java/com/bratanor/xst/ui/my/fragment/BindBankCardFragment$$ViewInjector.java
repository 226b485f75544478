/*
 * Wires the bank-card form into a BindBankCardFragment: inject finds each required view by id and
 * casts it into the cardholder field, the card-number field and the submit button, and reset nulls
 * all three so the fragment holds no view references afterwards.
 */
package com.bratanor.xst.ui.my.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class BindBankCardFragment$$ViewInjector<T extends BindBankCardFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_cardholder, "field 'mEtCardholder'");
        target.mEtCardholder = finder.castView(view, R.id.et_cardholder, "field 'mEtCardholder'");
        view = finder.findRequiredView(source, R.id.et_card_no, "field 'mEtCardNo'");
        target.mEtCardNo = finder.castView(view, R.id.et_card_no, "field 'mEtCardNo'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    }

    @Override public void reset(T target) {
        target.mEtCardholder = null;
        target.mEtCardNo = null;
        target.mBtnSubmit = null;
    }
}
