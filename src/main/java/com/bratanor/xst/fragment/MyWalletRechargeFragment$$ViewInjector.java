/*
 * Binds the two view fields of MyWalletRechargeFragment by id. inject finds each required view in
 * source through the finder, casts it to the field's type and assigns it to the target; reset sets
 * both fields back to null. The fields have no access modifier, so this class in the same package
 * can set them directly.
 */
package com.bratanor.xst.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MyWalletRechargeFragment$$ViewInjector<T extends MyWalletRechargeFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_learn_bean_overage, "field 'mTvLearnBeanOverage'");
        target.mTvLearnBeanOverage = finder.castView(view, R.id.tv_learn_bean_overage, "field 'mTvLearnBeanOverage'");
        view = (View) finder.findRequiredView(source, R.id.rv_recharge, "field 'mRvRecharge'");
        target.mRvRecharge = finder.castView(view, R.id.rv_recharge, "field 'mRvRecharge'");
    }

    @Override
    public void reset(T target) {
        target.mTvLearnBeanOverage = null;
        target.mRvRecharge = null;
    }
}
