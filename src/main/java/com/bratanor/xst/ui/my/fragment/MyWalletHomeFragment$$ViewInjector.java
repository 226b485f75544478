package com.bratanor.xst.ui.my.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;

/**
 * Binds three views by id, and each one is required: findRequiredView fails if the layout lacks
 * any of them. This class implements Injector directly, so no base-class views are bound.
 */
public class MyWalletHomeFragment$$ViewInjector<T extends MyWalletHomeFragment>
        implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mTvLearnBeanOverage = (TextView) finder.castView(
            (View) finder.findRequiredView(source,
                R.id.tv_learn_bean_num, "field 'mTvLearnBeanOverage'"),
            R.id.tv_learn_bean_num, "field 'mTvLearnBeanOverage'");
        target.mBtnWithdraw = (Button) finder.castView(
            (View) finder.findRequiredView(source,
                R.id.btn_withdraw, "field 'mBtnWithdraw'"),
            R.id.btn_withdraw, "field 'mBtnWithdraw'");
        target.mRefreshRv = (PullToRefreshRecyclerView) finder.castView(
            (View) finder.findRequiredView(source,
                R.id.refresh_rv, "field 'mRefreshRv'"),
            R.id.refresh_rv, "field 'mRefreshRv'");
    }

    /**
     * Sets all three bound fields back to null.
     */
    public void reset(T t) {
        t.mTvLearnBeanOverage = null;
        t.mBtnWithdraw = null;
        t.mRefreshRv = null;
    }
}
