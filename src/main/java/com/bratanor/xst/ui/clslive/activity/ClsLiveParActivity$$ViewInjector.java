/*
 * Binds the parent live screen's watch-time overlay (its root, button and countdown text) and the
 * class switcher to the activity's fields, after the base injector has bound the shared views.
 * Reset clears them again. Each lookup is required, so ButterKnife throws if any of these views is
 * missing from the inflated hierarchy.
 */
package com.bratanor.xst.ui.clslive.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.SwitchClsLayout;

public class ClsLiveParActivity$$ViewInjector<T extends ClsLiveParActivity> extends ClsLiveBaseActivity$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        target.mRootWatchTime = (View) finder.findRequiredView(source, R.id.root_watch_time, "field 'mRootWatchTime'");
        target.mBtnWatchTime = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_watch_time, "field 'mBtnWatchTime'"), R.id.btn_watch_time, "field 'mBtnWatchTime'");
        target.mTvWatchTimeCountdown = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_watch_time_countdown, "field 'mTvWatchTimeCountdown'"), R.id.tv_watch_time_countdown, "field 'mTvWatchTimeCountdown'");
        target.mSwitchCls = (SwitchClsLayout) finder.castView((View) finder.findRequiredView(source, R.id.switch_cls, "field 'mSwitchCls'"), R.id.switch_cls, "field 'mSwitchCls'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        // These fields are nulled after the base reset, following the same order as inject.
        target.mRootWatchTime = null;
        target.mBtnWatchTime = null;
        target.mTvWatchTimeCountdown = null;
        target.mSwitchCls = null;
    }
}
