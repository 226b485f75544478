/*
 * Extends the base injector for the teacher live screen with one required lookup. After the shared
 * fields are bound, inject casts and assigns the class switcher view, and reset nulls it after the
 * base reset.
 */
package com.bratanor.xst.ui.clslive.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.SwitchClsLayout;

public class ClsLiveTchActivity$$ViewInjector<T extends ClsLiveTchActivity> extends ClsLiveNoParBaseActivity$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        target.mSwitchCls = (SwitchClsLayout) finder.castView((View) finder.findRequiredView(source, R.id.switch_cls, "field 'mSwitchCls'"), R.id.switch_cls, "field 'mSwitchCls'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mSwitchCls = null;
    }
}
