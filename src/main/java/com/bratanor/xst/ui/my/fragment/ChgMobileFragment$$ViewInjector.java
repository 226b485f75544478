/*
 * Wires the mobile-change form into a ChgMobileFragment: inject looks up seven required views by
 * id, namely the current-number label, the new-number field and its input layout, the code field
 * and its input layout, the send-code button and the submit button, and casts each into its field.
 */
package com.bratanor.xst.ui.my.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class ChgMobileFragment$$ViewInjector<T extends ChgMobileFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_curr_mobile, "field 'mTvCurrMobile'");
        target.mTvCurrMobile = finder.castView(view, R.id.tv_curr_mobile, "field 'mTvCurrMobile'");
        view = finder.findRequiredView(source, R.id.et_new_mobile, "field 'mEtNewMobile'");
        target.mEtNewMobile = finder.castView(view, R.id.et_new_mobile, "field 'mEtNewMobile'");
        // Each edit text and its wrapping TextInputLayout are bound as separate fields because the
        // fragment pairs them when building its input watchers.
        view = finder.findRequiredView(source, R.id.til_new_mobile, "field 'mTilNewMobile'");
        target.mTilNewMobile = finder.castView(view, R.id.til_new_mobile, "field 'mTilNewMobile'");
        view = finder.findRequiredView(source, R.id.et_auth_code, "field 'mEtAuthCode'");
        target.mEtAuthCode = finder.castView(view, R.id.et_auth_code, "field 'mEtAuthCode'");
        view = finder.findRequiredView(source, R.id.til_auth_code, "field 'mTilAuthCode'");
        target.mTilAuthCode = finder.castView(view, R.id.til_auth_code, "field 'mTilAuthCode'");
        view = finder.findRequiredView(source, R.id.btn_auth_code, "field 'mBtnAuthCode'");
        target.mBtnAuthCode = finder.castView(view, R.id.btn_auth_code, "field 'mBtnAuthCode'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    }

    /**
     * reset nulls every field that inject set, leaving the fragment with no view references until
     * inject runs again.
     */
    @Override public void reset(T target) {
        target.mTvCurrMobile = null;
        target.mEtNewMobile = null;
        target.mTilNewMobile = null;
        target.mEtAuthCode = null;
        target.mTilAuthCode = null;
        target.mBtnAuthCode = null;
        target.mBtnSubmit = null;
    }
}
