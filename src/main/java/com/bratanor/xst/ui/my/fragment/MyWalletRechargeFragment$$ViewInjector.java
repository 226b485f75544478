/*
 * Binds the recharge fragment's two view fields from its inflated layout and clears them again.
 * inject looks up each required view by id and casts it to the field's type, and reset sets both
 * fields back to null.
 */
package com.bratanor.xst.ui.my.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyWalletRechargeFragment$$ViewInjector<T extends com.bratanor.xst.ui.my.fragment.MyWalletRechargeFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the target field, so a missing or wrongly typed view fails
        // with a message saying which field was meant.
        view = finder.findRequiredView(source, R.id.tv_learn_bean_overage, "field 'mTvLearnBeanOverage'");
        target.mTvLearnBeanOverage = (TextView) finder.castView(view, R.id.tv_learn_bean_overage, "field 'mTvLearnBeanOverage'");
        view = finder.findRequiredView(source, R.id.rv_recharge, "field 'mRvRecharge'");
        target.mRvRecharge = (RecyclerView) finder.castView(view, R.id.rv_recharge, "field 'mRvRecharge'");
    }

    @Override public void reset(T target) {
        target.mTvLearnBeanOverage = null;
        target.mRvRecharge = null;
    }
}
